/*
 * Shows a paged, pull-to-refresh list of items fetched for the "uid" intent extra, under a title
 * from the "title" extra. onCreate sets the title, wires the views and listeners in initView, then
 * loads the first page. Scrolling to the bottom and pulling to refresh both change the shared page
 * counter and then call getData. getData runs in lifecycleScope and either builds a new adapter
 * (page 1) or appends rows to the current one. It then shows the list or the empty layout
 * depending on the response total.
 */
package com.norrano.laucher.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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

class CYTuiJianMoreActivity:BaseActivity(), TanSuoAdapter.comeItemClick {
    /**
     * One-based page index shared by the scroll listener, the refresh listener and getData; it is
     * raised before a load and lowered again when that load brings nothing.
     */
    var page = 1
    /**
     * Assigned only when a page-1 response arrives; later pages append to its huodongList.
     */
    lateinit var mAdapter : TanSuoAdapter
    lateinit var viewModel:HomeViewModel
    lateinit var respository: HomeRespository
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tansuo)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        initView()
        getData()
    }
    fun initView(){
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        // Must run before getData, which reads the lateinit viewModel; onCreate keeps that order.
        respository = HomeRespository(ApiService.create())
        viewModel = HomeViewModel(respository)
        findViewById<RecyclerView>(R.id.recyclerview2).setOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Nullable cast, but the layout manager is then used with !!, so the RecyclerView
                // needs a LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                //SCROLL_STATE_IDLE是当屏幕停止滚动时为0；
                //SCROLL_STATE_DRAGGING是当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1;
                //SCROLL_STATE_SETTLING是由于用户的操作，屏幕产生惯性滑动时为2
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //加载更多功能的代码

                    /**
                     * findLastVisibleItemPosition 返回当前屏幕显示的最后一个item的position
                     * findFirstVisibleItemPosition 返回当前屏幕显示的第一个item的posion
                     * getChildCount() 返回当前屏幕显示了多个条目
                     * getItemCount() 返回当前总的条目
                     */
                    val lastVisibleItemPosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    // Index of the last item, or -1 for an empty list.
                    val itemCount = layoutManager.itemCount - 1
                    // While a refresh is reloading page 1, a scroll to the bottom must not raise
                    // page.
                    if (findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).isRefreshing) {
                        return
                    }
                    // Fires only when the last item is fully visible; with 20 items that is
                    // position 19. An empty list has no last item.
                    if (itemCount >= 0 && lastVisibleItemPosition == itemCount) {
                        // With 10 rows per request, page 2 asks for rows 11 to 20.
                        page += 1
                        getData()
                    }
                }
            }
        })
        // Resetting to page 1 makes getData replace the adapter instead of appending.
        findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).setOnRefreshListener {
            page = 1
            getData()
        }

    }

    fun getData() {
        // The coroutine belongs to the activity's lifecycle, so it is cancelled when the activity
        // is destroyed.
        lifecycleScope.launch {
            val response = intent.getStringExtra("uid")?.let {
                // Requests a fixed page size of 10.
                viewModel.getJVBListById(page,10,
                    it
                )
            }
            // Without a "uid" extra, or when the response carries no data, the list stays as it
            // is: the spinner stops and a later page's increment is undone, as for an empty page.
            if (response?.data == null) {
                findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).setRefreshing(false)
                if (page != 1) page -= 1
                return@launch
            }
            // On page 1 the whole list is replaced with a fresh adapter holding the returned rows,
            // and the click callback is attached again.
            if (page == 1) {
                mAdapter = TanSuoAdapter(response!!.data!!.rows as ArrayList<HuoDongBean>,
                    this@CYTuiJianMoreActivity
                )
                findViewById<RecyclerView>(R.id.recyclerview2).adapter = mAdapter
                mAdapter.mItemClick = this@CYTuiJianMoreActivity
            } else {
                if (response!!.data!!.rows.size > 0) {
                    // This is where the insert starts: with 10 rows shown and 10 returned,
                    // positions 10 to 19 are inserted.
                    val oldSize = mAdapter.huodongList.size
                    mAdapter.huodongList.addAll(response!!.data!!.rows)
                    mAdapter.notifyItemRangeInserted(oldSize, response!!.data!!.rows.size)
                    mAdapter.notifyDataSetChanged()
                } else {
                    // Lowering page after an empty later page means the next scroll to the bottom
                    // asks for the same page again.
                    page -= 1
                }

            }
            findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).setRefreshing(false)
            // Uses the server's total, not the rows loaded so far; a total of 0 shows the empty
            // layout instead of the list.
            if (response!!.data!!.total > 0) {
                findViewById<RecyclerView>(R.id.recyclerview2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            } else {
                findViewById<RecyclerView>(R.id.recyclerview2).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Tapping an item does nothing.
     */
    override fun onItemClick(pos: Int) {
    }
}
