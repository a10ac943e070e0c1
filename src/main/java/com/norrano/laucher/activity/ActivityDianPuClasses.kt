/*
 * Shows a paged list of items for the "ids" intent extra, ten rows per page, in a RecyclerView
 * backed by TanSuoAdapter. initView must run before getData because it builds the repository and
 * view model that getData uses. getData runs on create, on pull-to-refresh with the page reset to
 * 1, and when scrolling stops at the last item with the page incremented. Page 1 replaces the
 * adapter, while later pages append to its list. When a later page brings nothing, the page number
 * is stepped back so the next scroll asks for the same page again.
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
import com.norrano.laucher.adapter.TanSuoAdapter
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.HuoDongBean
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.launch

class ActivityDianPuClasses : BaseActivity(), TanSuoAdapter.comeItemClick {

    /**
     * One-based page number sent with each request; raised before a load-more and lowered again
     * when that page yields no data.
     */
    var page = 1
    lateinit var respository: HomeRespository
    lateinit var viewModel: HomeViewModel
    lateinit var mAdapter: TanSuoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tansuo)
        initView()
        getData()
    }

    fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        val apiService = ApiService.create()
        respository = HomeRespository(apiService)
        // Built here before getData runs in onCreate, since getData reads viewModel without a null
        // check.
        viewModel = HomeViewModel(respository)
        //滑动到底部加载下一页
        findViewById<RecyclerView>(R.id.recyclerview2).setOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItem = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    //数据集的数量，即这一次下拉加载后item占屏幕的总数量
                    val totalItemCount = layoutManager.itemCount
                    // While a pull-to-refresh is running, scrolling to the end starts no second
                    // request.
                    val loading: Boolean = findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).isRefreshing
                    if (loading) {
                        return
                    }
                    // Loads the next page only when the last fully visible position is the final
                    // item, e.g. 10 items with index 9 fully visible requests page 2; an empty list
                    // has no final item.
                    if (totalItemCount > 0 && lastVisibleItem == totalItemCount - 1) {
                        page++
                        getData()
                    }
                }
            }
        })
        //下拉刷新
        findViewById<SwipeRefreshLayout>(R.id.swipe_layout2)
            .setOnRefreshListener { //刷新执行
                // Going back to page 1 makes getData build a new adapter instead of appending to
                // the old list.
                page = 1
                getData()
            }
    }

    fun getData() {
        lifecycleScope.launch {

            // Without the "ids" extra no request is made, and a refresh spinner that is showing is
            // left running.
            val ids = intent.getStringExtra("ids") ?: return@launch

            val model = viewModel.getshopClassesById(page, 10,ids,"","1")
            if (model?.data == null) {
                // No data: the spinner stops and a later page's increment is undone, as for an
                // empty page.
                findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).setRefreshing(false)
                if (page != 1) page--
                return@launch
            } else {
                if (page == 1) {
                    // A fresh adapter drops rows from earlier pages, and taps on its items are
                    // routed back to onItemClick.
                    mAdapter = TanSuoAdapter(model.data!!.rows as ArrayList<HuoDongBean>, this@ActivityDianPuClasses)
                    findViewById<RecyclerView>(R.id.recyclerview2).adapter = mAdapter
                    mAdapter.mItemClick = this@ActivityDianPuClasses
                } else {
                    if (model.data!!.rows.size > 0) {
                        // Example: with 10 rows held and 10 more arriving, positions 10 through 19
                        // are reported as inserted.
                        val positionStart = mAdapter.huodongList.size
                        mAdapter.huodongList.addAll(model.data!!.rows)
                        mAdapter.notifyItemRangeInserted(positionStart, model.data!!.rows.size)
                        mAdapter.notifyDataSetChanged()
                    } else {
                        // An empty later page undoes the increment, so page 3 returning no rows
                        // sets page back to 2.
                        page--
                    }
                }
                findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).setRefreshing(false)
                // Visibility follows the total reported with the response, not the rows held, so a
                // total of 0 shows the empty layout instead of the list.
                if (model.data!!.total>0) {
                    findViewById<RecyclerView>(R.id.recyclerview2).visibility=View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_empty).visibility=View.GONE
                } else {
                    findViewById<RecyclerView>(R.id.recyclerview2).visibility=View.GONE
                    findViewById<LinearLayout>(R.id.ll_empty).visibility=View.VISIBLE
                }
            }
        }

    }

    override fun onItemClick(pos: Int) {

    }
}
