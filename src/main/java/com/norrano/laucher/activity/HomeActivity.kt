/*
 * Shows a paged list of rows fetched through HomeViewModel, ten per request with tag 1, and opens
 * a web page from the search button. onCreate wires ApiService into HomeRespository and
 * HomeViewModel, then sets the listeners and loads the first page. Scrolling to the end and
 * pull-to-refresh both change page and then call getData, which either builds a new ComingAdapter
 * or appends to the current one.
 */
package com.norrano.laucher.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.norrano.laucher.adapter.ComingAdapter
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.activity_home2.*
import kotlinx.coroutines.launch

class HomeActivity : BaseActivity() {
    /**
     * Created only by getData when page 1 returns data; later pages append to its huodongList, so
     * it must exist before page 2 loads. The itemCount > 0 check in the scroll listener keeps
     * paging from starting while no adapter is set.
     */
    lateinit var mAdapter: ComingAdapter
    lateinit var respository: HomeRespository
    lateinit var viewModel: HomeViewModel
    /**
     * One-based page number, sent to the search call as page; scrolling raises it and pull-to-refresh
     * resets it to 1.
     */
    var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home2)

        val apiService = ApiService.create()
        respository = HomeRespository(apiService)
        viewModel = HomeViewModel(respository)

        initView()
        initRecy()
        getData()
    }

    fun initView() {
        // Load the next page once the list is scrolled to its last item
        recyclerview.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView, newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastCompletelyVisibleItemPosition =
                        layoutManager!!.findLastCompletelyVisibleItemPosition()
                    val itemCount: Int = layoutManager.getItemCount()
                    // Skips paging while a refresh is running, so page is not raised after it was
                    // reset to 1.
                    if (swipe_layout.isRefreshing) {
                        return
                    }
                    // Pages only when the last item is fully visible. For example, with 20 items,
                    // position 19 must be visible. An empty list has no last item.
                    if (itemCount > 0 && lastCompletelyVisibleItemPosition == itemCount - 1) {
                        page++
                        getData()
                    }
                }
            }
        })
        swipe_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Reset before getData so the response rebuilds the adapter instead of appending
                // to it.
                page = 1
                getData()
            }
        })
        btn_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val loginByUrl = Uri.parse("https://launcher-home.example/")
                // Tries Chrome by explicit class name first. If that launch throws, for example
                // when Chrome is not installed, the catch sends the same URL as a plain view
                // intent so the system picks a handler.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, loginByUrl)
                    intent.setClassName(
                        "com.android.chrome", "com.google.android.apps.chrome.Main"
                    )
                    startActivity(intent)
                } catch (e: Exception) {
                    val intent = Intent(Intent.ACTION_VIEW, loginByUrl)
                    startActivity(intent)
                }
            }
        })

    }


    fun initRecy() {
    }


    fun getData() {
        // Runs in the activity's lifecycle scope, so the request is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            val response = viewModel.getHomePage(page = page, limit = 10, tag = 1)
            // No data: the spinner stops and a later page's increment is undone.
            if (response.data == null) {
                swipe_layout.isRefreshing = false
                if (page != 1) page--
                return@launch
            }

            // Page 1 builds the adapter from its rows; later pages are appended.
            if (page != 1) {
                mAdapter.huodongList.addAll(response.data!!.rows)
            } else mAdapter = ComingAdapter(ArrayList(response.data!!.rows), this@HomeActivity)
            swipe_layout.isRefreshing = false
            // Assigning the adapter again also makes the list redraw, which is how rows appended
            // to huodongList become visible.
            recyclerview.adapter =mAdapter
            // The empty view follows the total reported by the response, not the number of rows
            // shown.
            if (response.data!!.total > 0) {
                rl_empty.visibility = View.GONE

            } else {
                rl_empty.visibility = View.VISIBLE
            }
        }
    }
}
