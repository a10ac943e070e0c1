/*
 * Shows a paged list of sponsor activities in a RecyclerView, with pull-to-refresh and loading of
 * further pages when the list is scrolled to the bottom. initView builds the repository and view
 * model, wires both listeners and loads page 1. getData runs each request in lifecycleScope: page
 * 1 builds a new adapter, and later pages append rows to the existing one. The mutable page
 * counter is shared by both listeners and getData. initView must run before getData, and a page
 * above 1 needs an adapter left by an earlier page-1 load.
 */
package com.norrano.laucher.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralnoren.khbnew.R
import com.norrano.laucher.adapter.JvBanAdapter
import com.norrano.laucher.data.SponosorActivityBean
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.fragment_tuijian_cy.*
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class FragmentTuiJianCY : BaseFragment(),JvBanAdapter.comeItemClick {

    /**
     * Replaced on every page-1 load, so the click listener and type are set again after each load.
     */
    lateinit var mAdapter: JvBanAdapter
    lateinit var respository: HomeRespository
    lateinit var viewModel: HomeViewModel

    /**
     * Next page to request, 10 rows each; the scroll listener raises it, refresh resets it to 1,
     * and an empty or failed later page lowers it again.
     */
    var page = 1
    var tag = 1
    /**
     * Only "tap1" changes anything: it selects adapter type 1 and an empty-list message, and any
     * other value gives type 2.
     */
    var arg = "tap2"

    override fun getLayoutResources(): Int {
       return  R.layout.fragment_tuijian_cy
    }

    override fun initView() {
        respository = HomeRespository(ApiService.create())
        viewModel = HomeViewModel(respository)

        this.recyclerview.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val linearLayoutManager=recyclerView.getLayoutManager() as LinearLayoutManager?
                if (newState== RecyclerView.SCROLL_STATE_IDLE) {
                    if (linearLayoutManager==null)
                        throw NullPointerException()
                    val lastVisibleItemPosition=linearLayoutManager.findLastCompletelyVisibleItemPosition()
                    val itemCount=linearLayoutManager.itemCount
                    // No further page is requested while a pull-to-refresh load is running.
                    if (swipe_layout.isRefreshing)
                        return
                    // Example: with 20 items loaded, a last fully visible index of 19 equals
                    // itemCount-1, so page goes from 2 to 3 and the next 10 rows are requested.
                    if (lastVisibleItemPosition==itemCount-1) {
                        //有滑到底部的逻辑
                        page++
                        getData(tag, arg)
                    }
                }
            }
        })

        //设置下拉刷新的按钮
        this.swipe_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                //这里是对刷新的监听;
                page = 1
                getData(tag, arg)

            }
        })
        getData(tag, arg)


    }

    fun  getData(tag: Int,arg:String) {
        lifecycleScope.launch {
            // page is read when the coroutine runs, so the request uses the listener's latest
            // value.
            val response = viewModel.getSponosorActivityList(page, 10)//赞助商活动
            if (null != response.data) {
                // A first page replaces the adapter rather than appending, so a refresh drops the
                // old rows.
                if (page == 1) {
                    // Requires an attached activity, and the cast requires rows to be an ArrayList
                    // at runtime.
                    mAdapter = activity?.let {
                        val list = response.data.rows
                        JvBanAdapter(list as ArrayList<SponosorActivityBean>, it)
                    }!!
                    recyclerview.adapter = mAdapter
                } else {
                    if (response.data.rows.size > 0) {
                        // Example: with 10 rows shown and 10 more arriving, position is 10 and
                        // items 10 to 19 are reported as inserted.
                        val position = mAdapter.huodongList.size
                        mAdapter.huodongList.addAll(response.data.rows)
                        mAdapter.notifyItemRangeInserted(position, response.data.rows.size)
                        mAdapter.notifyDataSetChanged()
                    } else {
                        // Undoing the increment makes the next bottom scroll ask for the same page
                        // again.
                        page--
                    }
                }
                mAdapter.mItemClick = this@FragmentTuiJianCY

                if (arg == "tap1") {
                    mAdapter.type = 1
                } else {
                    mAdapter.type = 2
                }
                swipe_layout.setRefreshing(false)
                // The empty view follows the server's total, not the number of rows in this page.
                if (response.data.total > 0) {
                    recyclerview.setVisibility(View.VISIBLE)
                    rl_empty.setVisibility(View.GONE)
                } else {
                    recyclerview.setVisibility(View.GONE)
                    rl_empty.setVisibility(View.VISIBLE)
                    if (arg == "tap1") {
                        tv_empty1.setVisibility(View.VISIBLE)

                        // Only "tap1" sets a message; otherwise tv_empty1 keeps the text it
                        // already has.
                        tv_empty1.setText(getString(R.string.wu_canzhiboke))

                    } else {
                        tv_empty1.setVisibility(View.VISIBLE)

                    }
                }
            } else {
                // No data (e.g. the server is down): the spinner stops and, as for an empty page,
                // a raised page steps back. A load cancelled with the screen comes back without
                // data too, and ends here.
                ensureActive()
                if (page > 1) page--
                swipe_layout.setRefreshing(false)
            }
        }
    }

    override fun loadData() {
    }


    override fun onItemClick(pos: Int) {

    }

    /**
     * 如果账号在别的设备登录了  需退出
     * */
    fun loginOut() {

        val builder=AlertDialog.Builder(getActivity())
        builder.setTitle("提示")
            .setMessage("有其他账号登录，请重新登录")
            .setPositiveButton("确定",object : DialogInterface.OnClickListener{
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    // Closing the host activity is the dialog's only action.
                    getActivity()?.finish()

                }
            })
        val dialog=builder.create()
        dialog.show()
    }
}
