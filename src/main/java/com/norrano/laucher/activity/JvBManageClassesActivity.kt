/*
 * Shows a paged list of courses fetched through HomeViewModel, 10 rows per page. Pull-to-refresh
 * reloads page 1, and scrolling to the end loads the next page. The shared page field drives both
 * paths: initView wires the listeners and loads the first page, and getData builds a fresh adapter
 * on page 1 or appends rows on later pages. Row actions come back through onItemClick, which sends
 * a course operation and, on a "200" reply, updates or removes that row in place.
 */
package com.norrano.laucher.activity

import android.app.AlertDialog
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.norrano.laucher.adapter.JvBManageItemAdapter
import com.norrano.laucher.data.BaseResponse
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.HuoDongBean
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.launch

class JvBManageClassesActivity : BaseActivity(), JvBManageItemAdapter.comeItemClick {
    lateinit var mAdapter: JvBManageItemAdapter
    lateinit var respository: HomeRespository
    lateinit var viewModel: HomeViewModel
    /**
     * Holds the page last requested. A refresh resets it to 1, the scroll listener raises it, and
     * getData lowers it again when a later page brings nothing.
     */
    var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jvb_manageclasses_activity)
        initView()
    }

    fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        val apiService = ApiService.create()
        respository = HomeRespository(apiService)
        // The view model is built directly from the repository, so it belongs to this activity
        // instance alone.
        viewModel = HomeViewModel(respository)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val lastVisibleItemPosition =
                            layoutManager!!.findLastCompletelyVisibleItemPosition()
                        val itemCount: Int = layoutManager.itemCount - 1
                        val swipeLayout =
                            findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
                        // While a refresh is running, paging is skipped so a page-1 reload and a
                        // next-page request do not run together.
                        if (swipeLayout.isRefreshing) {
                            return
                        }
                        // Loads more only when the last row is fully visible once scrolling stops.
                        // For example, with 10 rows the last position must reach 9. An empty list
                        // has no last row.
                        if (itemCount >= 0 && lastVisibleItemPosition == itemCount) {
                            // The page number is raised before the request. If that page comes
                            // back empty or without data, it is lowered again.
                            page++
                            getData(page)
                        }
                    }
                }
            }
        })
        val swipeLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
        swipeLayout.setOnRefreshListener {
            page = 1
            getData(page)
        }
        // The first load runs with page 1, which creates mAdapter; later appends and row clicks
        // both rely on mAdapter already existing.
        getData(page)
    }

    /**
     * Requests the current value of the page field with a page size of 10. Because page may change
     * between the call and the coroutine running, the field is read again inside the coroutine.
     */
    fun getData(tag: Int) {
        lifecycleScope.launch {
            val response =
                viewModel.getshopClassesById(page, 10, "", "", "1")
            // No data: the spinner stops and a later page's increment is undone, as for an
            // empty page.
            val huodongBeans = response.data ?: run {
                findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
                if (page != 1) page--
                return@launch
            }
            // Page 1 replaces the adapter outright, so a refresh drops every page appended before.
            // The rows are cast to ArrayList so that later pages can grow the same list with
            // addAll.
            if (page == 1) {
                val huodongBeanList: ArrayList<HuoDongBean> =
                    huodongBeans.rows as ArrayList<HuoDongBean>
                mAdapter = JvBManageItemAdapter(
                    huodongBeanList,
                    this@JvBManageClassesActivity
                )
                val recyclerView =
                    findViewById<RecyclerView>(R.id.recyclerview)
                recyclerView.setAdapter(mAdapter)
                mAdapter.mItemClick = this@JvBManageClassesActivity
            } else {
                if (huodongBeans.rows.size > 0) {
                    // Example: with 10 rows shown and 10 more arriving, size is 10 and the insert
                    // is reported for positions 10 to 19.
                    val size: Int = mAdapter.huodongList.size
                    mAdapter.huodongList.addAll(huodongBeans.rows)
                    mAdapter.notifyItemRangeInserted(size, huodongBeans.rows.size)
                    mAdapter.notifyDataSetChanged()
                } else {
                    // Undoing the increment on an empty page means the next scroll to the end asks
                    // for the same page again.
                    page--
                }
            }
            val swipeLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
            swipeLayout.isRefreshing = false
        }
    }

    /**
     * Tells the user another account has signed in; confirming the dialog only finishes this
     * activity.
     */
    fun loginOut() {
        val alert: AlertDialog.Builder = AlertDialog.Builder(this)
        alert.setTitle("提示")
            .setMessage("有其他账号登录，请重新登录")
            .setPositiveButton("确定") { dialog, which ->
                finish()
            }
        alert.create().show()
    }

    /**
     * A status of 0 or 1 sets the row's status to that value after success, and 2 removes the row;
     * any other status sends nothing. The row id is read by position when each coroutine starts.
     */
    override fun onItemClick(pos: Int, status: Int) {
        if (status == 0) {
            lifecycleScope.launch {
                val course_id: String = mAdapter.huodongList.get(pos).id
                val response: Any? =
                    viewModel.courseOperate(course_id, 0.toString())
                // The code starts empty, so a reply that is not a BaseResponse counts as a failure
                // and leaves the list unchanged.
                var code: String? = ""
                if (response is BaseResponse) {
                    code = response.code
                }
                if (code == "200") {
                    val bean: HuoDongBean? = mAdapter.huodongList.get(pos)
                    bean?.status = 0
                    mAdapter.notifyItemChanged(pos)
                }
            }
        }
        if (status == 1) {
            lifecycleScope.launch {
                val course_id: String = mAdapter.huodongList.get(pos).id
                val response: Any? =
                    viewModel.courseOperate(course_id, 1.toString())
                var code: String? = ""
                if (response is BaseResponse) {
                    code = response.code
                }
                if (code == "200") {
                    val bean: HuoDongBean? = mAdapter.huodongList.get(pos)
                    bean?.status = 1
                    mAdapter.notifyItemChanged(pos)
                }
            }
        }
        if (status == 2) {
            lifecycleScope.launch {
                val course_id: String = mAdapter.huodongList.get(pos).id
                val response: Any? =
                    viewModel.courseOperate(course_id, 2.toString())
                var code: String? = ""
                if (response is BaseResponse) {
                    code = response.code
                }
                if (code == "200") {
                    mAdapter.huodongList.removeAt(pos)
                    mAdapter.notifyItemRemoved(pos)
                    // Rows after the removed one shift up by one. Example: removing position 3 of
                    // 10 leaves 9 rows and rebinds the 6 rows from position 3 on, so their bound
                    // positions stay current.
                    mAdapter.notifyItemRangeChanged(pos, mAdapter.huodongList.size - pos)
                }
            }
        }
    }
}
