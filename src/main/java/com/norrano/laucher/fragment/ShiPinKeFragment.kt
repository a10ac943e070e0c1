/*
 * Shows a paged video list in a RecyclerView inside a SwipeRefreshLayout, loading pages of 10 rows
 * through HomeViewModel and opening VideoPlayerActivity for a tapped item. initView builds the
 * repository and view model, wires the scroll and refresh listeners, then loads the first page.
 * Both listeners change the shared page counter before calling getData. getData builds a new
 * adapter for page 1 and appends to the existing one for later pages, then stops the refresh
 * spinner and switches between the list and the empty view. Taps come back through onItemClick.
 */
package com.norrano.laucher.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.ui.file.VideoPlayerActivity
import com.norrano.laucher.adapter.OverAdapter
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.HuoDongBean
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.launch

/**
 * 视频课界面
 */

class ShiPinKeFragment: BaseFragment(), OverAdapter.comeItemClick {
    private var tag = 2
    /**
     * Only arg changes getData's output: "tap1" selects one empty-list message, and any other
     * value selects the other.
     */
    var arg: String = "tap2"
    /**
     * This is a 1-based page index shared by the listeners and getData. Refresh resets it to 1,
     * reaching the bottom increments it, and an empty later page decrements it again.
     */
    var page = 1
    var mAdapter: OverAdapter? = null
    lateinit var respository: HomeRespository
    lateinit var viewModel: HomeViewModel
    override fun getLayoutResources(): Int {
        return R.layout.fragment_shipinke
    }

    override fun loadData() {

    }

    /**
     * viewModel must be assigned before getData runs, because the coroutine reads it.
     */
    override fun initView() {
        respository = HomeRespository(ApiService.create())
        viewModel = HomeViewModel(respository)
        requireView().findViewById<Button>(R.id.btn_search).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val lastPosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
                        val itemCount = layoutManager.getItemCount();
                        val isRefreshing =
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing
                        if (isRefreshing) {
                            return
                        } else {
                            if (lastPosition == itemCount - 1) {
                                page++;
                                getData(tag, arg);
                            }
                        }
                    }
                }
            })
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Going back to page 1 makes getData replace the adapter instead of appending to
                // it.
                page = 1;
                getData(tag, arg);
            }
        })
        requireView().findViewById<Button>(R.id.btn_search).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val url = "https://vendor-site.example/";
                Uri.parse(url);
            }
        })
        getData(tag, arg)
    }
    // 退出登录
    fun loginOut(){
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("提示").setMessage("有其他账号登录，请重新登录").setPositiveButton("确定",object : DialogInterface.OnClickListener{
            override fun onClick(di: DialogInterface?, i: Int) {
                activity?.finish();
            }
        })
        builder.create().show()
    }


    fun getData(tag: Int, arg: String) {
        lifecycleScope.launch {
            val response = viewModel.getNewVideolist(page,10,"","")
            val data = response.data
            // With no data, the coroutine ends without touching the list, the spinner or the empty
            // view.
            if (data == null){
                return@launch
            }else{
                // Page 1 discards the old adapter. The cast requires rows to be an ArrayList of
                // HuoDongBean.
                if (page==1){
                    mAdapter = activity?.let {
                        OverAdapter(data.rows as ArrayList<HuoDongBean>, it)
                    }!!
                    requireView().findViewById<RecyclerView>(R.id.recyclerview).setAdapter(mAdapter);
                }else{
                    if (data.rows.size > 0) {
                        // The old size is where the insert starts. For example, 10 existing rows
                        // plus 10 new rows means 10 rows are inserted starting at position 10.
                        val size = mAdapter?.huodongList?.size
                        mAdapter?.huodongList?.addAll(data.rows)
                        if (size != null) {
                            mAdapter?.notifyItemRangeInserted(size, data.rows.size);
                        }
                        mAdapter?.notifyDataSetChanged();
                    } else {
                        // An empty page undoes the increment, so the next scroll to the bottom
                        // asks for the same page again.
                        page--;
                    }
                }
            }
            // The listener is set again after every load because page 1 creates a fresh adapter.
            mAdapter?.mItemClick = this@ShiPinKeFragment;
            val swipeLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
            swipeLayout.isRefreshing = false
            // The reported total, not the size of this page, decides whether the list or the empty
            // view is shown.
            if (data.total > 0 ){
                requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.GONE
            }else{
                requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.VISIBLE
                if (arg.equals("tap1")) {
                    requireView().findViewById<TextView>(R.id.tv_empty1).setText(getString(R.string.wu_zhibocanhuifang));
                } else {
                    requireView().findViewById<TextView>(R.id.tv_empty1).setText(getString(R.string.wu_zhibohuifang));
                }
            }
        }
    }

    override fun onItemClick(pos: Int) {
        // pos indexes the adapter's current list. That item's roomUrl is passed to the player as
        // EXTRA_URL.
        val intent = Intent(this@ShiPinKeFragment.activity, VideoPlayerActivity::class.java).putExtra(VideoPlayerActivity.EXTRA_URL, mAdapter!!.huodongList[pos].roomUrl)
        startActivity(intent);
    }
}
