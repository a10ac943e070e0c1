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
import com.norrano.laucher.adapter.TanSuoAdapter
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.HuoDongBean
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.launch

/**
 * Pages a list of HuoDongBean items ten at a time; pull-to-refresh reloads page 1 and reaching the
 * bottom loads the next page.
 */
class TanSuoActivity : BaseActivity(), TanSuoAdapter.comeItemClick {
    lateinit var viewModel: HomeViewModel
    lateinit var respository: HomeRespository
    /**
     * One-based page index sent to getBeginList; it is rolled back when a later page comes back
     * empty or without data, so the next scroll asks for the same page again.
     */
    var page = 1
    lateinit var mAdapter: TanSuoAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tansuo)
        initView()
        getData()
    }


    fun initView() {
        val back = findViewById<ImageView>(R.id.img_back)
        back.setOnClickListener {
            finish()
        }
        val service = ApiService.create()
        respository = HomeRespository(service)
        viewModel =
            HomeViewModel(respository)

        val recyclerview2 = findViewById<RecyclerView>(R.id.recyclerview2)
        recyclerview2.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager =
                    recyclerView.getLayoutManager() as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only a fully visible last row counts as the bottom, so a partly shown final
                    // item does not trigger loading.
                    val lastVisibleItem = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = layoutManager.getItemCount()

                    // A refresh is already reloading page 1, so a scroll-triggered load here would
                    // advance page past the refresh.
                    if (findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).isRefreshing) {
                        return
                    }

                    //判断是否滚动到底部 (an empty list has no bottom row)
                    if (totalItemCount > 0 && lastVisibleItem == totalItemCount - 1) {
                        page++
                        getData()

                    }
                }
            }
        })

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_layout2)
        swipeRefreshLayout.setOnRefreshListener {
            // Reset before loading so the result replaces the list instead of being appended.
            page = 1
            getData()

        }
    }



    override fun onItemClick(pos: Int) {

    }

fun getData(){
    lifecycleScope.launch {
        // Runs in lifecycleScope, so the request and the view updates below are cancelled when the
        // activity is destroyed.
        // The page asked for is kept, so a reply arriving after a refresh reset page is still
        // handled as the page it holds.
        val asked = page
        val result = viewModel.getBeginList(asked, 10)
        if (result.data != null) {
            // Page 1 builds a new adapter; later pages append to mAdapter, which must already
            // exist from a page 1 load.
            if (asked == 1) {
                mAdapter = TanSuoAdapter(
                    result.data!!.rows as ArrayList<HuoDongBean>,
                    this@TanSuoActivity
                )
                val recyclerview2 = findViewById<RecyclerView>(R.id.recyclerview2)
                recyclerview2.adapter = mAdapter
                mAdapter.mItemClick = this@TanSuoActivity
            } else {
                if (result.data!!.rows.size > 0) {
                    // Example: with 10 rows shown and 10 arriving, the insert starts at position
                    // 10 and covers 10 items.
                    val positionStart: Int = mAdapter.huodongList.size
                    mAdapter.huodongList.addAll(result.data!!.rows)
                    mAdapter.notifyItemRangeInserted(positionStart, result.data!!.rows.size)
                    mAdapter.notifyDataSetChanged()
                } else {
                    page -= 1
                }
            }

            findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).isRefreshing = false
            // Empty-state switching follows total, not the size of this page, so an empty later
            // page keeps the list visible.
            if (result.data!!.total > 0) {
                findViewById<RecyclerView>(R.id.recyclerview2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            } else {
                findViewById<RecyclerView>(R.id.recyclerview2).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            }
        } else {
            // No data: the spinner stops and a later page's increment is undone, as for an empty
            // page.
            findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).isRefreshing = false
            if (asked != 1) page -= 1
        }
    }
}

}
