/*
 * Shows a paged list of AttentionBean rows in a RecyclerView with pull-to-refresh and
 * load-on-scroll, and sends a follow operation when a row is clicked. initView builds the
 * repository and view model, wires the scroll and refresh listeners, then loads page 1. getData
 * reads the shared page counter: it rebuilds the adapter on page 1, appends rows on later pages,
 * and switches to an empty view when the total is zero. The scroll listener, refresh listener,
 * getData and onItemClick all share the page counter and mAdapter, so mAdapter exists only after
 * the first successful load.
 */
package com.norrano.laucher.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralnoren.khbnew.R
import com.norrano.laucher.adapter.AttentionAdapter
import com.norrano.laucher.data.AttentionBean
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class FragmentAttention : BaseFragment(), AttentionAdapter.comeItemClick {
    /**
     * One-based page number shared by both listeners and getData; it is raised before a fetch and
     * stepped back when that fetch brings nothing.
     */
    var page = 1
    lateinit var viewModel: HomeViewModel
    lateinit var mAdapter: AttentionAdapter
    lateinit var respository: HomeRespository
    var tag = 1
    /**
     * The value "tap1" sets adapter type 1 and a specific empty-list text; any other value,
     * including this default, sets type 2.
     */
    var arg = "tap2"
    override fun initView() {
        respository = HomeRespository(ApiService.create())
        viewModel = HomeViewModel(respository)
        //滑动到底部时加载下一页
        requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
            .setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val layoutManager =
                        recyclerView.layoutManager as LinearLayoutManager?
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val lastVisibleItem =
                            layoutManager!!.findLastCompletelyVisibleItemPosition()
                        val totalItemCount: Int = layoutManager.getItemCount()
                        // A pull-to-refresh in progress has already reset page to 1, so no next
                        // page is requested on top of it.
                        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing) {
                            return
                        }
                        // Loads more only when the last item is fully shown, e.g. 10 items with
                        // item 9 fully visible moves page 1 to 2.
                        if (lastVisibleItem == totalItemCount - 1) {
                            page += 1
                            getData(tag, arg)

                        }
                    }
                }

            })
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout)!!
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Resetting to 1 makes getData build a fresh adapter instead of appending.
                    page = 1
                    getData(tag, arg)
                }

            })
        getData(tag, arg)
    }

    fun getData(tag: Int, arg: String) {
        lifecycleScope.launch {
            // Each request asks for 10 rows of the current page.
            val response = viewModel.getAttentionList(page, 10)
            // With no data (e.g. the server is down) the spinner stops and, as for an empty page, a
            // raised page counter steps back; the adapter is untouched. A load cancelled with the
            // screen comes back without data too, and ends here.
            if (response.data == null) {
                ensureActive()
                if (page > 1) page -= 1
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
                return@launch
            }
            // Page 1 replaces the whole list, which drops rows from earlier pages after a refresh.
            if (page == 1) {
                //第一页时重新创建适配器
                mAdapter =
                    activity?.let { AttentionAdapter(response.data.rows as ArrayList<AttentionBean>, it) }!!
                requireView().findViewById<RecyclerView>(R.id.recyclerview)!!.adapter = mAdapter
            } else {
                if (response.data.rows.size > 0) {
                    val itemCount = mAdapter.huodongList.size
                    mAdapter.huodongList.addAll(response.data.rows)
                    mAdapter.notifyItemRangeInserted(itemCount, response.data.rows.size)
                    mAdapter.notifyDataSetChanged()

                } else {
                    // An empty later page means the end was reached; stepping back lets the next
                    // scroll to the bottom retry the same page.
                    page -= 1
                }

            }
            // Set after every load because a page-1 load replaces mAdapter.
            mAdapter.mItemClick = this@FragmentAttention
            if (arg == "tap1") {
                mAdapter.type = 1
            } else {
                mAdapter.type = 2
            }


            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
            // Empty state is chosen from the server total, not from this page's row count.
            if (response.data.total > 0) {
                requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.GONE
            } else {
                requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.VISIBLE
                if (arg == "tap1") {
                    requireView().findViewById<TextView>(R.id.tv_empty1).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_empty1).text =
                        getString(R.string.wu_canzhiboke)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_empty1).visibility = View.VISIBLE
                }

            }
        }


    }

    /**
     * Opens a dialog whose confirm button finishes the hosting activity.
     */
    fun loginOut() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("提示").setMessage("有其他账号登录，请重新登录")
            .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    activity?.finish()

                }

            })
        builder.create().show()
    }

    override fun getLayoutResources(): Int {
        return R.layout.fragment_attention
    }

    override fun loadData() {
    }

    override fun onItemClick(pos: Int) {
        lifecycleScope.launch {
            // The row's type picks the request value: type 1 sends "1", any other type sends "2".
            val type = if (mAdapter.huodongList.get(pos).type == 1) {
                "1"
            } else {
                "2"
            }
            var uid = mAdapter.huodongList.get(pos).uid
            val response = viewModel.followOperate(uid, type)
            if (response != null) {
                // Only a "200" code changes the row: after sending "2" its type becomes 1, after
                // sending "1" it becomes 0, and that row is redrawn.
                if (response.code == "200") {
                    if (type == "2") {
                        mAdapter.huodongList.get(pos).type = 1

                    } else {
                        mAdapter.huodongList.get(pos).type = 0

                    }
                    mAdapter.notifyItemChanged(pos)
                }
            }
        }

    }
}
