/*
 * Shows the user's collected items as a paged list with pull-to-refresh and load-more. onCreate
 * builds the repository and view model and sets up the listeners in initView, then loads page 1
 * through getData. getData fetches ten rows in a coroutine: page 1 replaces the adapter and later
 * pages append to it. The shared page counter is raised by scrolling to the bottom, reset to 1 by
 * refreshing, and lowered again when a later page brings nothing. The reply's total decides
 * whether the list or the empty view is shown.
 */
package com.norrano.laucher.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.norrano.laucher.adapter.CollectAdapter
import com.norrano.laucher.data.CollectBean
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.launch

/*
 * 收藏
 */
class MyCollectionActivity: BaseActivity() {
    lateinit var viewModel: HomeViewModel
    lateinit var respository: HomeRespository

    /**
     * Assigned only when a page-1 reply carries data; every later page appends to this same
     * instance.
     */
    lateinit var mAdapter: CollectAdapter

    /**
     * Worked example: if page 3 comes back empty or without data, page drops back to 2, so the
     * next scroll to the bottom asks for page 3 again.
     */
    var page = 1//请求页码

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mycollect)
        // initView must run first because getData uses viewModel, a lateinit set there; calling
        // getData first would throw UninitializedPropertyAccessException.
        initView()
        getData()
    }

    fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        val service = ApiService.create()
        respository = HomeRespository(service)
        viewModel = HomeViewModel(respository)
        //滚动监听
        findViewById<RecyclerView>(R.id.recyclerview).setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItem = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = layoutManager!!.getItemCount()
                    if (findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).isRefreshing) {//如果是正在下拉刷新，就return掉
                        return
                    }
                    // Load more only when the last item is fully visible, i.e. the list is
                    // scrolled to the bottom. An empty list has no last item.
                    if (totalItemCount > 0 && lastVisibleItem == totalItemCount - 1) {
                        // page is raised before getData because getData reads page when its
                        // coroutine starts.
                        page++
                        getData()
                    }
                }
            }
        })
        //刷新
        findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).setOnRefreshListener {
            page = 1
            getData()
        }
    }

    fun getData() {
        lifecycleScope.launch {
            // Ten rows per page. The page asked for is kept, so a reply that arrives after a
            // refresh reset page is still handled as the page it holds.
            val asked = page
            val res = viewModel.getCollectList(asked,10)
            if (res.data == null) {
                // No data: hide the spinner and undo a later page's increment, as for an empty page.
                findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).isRefreshing = false
                if (asked != 1) page--
            }
            res.data?.let {
                if (asked==1){
                    val rows = it.rows
                    // A page-1 reply replaces the whole adapter, which drops any rows appended
                    // from earlier pages.
                    mAdapter = CollectAdapter(rows as ArrayList<CollectBean>, this@MyCollectionActivity)
                    findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter
                }else{
                    if (it.rows.size > 0) {
                        //更新数据
                        val curSize: Int = mAdapter.huodongList.size
                        mAdapter.huodongList.addAll(it.rows)
                        mAdapter.notifyItemRangeInserted(curSize, it.rows.size)
                        mAdapter.notifyDataSetChanged()
                    }else{
                        page--
                    }
                }
                findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).isRefreshing = false //隐藏下拉刷新进度条

                // The server's total, not the size of this page, picks the empty view, so an empty
                // later page still leaves the list visible when total is above zero.
                if (it.total>0){
                    findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                }else{
                    findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                }
            }
        }
    }
}
