/*
 * Shows a paged list from HomeViewModel in a RecyclerView with pull-to-refresh, plus three header
 * buttons, two of which open other activities. initView builds the repository and view model,
 * wires the scroll and refresh listeners, and loads the first page. getData fetches with the
 * shared page counter, building a new adapter on page 0 and appending on later pages. The scroll
 * listener raises page before calling getData, and getData lowers it again when a later page
 * returns empty or without data.
 */
package com.norrano.laucher.fragment

import android.app.AlertDialog
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnoren.khbnew.R
import com.norrano.laucher.activity.ActivityCreateZhuanShuClass
import com.norrano.laucher.activity.ActivityZhuanShuClass
import com.norrano.laucher.adapter.ItemHuDongClassAdapter
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.ConfidBean
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.fragment_hudong_classes.*
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class FragmentHuDongClasses : BaseFragment(), ItemHuDongClassAdapter.comeItemClick {

    lateinit var respository: HomeRespository
    lateinit var viewModel: HomeViewModel
    lateinit var mAdapter: ItemHuDongClassAdapter
    /**
     * Zero-based page index sent to getAllConference with a page size of 10; getData reads this
     * field, not its tag argument.
     */
    var page: Int = 0
    var tag: Int = 1
    var arg: String = "tap2"


    override fun getLayoutResources(): Int = R.layout.fragment_hudong_classes

    override fun loadData() {
    }

    override fun initView() {

        ll_1.setOnClickListener {
            startActivity(Intent(activity, ActivityZhuanShuClass::class.java))
        }

        ll_2.setOnClickListener {

        }

        ll_3.setOnClickListener {
            startActivity(Intent(activity, ActivityCreateZhuanShuClass::class.java))
        }

        // Created here, so initView must run before getData uses viewModel.
        respository =
            HomeRespository(ApiService.create())
        viewModel = HomeViewModel(respository)

        // load the next page once the last item is fully visible
        recycle_list.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val linearManager = recycle_list.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 10 items, itemCount is 9; when position 9 is fully visible,
                    // page goes from 0 to 1 and the next 10 are requested.
                    val lastPosition = linearManager!!.findLastCompletelyVisibleItemPosition()
                    val itemCount = linearManager.itemCount - 1
                    // Returning here leaves page unchanged while a refresh from page 0 is running.
                    if (swipe_layout.isRefreshing) {
                        return
                    }
                    if (lastPosition == itemCount) {
                        ++page
                        getData(tag, arg)
                    }
                }
            }
        })
        swipe_layout.setOnRefreshListener {
            // Resetting to 0 makes getData replace the adapter instead of appending.
            page = 0
            getData(tag, arg)
        }
        // A view made again (the tab bar brings the page back) loads from page 0 too.
        page = 0
        getData(page, "")
    }

    fun getData(tag: Int, arg: String) {
        lifecycleScope.launch {
            val result = viewModel.getAllConference(page, 10)

            // A null data field (e.g. the server is down) stops the spinner and, as for an empty
            // page, steps a raised page back. A load cancelled with the screen comes back without
            // data too, and ends here.
            val categoryList = result.data ?: run {
                ensureActive()
                if (page > 0) --page
                swipe_layout.isRefreshing = false
                return@launch
            }


            // mAdapter is first assigned here, so the append branch relies on an earlier page-0
            // load. Both branches read the second element of the result.
            if (page == 0) {//刷新当前列表

                // If the fragment has no activity, the let yields null and the !! throws.
                mAdapter = activity?.let {
                    ItemHuDongClassAdapter(categoryList[1].list as ArrayList<ConfidBean>, it)
                }!!
                recycle_list.adapter = mAdapter
            } else {// 列表加载更多

                if (categoryList[1].list.size > 0) {

                    // Example: 10 items shown and 10 received gives an insert notice at position
                    // 10 with count 10.
                    val sizeStart = mAdapter.huodongList.size

                    mAdapter.huodongList.addAll(categoryList[1].list as ArrayList<ConfidBean>)
                    mAdapter.notifyItemRangeInserted(sizeStart, categoryList[1].list.size)
                    mAdapter.notifyDataSetChanged()
                } else {
                    // Undoes the scroll increment, so the next scroll to the end asks for the same
                    // page again.
                    --page
                }
            }
            // Set after both branches because page 0 creates a new adapter each time.
            mAdapter.mItemClick = this@FragmentHuDongClasses

            swipe_layout.isRefreshing = false
        }


    }

    override fun onItemClick(pos: Int) {
    }

    fun loginOut() {
        // The confirm button finishes the host activity.
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("提示").setMessage("有其他账号登录，请重新登录").setPositiveButton("确定") { _, _ ->
            activity?.finish()
        }
        builder.create().show()
    }

}
