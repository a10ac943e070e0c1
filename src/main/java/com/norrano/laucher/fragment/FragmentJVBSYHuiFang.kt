package com.norrano.laucher.fragment

import android.app.AlertDialog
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
import com.norrano.laucher.repository.data.HuoDongResponse
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class FragmentJVBSYHuiFang : BaseFragment(),OverAdapter.comeItemClick{

    lateinit var mAdapter: OverAdapter
    lateinit var viewModel: HomeViewModel
    lateinit var respository: HomeRespository

    /**
     * Passed to getHomePage only when arg is "tap1"; this fragment uses "tap2", so the server
     * calls it makes are getEndList.
     */
    var tag = 2
    var page = 1
    var arg = "tap2"


    override fun loadData() {

    }

    override fun initView() {
        val apiService = ApiService.create()
        respository = HomeRespository(apiService)
        viewModel = HomeViewModel(respository)
        requireView().findViewById<Button>(R.id.btn_search).visibility  = View.GONE

        // Load the next page once the last item is fully visible
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val lastVisibleItemPosition =
                            layoutManager!!.findLastCompletelyVisibleItemPosition()
                        val itemCount = layoutManager.itemCount
                        // While a pull-to-refresh is running, page has just been reset to 1, so
                        // loading more now would race it.
                        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing) {
                            return
                        }
                        // Fires only when the very last item is fully on screen after scrolling
                        // stops; a list shorter than the screen triggers it on any idle scroll.
                        if (lastVisibleItemPosition == itemCount - 1) {
                            page++
                            getData(tag,arg)
                        }
                    }

                }
            })

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener {
            // Restart from the first page so getData rebuilds the adapter.
            page = 1
            getData(tag,arg)
        }
        requireView().findViewById<Button>(R.id.btn_search).setOnClickListener {
            Uri.parse("https://app.example/")

        }
        // A view made again (the pager or tab bar brings the page back) loads from page 1 too.
        page = 1
        getData(tag, arg)
    }

    fun loginOut() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("提示")
            .setMessage("有其他账号登录，请重新登录")
            .setPositiveButton("确定") { dialog, which ->
                activity?.finish()
            }
        val dialog = builder.create()
        dialog.show()
    }

    fun getData(tag: Int, arg: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            var data: HuoDongResponse
            // The page asked for: a pull-to-refresh may set page back to 1 before it answers.
            val asked = page
            // "tap1" fetches with getHomePage filtered by tag; any other arg fetches getEndList
            // with empty filters. Both ask for pages of 10.
            if (arg == "tap1") {
                data = viewModel.getHomePage(page, 10, tag)

            } else {
                data = viewModel.getEndList(page, 10,"","")
            }
            // A later page that answers after a refresh started over is dropped.
            if (asked > page) return@launch
            // A response with no data (e.g. the server is down) leaves the list as it was, stops
            // the spinner and, as for an empty page, steps a raised page back. A load cancelled
            // with the screen comes back without data too, and ends here.
            val item = data.data?: run {
                ensureActive()
                if (page > 1) page--
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
                return@launch
            }
            // Page 1, from first load or refresh, builds a new adapter and replaces the old list
            // instead of appending to it.
            if (page == 1) {
                mAdapter =
                    activity?.let { OverAdapter(item.rows as ArrayList<HuoDongBean>, it) }
                        ?: throw NullPointerException()

                requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter
            } else {
                if (item.rows.size > 0) {
                    // Recorded before addAll so the range notification starts at the first new
                    // row, e.g. 10 existing rows plus 10 new gives range 10..19.
                    val index = mAdapter.huodongList.size
                    mAdapter.huodongList.addAll(item.rows)
                    mAdapter.notifyItemRangeInserted(index, item.rows.size)
                    mAdapter.notifyDataSetChanged()
                } else {
                    // An empty page undoes the increment from the scroll listener, so the next
                    // scroll asks for the same page again.
                    page--

                }
            }
            // Set after every load because page 1 replaces mAdapter, and the new instance needs
            // the click callback again.
            mAdapter.mItemClick = this@FragmentJVBSYHuiFang
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false

            // Emptiness is judged from the server's total, not from the rows returned on this
            // page.
            if (item.total > 0) {
                requireView().findViewById<RecyclerView>(R.id.recyclerview)
                    .visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.GONE
            } else {
                requireView().findViewById<RecyclerView>(R.id.recyclerview)
                    .visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility = View.VISIBLE
                if (arg == "tap1") {
                    requireView().findViewById<TextView>(R.id.tv_empty1).setText(R.string.wu_zhibocanhuifang)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_empty1).setText(R.string.wu_zhibohuifang)
                }
                requireView().findViewById<TextView>(R.id.tv_empty2).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_empty3).visibility = View.GONE


            }
        }
    }

    override fun getLayoutResources(): Int {
        return R.layout.activity_home2
    }

    override fun onItemClick(pos: Int) {
        startActivity(Intent(activity, VideoPlayerActivity::class.java).putExtra(VideoPlayerActivity.EXTRA_URL, mAdapter.huodongList[pos].roomUrl))

    }
}
