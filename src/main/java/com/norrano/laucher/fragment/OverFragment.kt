/*
 * Shows a paged list fetched from the server in a RecyclerView, where pull-to-refresh starts again
 * at page 1 and stopping the scroll at the last row loads the next page. initView builds the
 * repository and view model, hooks up the scroll and refresh listeners and starts the first load.
 * getData is the one loading path: it either replaces the adapter on page 1 or appends rows to it,
 * and it switches to the empty view based on the total. The listeners raise or reset the shared
 * page counter before calling getData, which lowers it again when a later page returns nothing.
 */
package com.norrano.laucher.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.ui.file.VideoPlayerActivity
import com.norrano.laucher.adapter.OverAdapter
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.HuoDongBean
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class OverFragment : BaseFragment(), OverAdapter.comeItemClick{

    lateinit var respository: HomeRespository
    /**
     * With arg "tap1", getHomePage is called with this tag; any other arg calls getEndList
     * instead.
     */
    var tag = 2
    var arg = "tap1"
    /**
     * Page numbers start at 1, and each request asks for 10 rows.
     */
    var page = 1
    lateinit var viewModel: HomeViewModel
    /**
     * Set only when page 1 returns data; appending rows and item clicks both read it.
     */
    lateinit var mAdapter: OverAdapter

    override fun initView() {
        val retrofitService = ApiService.create()
        respository = HomeRespository(retrofitService)
        viewModel = HomeViewModel(respository)
        val btnSearch = requireView().findViewById<Button>(R.id.btn_search)
        btnSearch.setVisibility(View.GONE)

        val recyclerview = requireView().findViewById<RecyclerView>(R.id.recyclerview)

        recyclerview.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            //获取最后一个完全显示的ItemPosition
                            val lastVisibleItem = layoutManager!!.findLastCompletelyVisibleItemPosition()
                            val totalItemCount = layoutManager.getItemCount()

                            // 判断是否是最后一个Item并且当前不处于刷新状态
                            if (!requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing && lastVisibleItem == totalItemCount - 1) {
                                // Example: with 10 rows loaded, the last fully visible position is
                                // 9, which equals 10 - 1, so page goes from 1 to 2 and rows 11–20
                                // are requested. No load starts while a pull-to-refresh is
                                // running.
                                page += 1
                                getData(tag, arg)
                            }
                        }
                        else -> {}
                    }
                }
            })
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Going back to page 1 makes getData rebuild the adapter instead of appending.
                    page = 1
                    getData(tag, arg)
                }
            })
        requireView().findViewById<Button>(R.id.btn_search).setOnClickListener(object : View.OnClickListener {
                override fun onClick(arg0: View?) {
                    Uri.parse("https://vendor.example/")
                }
            })
        // A view made again (the pager or tab bar brings the page back) loads from page 1 too.
        page = 1
        getData(tag, arg)
    }


    /**
     * Shows a prompt saying another account has logged in; confirming it finishes the host
     * activity.
     */
    fun loginOut() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("提示").setMessage("有其他账号登录，请重新登录")
            .setPositiveButton(
                "确定",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        activity?.finish()
                    }
                })
        //参数都设置完成了，创建并显示出来
        //參數都設置完成了，創建並顯示出來
        builder.create().show()
    }


    fun getData( tag: Int, arg: String) {
        // Runs in the view's lifecycle scope, so the request is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val response =
                if (arg != "tap1") {
                    viewModel.getEndList(page = page, limit = 10, shop_id = "", storeId = "")
                } else {
                    viewModel.getHomePage(page = page, limit = 10, tag = tag)
                }
            response.data?.let { data ->
                if (page == 1) {
                    // Page 1 swaps in a new adapter over the fresh rows, dropping everything
                    // loaded before.
                    mAdapter = activity?.let { OverAdapter(data.rows as ArrayList<HuoDongBean>, it) }!!
                    requireView().findViewById<RecyclerView>(R.id.recyclerview).setAdapter(mAdapter)
                } else {
                    if (data.rows.size > 0) {
                        // Example: with 10 rows present and 10 arriving, the insert covers
                        // positions 10 to 19.
                        val infoListSize = mAdapter.huodongList.size
                        mAdapter.huodongList.addAll(data.rows)
                        mAdapter.notifyItemRangeInserted(infoListSize, data.rows.size)
                        mAdapter.notifyDataSetChanged()
                    } else {
                        // Undoes the increment from the scroll listener, so the next scroll to the
                        // bottom asks for the same page again.
                        page -= 1
                    }
                }
                // Set again after every load because page 1 creates a new adapter.
                mAdapter.mItemClick = this@OverFragment
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
                // The choice uses data.total, not the size of this page; the empty message depends
                // on arg.
                if (data.total > 0) {
                    requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.GONE
                } else {
                    requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.VISIBLE
                    if (arg == "tap1") {
                        requireView().findViewById<TextView>(R.id.tv_empty1).text = getString(R.string.wu_zhibocanhuifang)
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_empty1).text = getString(R.string.wu_zhibohuifang)
                    }
                    requireView().findViewById<TextView>(R.id.tv_empty2).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_empty3).visibility = View.GONE
                }
            }
                // No data (e.g. the server is down): the spinner stops and, as for an empty page,
                // a raised page steps back. A load cancelled with the screen comes back without
                // data too, and ends here.
                ?: run {
                    // Throws if the coroutine was cancelled, so requireView below is never reached
                    // once the view is gone.
                    ensureActive()
                    if (page > 1) page -= 1
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
                }
        }

    }

    override fun onItemClick(pos: Int) {
        // pos indexes huodongList directly, and that row's roomUrl is passed to the player.
        startActivity(Intent(activity, VideoPlayerActivity::class.java).putExtra(VideoPlayerActivity.EXTRA_URL, mAdapter.huodongList[pos].roomUrl))
    }


    /**
     * Left empty; loading starts from initView.
     */
    override fun loadData() {
    }

    override fun getLayoutResources(): Int {
        // This layout must contain every id looked up here: recyclerview, swipe_layout,
        // btn_search, rl_empty and tv_empty1 to tv_empty3.
        return R.layout.activity_home2;
    }


}
