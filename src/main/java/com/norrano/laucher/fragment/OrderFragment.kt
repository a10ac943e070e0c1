/*
 * Shows a paged, refreshable list of orders fetched through HomeViewModel, and switches to an
 * empty view when the total is not positive. initView creates its own ApiService, repository and
 * view model and sets three listeners: stopping at the last item loads the next page,
 * pull-to-refresh reloads page 1, and the button opens a web page. It ends by loading the first
 * page. getData runs the request in lifecycleScope and then either replaces the adapter or appends
 * rows. The page field is shared by the listeners and getData.
 */
package com.norrano.laucher.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralnoren.khbnew.R
import com.norrano.laucher.adapter.OrderAdapter
import com.norrano.laucher.data.OrderBean
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import android.content.DialogInterface

class OrderFragment : BaseFragment(), OrderAdapter.comeItemClick {
    lateinit var mAdapter: OrderAdapter
    lateinit var respository: HomeRespository
    lateinit var viewModel: HomeViewModel
    /**
     * This is a 1-based page number, sent with a fixed page size of 10. The listeners raise or
     * reset it before getData runs, and getData lowers it again after an empty or failed later
     * load.
     */
    var page: Int = 1
    var tag: Int = 1
    /**
     * Compared with "tap1" to choose the button's label and action and the adapter's type.
     */
    var arg: String = "0"

    override fun getLayoutResources(): Int {
        return R.layout.activity_order

    }

    override fun loadData() {

    }

    override fun initView() {

        var apiService = ApiService.create()
        respository = HomeRespository(apiService)
        viewModel = HomeViewModel(respository)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).setOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With no items this returns RecyclerView.NO_POSITION (-1), which equals size
                    // - 1 when size is 0. So an idle stop on an empty list also requests the next
                    // page.
                    val lastVisibleItemPosition =
                        layoutManager!!.findLastCompletelyVisibleItemPosition()
                    var size = layoutManager.getItemCount()
                    // A refresh in flight is already reloading page 1, so paging is skipped to
                    // keep page from moving under it.
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing()) {
                        return
                    }
                    if (lastVisibleItemPosition == size - 1) {
                        page++
                        getData(tag, arg)


                    }

                }
            }
        })
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resetting to 1 makes getData build a new adapter instead of appending.
                page = 1
                getData(tag, arg)


            }
        })
        requireView().findViewById<Button>(R.id.btn_search)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (arg != "tap1") {
                    val uri = Uri.parse("https://www.event-portal.example")

                    var intent: Intent? = null
                    try {
                        // A named browser activity is tried first. If startActivity throws, for
                        // example when that app is absent, the same view intent goes to whatever
                        // handler the system picks.
                        intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.setClassName(
                            "com.android.chrome", "com.google.android.apps.chrome.Main"
                        )
                        startActivity(intent)

                    } catch (e: Exception) {


                        intent = Intent(Intent.ACTION_VIEW, uri)

                        startActivity(intent)
                    }

                }
            }

        })

        getData(tag, arg)

    }

    /**
     * The arg parameter shadows the field and only drives the label and the adapter type. The page
     * sent is always the field's current value.
     */
    fun getData(tag: Int, arg: String) {
        if (arg == "tap1") {
            requireView().findViewById<Button>(R.id.btn_search)?.text = "探索活动"
        } else {
            requireView().findViewById<Button>(R.id.btn_search)?.text = "举办活动"
        }
        lifecycleScope.launch {
            var response = viewModel.getOrderList(page, 10, tag)
            if (response != null) {
                // No data (e.g. the server is down): the spinner stops and, as for an empty page, a
                // raised page steps back. A load cancelled with the screen comes back without data
                // too, and ends here.
                if (response.data == null) {
                    // This throws CancellationException if the launch was cancelled, so neither
                    // the page step-back nor the spinner update runs then.
                    ensureActive()
                    if (page > 1) page--
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing =
                        false
                    return@launch
                }
                response.data?.let {
                    if (page == 1) {
                        // A first page replaces the adapter outright, which drops any earlier
                        // rows.
                        mAdapter = (activity?.let { context ->
                            OrderAdapter(it.rows as ArrayList<OrderBean>, context)
                        })!!
                        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter

                    } else {
                        if (it.rows.size > 0) {
                            // The old size is where the new rows start: 10 shown plus 10 fetched
                            // gives notifyItemRangeInserted(10, 10).
                            val positionStart = mAdapter.huodongList.size
                            mAdapter.huodongList.addAll(it.rows)
                            mAdapter.notifyItemRangeInserted(positionStart, it.rows.size)
                            mAdapter.notifyDataSetChanged()
                        } else {
                            // An empty later page undoes the increment, so the next scroll to the
                            // end asks for the same page again.
                            page--
                        }
                    }
                    // Set on every load with data, because page 1 creates a fresh adapter that has
                    // no listener.
                    mAdapter.mItemClick = this@OrderFragment;

                    if (arg == "tap1") {
                        mAdapter.type = 1
                    } else {
                        mAdapter.type = 2
                    }

                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing =
                        false
                    // The list shows only while total is above 0; otherwise the empty view
                    // replaces it.
                    if (it.total > 0) {
                        requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility =
                            View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility =
                            View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility =
                            View.VISIBLE
                    }


                }

            }

        }

    }

    override fun onItemClick(pos: Int) {
    }

    /**
     * Shows an alert whose only button finishes the host activity.
     */
    fun loginOut() {
        val builder = android.app.AlertDialog.Builder(getActivity())
        builder.setTitle("提示")
            .setMessage("有其他账号登录，请重新登录")
            .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                getActivity()?.finish()
            })
        builder.create().show()
    }


}
