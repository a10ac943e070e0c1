/*
 * Shows a paged list of users fetched ten at a time through HomeViewModel. Pulling to refresh
 * reloads from the first page, and scrolling to the bottom loads the next one. The shared page
 * field is the cursor: a refresh sets it to 1, reaching the last row raises it, and getData lowers
 * it again when a later page comes back empty or without data. getData builds a new adapter for
 * page 1 and appends rows to the adapter's list for later pages. It then shows either the list or
 * the empty view, based on the total the server reports. Tapping a row opens VideoPlayerActivity.
 */
package com.norrano.laucher.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.ui.file.VideoPlayerActivity
import com.norrano.appmarket.data.UserBean
import com.norrano.laucher.activity.ActivityAddMember
import com.norrano.laucher.adapter.TxlAdapter
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Implements TxlAdapter.comeItemClick so the adapter can report taps; getData registers this
 * fragment on the adapter after each load.
 */
class TongXunluFragment : BaseFragment(), TxlAdapter.comeItemClick {
    var tag: Int = 2
    lateinit var respository: HomeRespository
    lateinit var viewModel: HomeViewModel
    var arg: String = "tap2"
    /**
     * One-based index of the page most recently asked for.
     */
    var page: Int = 1
    lateinit var mAdapter: TxlAdapter
    override fun initView() {
        requireView().findViewById<Button>(R.id.btn_search).setOnClickListener {
            startActivity(Intent(activity, ActivityAddMember::class.java))
        }
        // A new repository and view model are built each time the view is created.
        respository = HomeRespository(ApiService.create())
        viewModel = HomeViewModel(respository)

        requireView().findViewById<RecyclerView>(R.id.recyclerview).setOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The cast and the !! below need the list to have a LinearLayoutManager; with any
                // other layout manager this throws.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                //newState是当前的状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    val lastVisibleItemPosition =
                        layoutManager!!.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = layoutManager.getItemCount()

                    // 判断是否滚动到底部
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing) {
                        //如果在刷新中，不进行操作
                        return
                    }
                    // Example: with 10 rows loaded, the last fully visible row is at index 9 when
                    // the list is scrolled to the bottom, which equals 10 - 1, so page 2 is
                    // requested.
                    if (lastVisibleItemPosition == totalItemCount - 1) {
                        // Page is raised before the request; getData steps it back if the page
                        // yields nothing.
                        page++
                        getData(tag, arg)
                    }
                }
            }
        })

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // A refresh starts over from the first page, and the page-1 branch of getData
                    // replaces the adapter.
                    page = 1
                    getData(tag, arg)
                }
            })
        // A view made again (the tab bar brings the page back) loads from page 1 too.
        page = 1
        getData(tag, arg)
    }

    override fun getLayoutResources(): Int {
        return R.layout.fragment_tongxunlu
    }

    override fun loadData() {
    }

    /**
     * Shows a dialog whose only button finishes the hosting activity.
     */
    fun loginOut() {
        val builder = AlertDialog.Builder(activity) //先得到构造器

        builder.setTitle("提示").setMessage("有其他账号登录，请重新登录") //设置标题

            .setPositiveButton(
                "确定",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        activity?.finish()
                    }
                })
        val dialog = builder.create() //创建对话框
        dialog.show() //显示对话框
    }


    /**
     * Runs in the fragment's lifecycleScope, so the request is cancelled when the fragment is
     * destroyed. The tag and arg parameters are not used in the request, which sends only page and
     * size. Example: page 3 is in flight, a refresh sets page to 1, and page 3 then answers;
     * because 3 > 1, that answer is discarded.
     */
    fun getData(tag: Int, arg: String) {
        lifecycleScope.launch {
            // The page asked for: a pull-to-refresh may set page back to 1 before it answers.
            val asked = page
            var response = viewModel.getUserList(
                page, 10
            )
            // A later page that answers after a refresh started over is dropped.
            if (asked > page) return@launch

            // When data is null (e.g. the server is down) the list is left as it was, the spinner
            // stops and, as for an empty page, a raised page steps back. A load cancelled with the
            // screen comes back without data too, and ends here.
            if (response.data == null) {
                // Throws CancellationException if the scope was cancelled, before requireView can
                // fail on a missing view.
                ensureActive()
                if (page > 1) page--
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing =
                    false
            } else {
                // The first page replaces the list. The cast needs rows to be an ArrayList at
                // runtime, because the adapter then appends to that same list.
                if (page == 1) {
                    mAdapter = activity?.let {
                        TxlAdapter(
                            response.data!!.rows as ArrayList<UserBean>,
                            it
                        )

                    }!!
                    requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter

                } else {
                    if (response.data!!.rows.size > 0) {
                        // The new rows are inserted after the old ones. Example: 10 rows plus 10
                        // more fill positions 10 to 19.
                        val start = mAdapter.huodongList.size
                        mAdapter.huodongList.addAll(response.data!!.rows)
                        mAdapter.notifyItemRangeInserted(
                            start, response.data!!.rows.size
                        );
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page steps the cursor back, so the next scroll to the
                        // bottom asks for the same page again.
                        page--
                    }

                }
                // Set after every load because page 1 replaces the adapter with one that has no
                // listener.
                mAdapter.mItemClick = this@TongXunluFragment
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing =
                    false

                // Emptiness is judged by the server's total, not by the size of this page.
                if (response.data!!.total > 0) {
                    requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.GONE
                } else {
                    requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility =
                        View.VISIBLE
                }
            }

        }


    }

    /**
     * The position is ignored; every row opens the same activity with no extras.
     */
    override fun onItemClick(pos: Int) {
        startActivity(Intent(activity, VideoPlayerActivity::class.java))
    }
}
