/*
 * Shows a list of AttentionBean rows loaded ten per page through HomeViewModel, with
 * pull-to-refresh and loading more on scroll. The shared page counter drives getData: refresh
 * resets it to 1, and reaching the end of the list raises it. getData builds a new adapter for
 * page 1 and appends to the existing one for later pages. A click on a row calls followOperate and
 * flips that row's type when the call succeeds.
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
import com.norrano.laucher.adapter.AttentionAdapter
import com.norrano.laucher.data.AttentionBean
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.launch

class AttentionActivity : BaseActivity(),AttentionAdapter.comeItemClick {
    lateinit var  respository: HomeRespository
    lateinit var viewModel: HomeViewModel
    lateinit var mAdapter: AttentionAdapter
    /**
     * One-based page number. It is raised before a fetch and lowered again when the fetch brings
     * nothing, so it ends on the last page that produced rows.
     */
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attention)
        initView()
        // getData uses viewModel, and viewModel is only set in initView, so these two calls must
        // stay in this order.
        getData()
    }

    fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        respository = HomeRespository(ApiService.create())
        viewModel = HomeViewModel(respository)

        findViewById<RecyclerView>(R.id.recyclerview2).setOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val manager = recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    val lastVisiblePosition = manager!!.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = manager.itemCount
                    // No more pages are requested while a refresh is running, so page stays at 1
                    // until that refresh completes.
                    if (findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).isRefreshing) {
                        return
                    }

                    // The next page loads only when scrolling stops with the last item fully
                    // visible; an empty list has no last item.
                    if (totalItemCount > 0 && lastVisiblePosition == totalItemCount - 1) {
                        page += 1
                        getData()
                    }
                }

            }

        })
        findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).setOnRefreshListener {
            // With page at 1, getData replaces the adapter instead of appending, which drops the
            // rows loaded before.
            page = 1
            getData()
        }

    }


    fun getData() {
        lifecycleScope.launch {
            val response = viewModel.getAttentionList(page, 10)
            if (response.data==null) {
                // No data: the spinner stops and a later page's increment is undone, as for an
                // empty page.
                findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).isRefreshing = false
                if (page != 1) page -= 1
                return@launch
            }
            // Page 1 always gets a new adapter, and the click listener is attached to it again.
            if (page == 1) {
                mAdapter =
                    AttentionAdapter(response.data!!.rows as ArrayList<AttentionBean>, this@AttentionActivity)
                findViewById<RecyclerView>(R.id.recyclerview2).adapter = mAdapter
                mAdapter.mItemClick = this@AttentionActivity
            } else {
                if (response.data!!.rows.size > 0) {
                    // The old size is where the new rows start: with 10 rows shown and 10 more
                    // arriving, positions 10 to 19 are reported as inserted.
                    val lastIndex = mAdapter.huodongList.size
                    mAdapter.huodongList.addAll(response.data!!.rows)
                    mAdapter.notifyItemRangeInserted(lastIndex, response.data!!.rows.size)
                    mAdapter.notifyDataSetChanged()
                } else {
                    // An empty later page undoes the increment. If page 3 is empty, page goes back
                    // to 2, and the next scroll asks for page 3 again.
                    page -= 1
                }
            }
            findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).isRefreshing = false
            // The server's total, not the size of this page, decides whether the list or the empty
            // view is shown.
            if (response.data!!.total > 0) {
                findViewById<RecyclerView>(R.id.recyclerview2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            } else {
                findViewById<RecyclerView>(R.id.recyclerview2).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            }

        }


    }

    override fun onItemClick(pos: Int) {
        lifecycleScope.launch {
            // Type 1 sends state "1" and any other type sends "2". On success, state "2" sets type
            // 1 and state "1" sets type 0, so each click toggles the row.
            val state = if (mAdapter.huodongList[pos].type==1) "1" else "2"
            val uid = mAdapter.huodongList[pos].uid
            val response = viewModel.followOperate(uid, state)

            // A null response or any code other than "200" leaves the row unchanged.
            if (response?.code == "200") {
                //关注
                if (state=="2") {
                    mAdapter.huodongList[pos].type=1
                }else{
                    //取消关注
                    mAdapter.huodongList[pos].type=0
                }
                mAdapter.notifyItemChanged(pos)
            }
        }
    }
}
