/*
 * Shows a paged list of shops, ten rows per request, with pull-to-refresh and load-more on scroll.
 * The shared `page` counter drives every request: refresh and first display reset it to 1, and
 * reaching the end raises it. `getData` runs the request in the view's lifecycle scope. A first
 * page builds a new adapter, and later pages append to it. A total of zero switches to the empty
 * view.
 */
package com.norrano.laucher.fragment

import android.app.AlertDialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralnoren.khbnew.R
import com.norrano.laucher.adapter.DianPuAdapter
import com.norrano.laucher.data.ShopBean
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.fragment_tuijian_cy.*
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class FragmentJVDianPu  : BaseFragment() , DianPuAdapter.comeItemClick{
    override fun getLayoutResources(): Int = R.layout.fragment_tuijian_cy
    lateinit var mAdapter: DianPuAdapter
    /**
     * Current page number, read by `getData` when it runs; each request asks for 10 rows.
     */
    var page = 1
    var tag = 1
    var arg = "tap2"
    lateinit var viewModel: HomeViewModel
    lateinit var respository: HomeRespository

    override fun initView() {
        respository = HomeRespository(ApiService.create())
        viewModel = HomeViewModel(respository)
        recyclerview.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItemPosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    val itemCount = layoutManager.itemCount
                    // No paging while a refresh is running, so a load-more cannot run alongside
                    // the page-1 reload.
                    if (swipe_layout.isRefreshing) {
                        return
                    }
                    // Reached the last item: load the next page
                    if (lastVisibleItemPosition == itemCount - 1) {
                        page++
                        getData(tag,arg)
                    }
                }
            }
        })
        swipe_layout.setOnRefreshListener {
            page = 1
            getData(tag,arg)
        }
        // A view made again (the pager or tab bar brings the page back) loads from page 1 too.
        page = 1
        getData(tag, arg)
    }
    fun getData(tag: Int, arg: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getShopList(page, 10)
                .data
                ?.let {
                    // Page 1 replaces any earlier list with a new adapter; the `!!` needs the
                    // fragment attached to an activity.
                    if (page == 1) {
                        mAdapter = activity?.let {act ->
                            DianPuAdapter(it.rows as ArrayList<ShopBean>, act)
                        }!!
                        recyclerview.adapter = mAdapter
                    } else {
                        if (it.rows.size > 0) {
                            // Appends after the rows already shown: with 10 shown and 10 new, rows
                            // land at positions 10 to 19.
                            val size: Int = mAdapter.huodongList.size
                            mAdapter.huodongList.addAll(it.rows)
                            mAdapter.notifyItemRangeInserted(size, it.rows.size)
                            mAdapter.notifyDataSetChanged()
                        } else {
                            // An empty later page undoes the increment: if page 3 comes back empty
                            // it becomes 2, and the next scroll to the end asks for 3 again.
                            page--
                        }
                    }
                    // The click listener and type are set again after each load, whether the
                    // adapter is new or kept.
                    mAdapter.mItemClick = this@FragmentJVDianPu
                    // `arg` is "tap2" here, so type becomes 2; only "tap1" gives 1.
                    if (arg == "tap1") {
                        mAdapter.type = 1
                    } else {
                        mAdapter.type = 2
                    }
                      swipe_layout.isRefreshing = false
                      // The empty view depends on the server's `total`, not on the row count of
                      // this page.
                      if (it.total>0) {
                          recyclerview.visibility = View.VISIBLE
                          rl_empty.visibility = View.GONE
                      }else {
                          recyclerview.visibility = View.GONE
                          rl_empty.visibility = View.VISIBLE
                          if (arg == "tap1") {
                              tv_empty1.visibility = View.VISIBLE
                              tv_empty1.text = getString(R.string.wu_canzhiboke)
                          }else{
                              tv_empty1.visibility = View.VISIBLE
                          }
                      }
                }
                // No data (e.g. the server is down): the spinner stops and, as for an empty page,
                // a raised page steps back. A load cancelled with the screen comes back without
                // data too, and ends here.
                ?: run {
                    // Throws if the coroutine was cancelled, so a destroyed view's widgets are not
                    // touched.
                    ensureActive()
                    if (page > 1) page--
                    swipe_layout.isRefreshing = false
                }
        }
    }
    override fun loadData() {

    }
    /**
     * Dialog whose confirm button finishes the host activity.
     */
    fun loginOut(){
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("提示")
            .setMessage("有其他账号登录，请重新登录")
            .setPositiveButton("确定") { dialog, which ->
                activity?.finish()
            }
            builder.create().show()
    }
    override fun onItemClick(pos: Int) {

    }
}
