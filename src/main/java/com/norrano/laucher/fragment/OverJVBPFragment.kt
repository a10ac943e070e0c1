/*
 * Shows a paged list fetched through HomeViewModel.getJVBList, ten rows per request, in a
 * RecyclerView with pull-to-refresh and an empty-state panel. initView wires the views and starts
 * the first load. The refresh listener resets the page to 1, and the scroll listener raises it
 * when the last row is fully visible; both then call getData. getData uses the shared page counter
 * to decide whether to build a fresh OverAdapter or append to the current one, and steps the
 * counter back when a later page brings nothing. Tapping a row opens VideoPlayerActivity with that
 * row's room URL.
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
import com.norrano.laucher.repository.data.HuoDongResponse
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class OverJVBPFragment : BaseFragment(), OverAdapter.comeItemClick {
    /**
     * Built in initView and handed only to the view model below.
     */
    lateinit var respository: HomeRespository

    lateinit var viewModel: HomeViewModel

    override fun initView() {
        /*初始化ViewModel操作*/
        respository = HomeRespository(ApiService.create())
        // Made directly on each initView call rather than taken from a provider, so its state
        // lives only as long as this view.
        viewModel = HomeViewModel(respository)
        val button = requireView().findViewById<Button>(R.id.btn_search)
        // The search button stays gone, so the click listener set on the same id further down
        // cannot be reached by touch.
        button.setVisibility(View.GONE)
        val recyclerview = requireView().findViewById<RecyclerView>(R.id.recyclerview)
        recyclerview.run {
            setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val layoutManager =
                        recyclerView.layoutManager as LinearLayoutManager?
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The cast above yields null only when no layout manager is set, and this
                        // listener needs a LinearLayoutManager to find the last fully visible row.
                        if (layoutManager == null) {
                            throw NullPointerException()
                        }
                        val lastVisiblePosition =
                            layoutManager.findLastCompletelyVisibleItemPosition()
                        val itemCount = layoutManager.getItemCount() - 1
                        // While a pull refresh is running, paging waits, so the two loads do not
                        // both change page.
                        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing()) {
                            return
                        }
                        // Load the next page once the last item is fully visible
                        if (lastVisiblePosition == itemCount) {
                            // Example: with ten rows loaded, itemCount is 9, so when row 9 is
                            // fully visible page goes from 1 to 2 and rows 10 to 19 are requested.
                            page += 1
                            getData(this@OverJVBPFragment.tag, arg)
                        }
                    }
                }
            })
        }

        val swipeLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
        swipeLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resetting to 1 makes getData replace the adapter instead of appending to it.
                page = 1
                getData(tag, arg)
            }
        })
        val btnSearch = requireView().findViewById<Button>(R.id.btn_search)
        btnSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Uri.parse("https://vendor.example/")
            }

        })
        // A view made again (the pager or tab bar brings the page back) loads from page 1 too.
        page = 1
        getData(tag, arg)
    }

    /**
     * Builds a dialog with a single confirm button whose action finishes the host activity.
     */
    fun loginOut() {
        var builder: AlertDialog.Builder = AlertDialog.Builder(getActivity())
        builder.setTitle("提示")
            .setMessage("有其他账号登录，请重新登录")
            .setPositiveButton("确定",
                object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        getActivity()?.finish()
                    }
                })
        builder.create().show()
    }

    /**
     * One-based page counter shared by the scroll listener, the refresh listener and getData.
     */
    var page: Int = 1

    /**
     * Passed as the last argument of getJVBList.
     */
    var tag: Int = 2
    /**
     * Only the value "tap1" picks the first empty-state text; any other value picks the second.
     */
    var arg = "tap1"
    /**
     * Runs in the view's lifecycle scope, so the request is cancelled when the view is destroyed;
     * inside it, the tag and arg parameters shadow the fields with the same names.
     */
    fun getData(tag: Int, arg: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            var huodongResonse: HuoDongResponse? =
                viewModel.getJVBList(page, 10, tag)
            // A response with no data (e.g. the server is down) leaves the list and the adapter
            // untouched, so mAdapter may still be unset after the first call; the spinner stops
            // and, as for an empty page, a raised page steps back. A load cancelled with the
            // screen comes back without data too, and ends here.
            if (huodongResonse?.data == null) {
                ensureActive()
                if (page > 1) page -= 1
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout)?.setRefreshing(false)
                return@launch
            }
            // The rows must be an ArrayList at runtime for this cast, and the fragment must be
            // attached for getActivity()!!; the new adapter drops everything loaded before.
            if (page == 1) {
                mAdapter = OverAdapter(
                    huodongResonse.data?.rows as ArrayList<HuoDongBean>,
                    getActivity()!!
                )
                var recyclerview =
                    requireView().findViewById<RecyclerView>(R.id.recyclerview)
                recyclerview?.setAdapter(mAdapter)
            } else {
                if ((huodongResonse.data
                        ?: throw java.lang.NullPointerException()).rows.size > 0
                ) {
                    // Example: with 10 rows shown and 10 arriving, the inserted range starts at 10
                    // with a count of 10, and then the whole list is rebound as well.
                    val curSize: Int = mAdapter.huodongList.size
                    mAdapter.huodongList.addAll(
                        (huodongResonse.data
                            ?: throw java.lang.NullPointerException()).rows
                    )
                    mAdapter.notifyItemRangeInserted(
                        curSize, (huodongResonse.data
                            ?: throw java.lang.NullPointerException()).rows.size
                    )

                    mAdapter.notifyDataSetChanged()

                } else {
                    // An empty later page undoes the raise from the scroll listener, so the next
                    // scroll to the end asks for the same page again.
                    page -= 1
                }
            }
            // Set after every successful load, so a freshly built adapter also reports taps here.
            mAdapter.mItemClick = this@OverJVBPFragment
            val swipeLayout =
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
            swipeLayout?.setRefreshing(false)
            // The total, not the rows of this page, decides between showing the list and showing
            // the empty panel.
            if ((huodongResonse.data
                    ?: throw java.lang.NullPointerException()).total > 0
            ) {
                val recyclerview = requireView().findViewById<RecyclerView>(R.id.recyclerview)
                recyclerview?.setVisibility(View.VISIBLE)
                val rlEmpty = requireView().findViewById<RelativeLayout>(R.id.rl_empty)
                rlEmpty?.setVisibility(View.GONE)
            } else {
                val recyclerview = requireView().findViewById<RecyclerView>(R.id.recyclerview)
                recyclerview?.setVisibility(View.GONE)
                val rlEmpty = requireView().findViewById<RelativeLayout>(R.id.rl_empty)
                rlEmpty?.setVisibility(View.VISIBLE)
                if (arg == "tap1") {
                    val tvEmpty1 =
                        requireView().findViewById<TextView>(R.id.tv_empty1)
                    tvEmpty1.setText(getString(R.string.wu_zhibocanhuifang))
                } else {
                    val tvEmpty1 =
                        requireView().findViewById<TextView>(R.id.tv_empty1)
                    tvEmpty1.setText(getString(R.string.wu_zhibohuifang))
                }
                // In the empty state only the first text line is shown; the other two are hidden.
                val tvEmpty2 =
                    requireView().findViewById<TextView>(R.id.tv_empty2)
                tvEmpty2?.setVisibility(View.GONE)
                val tvEmpty3 =
                    requireView().findViewById<TextView>(R.id.tv_empty3)
                tvEmpty3?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Set only by a page-1 load that returned data; later pages append to its huodongList, and
     * item taps read from it.
     */
    lateinit var mAdapter: OverAdapter

    /**
     * Empty; loading starts from initView instead.
     */
    override fun loadData() {

    }

    override fun getLayoutResources(): Int {
        // This layout must hold btn_search, recyclerview, swipe_layout, rl_empty and tv_empty1 to
        // tv_empty3, all looked up above.
        return R.layout.activity_home2
    }

    /**
     * pos indexes huodongList directly, so it must come from the adapter's current list; the row's
     * roomUrl is passed to the player under EXTRA_URL.
     */
    override fun onItemClick(pos: Int) {
        var intent = Intent(getActivity(), VideoPlayerActivity::class.java).putExtra(VideoPlayerActivity.EXTRA_URL, mAdapter.huodongList[pos].roomUrl)
        startActivity(intent)
    }
}
