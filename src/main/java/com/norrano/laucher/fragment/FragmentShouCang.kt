/*
 * Shows a paged list of collected items with pull-to-refresh and load-more on scroll. initView
 * builds the ApiService, repository and view model chain, wires the scroll and refresh listeners,
 * then loads page 1. getData requests the current value of page with a size argument of 10. A
 * result for page 1 replaces the adapter, and a result for a later page is appended to it. The
 * page counter and mAdapter are shared by both listeners and getData, and getData steps page back
 * when a later page brings nothing.
 */
package com.norrano.laucher.fragment

import android.app.AlertDialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnoren.khbnew.R
import com.norrano.laucher.adapter.CollectAdapter
import com.norrano.laucher.data.CollectBean
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.fragment_tuijian_cy.*
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class FragmentShouCang : BaseFragment(), CollectAdapter.comeItemClick {
    lateinit var respository: HomeRespository
    lateinit var viewModel: HomeViewModel
    /**
     * 1-based page counter. getData reads this field rather than a parameter, so callers set it
     * before calling.
     */
    var page = 1

    var tag = 1
    /**
     * Chooses mAdapter.type in getData: "tap1" gives 1, and any other value, including this
     * default, gives 2.
     */
    var arg = "tap2"
    /**
     * Created only when a page-1 result arrives. Later pages add to its huodongList.
     */
    lateinit var mAdapter: CollectAdapter


    override fun initView() {
        val apiService = ApiService.create()
        respository = HomeRespository(apiService)
        viewModel = HomeViewModel(respository)



        // Loads the next page once scrolling stops with the last item fully visible. For example,
        // with 10 items and position 9 fully visible, page goes from 1 to 2.
        recyclerview.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                //newState是当前recyclerview的滚动状态，RecyclerView.SCROLL_STATE_IDLE表示滚动停止时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //层layoutManger.findLastCompletelyVisibleItemPosition()可以找到屏幕中最后一个完全可见的itemView的pos
                    val visiblePos = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    //可以根据pos以及itembean的总数来判断状态
                    val totalItemCount = layoutManager.itemCount
                    //到当前页底部
                    if(swipe_layout.isRefreshing){
                        // A pull refresh is already reloading page 1, so the counter is not raised
                        // here.
                        return
                    }
                    if (visiblePos == totalItemCount-1) {
                        // Raised before the request. getData lowers it again if the response has
                        // no data or no rows.
                        page++
                        getData(tag, arg)
                    }
                }
            }
        })
        // Resetting to 1 makes getData build a new adapter instead of appending.
        swipe_layout.setOnRefreshListener {
            page = 1
            getData(tag, arg)
        }

        // A view made again (the pager or tab bar brings the page back) loads from page 1 too.
        page = 1
        getData(tag, arg)

    }


    fun getData(tag: Int, arg: String) {

        // The view's lifecycle scope cancels the request when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val response = viewModel.getCollectList(page, 10)
            // A response without data (e.g. the server is down) stops the refresh spinner and, as
            // for an empty page, steps a raised page counter back. A load cancelled with the
            // screen comes back without data too, and ends here.
            val bean = response.data ?: run {
                // Throws if the coroutine was cancelled, so no views are touched after the view is
                // gone.
                ensureActive()
                if (page > 1) page--
                swipe_layout.isRefreshing = false
                return@launch
            }

            // Page 1 drops any rows already shown and starts a fresh adapter.
            if (page == 1) {
                mAdapter = activity?.let {
                    CollectAdapter(bean.rows as ArrayList<CollectBean>, it)
                }!!

                recyclerview.adapter = mAdapter

            } else {
                if (bean.rows.isNotEmpty()) {
                    // The old size is where the new rows start. With 10 rows shown and 10 new
                    // ones, the inserted range is position 10, count 10.
                    var lastSize = mAdapter.huodongList.size
                    mAdapter.huodongList.addAll(bean.rows)
                    mAdapter.notifyItemRangeInserted(lastSize, bean.rows.size)
                    mAdapter.notifyDataSetChanged()

                } else {
                    // Stepping back means the next scroll to the bottom asks for the same page
                    // again.
                    page--
                }
            }


            // Set after every load, because page 1 replaces the adapter.
            mAdapter.mItemClick = this@FragmentShouCang
            if (arg == "tap1") {

                mAdapter.type = 1
            } else {
                mAdapter.type = 2
            }
            swipe_layout.isRefreshing = false
            // The empty view depends on the server's total, not on the rows in this page.
            if (bean.total > 0) {

                recyclerview.visibility = View.VISIBLE
                rl_empty.visibility = View.GONE

            } else {

                recyclerview.visibility = View.GONE
                rl_empty.visibility = View.VISIBLE
                if (arg == "tap1") {
                    tv_empty1.visibility = View.VISIBLE
                    tv_empty1.text = "暂无收藏内容"
                } else {
                    tv_empty1.visibility = View.VISIBLE
                    tv_empty1.text = "暂无收藏内容"
                }

            }

        }

    }


    //异地登录
    fun loginOut() {

        val builder = AlertDialog.Builder(activity)
        // The only button finishes the hosting activity, if it is still attached.
        builder.setTitle("提示").setMessage("有其他账号登录，请重新登录").setPositiveButton("确定") { dialog, id ->

            activity?.finish()

        }
        builder.create().show()

    }

    override fun loadData() {

    }

    /**
     * This layout supplies recyclerview, swipe_layout, rl_empty and tv_empty1 through the
     * synthetic import.
     */
    override fun getLayoutResources(): Int = R.layout.fragment_tuijian_cy

    override fun onItemClick(pos: Int) {


    }


}
