/*
 * Shows a paged list of entries in a RecyclerView, with pull-to-refresh and loading more on
 * scroll. initView builds the repository and view model, wires the scroll and refresh listeners,
 * and then requests the first page. The scroll listener, the refresh listener and that first
 * request all call getData. getData picks the endpoint by arg, replaces the adapter for page 1 or
 * appends later pages, and switches between the list and the empty layout. The shared page counter
 * is raised before a load-more request and stepped back when that request brings nothing.
 */
package com.norrano.laucher.fragment

import android.app.AlertDialog
import android.content.Context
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
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class JiaoLianFragment : BaseFragment(), OverAdapter.comeItemClick {

    /**
     * Created only by a successful page-1 response, so appending a later page or handling an item
     * click before that throws on this lateinit.
     */
    lateinit var mAdapter: OverAdapter

    override fun getLayoutResources(): Int {
        return R.layout.fragment_jiaolian
    }

    /**
     * Passed unchanged as the tag argument of both view model list calls.
     */
    private var tag = 2
    /**
     * Any value other than "tap1" fetches through getJVBList. The value also picks the empty-state
     * text.
     */
    var arg = "tap2"
    /**
     * One-based page number, sent with a page size of 10.
     */
    var page = 1

    override fun initView() {
        // The view model must exist before the getData call at the end of this method, which reads
        // it.
        val service = ApiService.create()
        respository = HomeRespository(service)
        viewModel = HomeViewModel(respository)

        val btnSearch = requireView().findViewById<Button>(R.id.btn_search)
        btnSearch.visibility = View.GONE

        val recyclerview = requireView().findViewById<RecyclerView>(R.id.recyclerview)

        // Load the next page once the list has been scrolled to its last item
        recyclerview.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 25 rows, index 24 fully visible equals 25 - 1, so page goes up
                    // and the next 10 rows are requested.
                    val lastVisibleItem = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount
                    val swipe_layout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
                    // Skipping while a refresh runs keeps a load-more from changing page during a
                    // reload from page 1.
                    if (swipe_layout.isRefreshing) {
                        return
                    }
                    if (lastVisibleItem == totalItemCount - 1) {
                        page++
                        getData(tag, arg)
                    }
                }
            }
        })

        val swipe_layout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
        swipe_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resetting to 1 makes getData build a new adapter instead of appending.
                page = 1

                getData(tag, arg)
            }
        })

        val btn_search = requireView().findViewById<Button>(R.id.btn_search)
        btn_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                Uri.parse("https://fitness.example/")

            }
        })
        getData(tag, arg)
    }

    /**
     * Shows a one-button dialog. Confirming it finishes the host activity.
     */
    fun loginOut() {
        val builder = AlertDialog.Builder(activity as Context)
        builder.setTitle("提示").setMessage("有其他账号登录，请重新登录")
                .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                    activity?.finish()
                })
        builder.create().show()
    }

    lateinit var viewModel: HomeViewModel
    lateinit var respository: HomeRespository

    /**
     * Left empty because loading starts from initView.
     */
    override fun loadData() {

    }

    /**
     * The parameters shadow the fields of the same name, but page is always read from the field at
     * the moment the coroutine runs.
     */
    fun getData(tag: Int, arg: String) {
        lifecycleScope.launch {

            val response = if (arg != "tap1") {
                viewModel.getJVBList(page, 10, tag)
            } else {
                viewModel.getHomePage(page, 10, tag)
            }
            // A response without data (e.g. the server is down) stops the spinner and, as for an
            // empty page, steps a raised page counter back. A load cancelled with the screen comes
            // back without data too, and ends here.
            if (response.data == null) {
                // Throws if the lifecycle scope was cancelled, so requireView below runs only
                // while the scope is active.
                ensureActive()
                if (page > 1) page--
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setRefreshing(false)
                return@launch
            }

            // Page 1 always gets a fresh adapter over the returned rows, so a refresh replaces the
            // old list instead of growing it.
            if (page == 1) {
                mAdapter = activity?.let {
                    OverAdapter(response.data.rows as ArrayList<HuoDongBean>, it)
                }!!
                val recyclerview = requireView().findViewById<RecyclerView>(R.id.recyclerview)
                recyclerview.adapter = mAdapter
            } else {
                // Example: with 10 rows shown and 10 more returned, the insertion is reported at
                // position 10 with a count of 10.
                if (response.data.rows.size > 0) {
                    val size = mAdapter.huodongList.size
                    mAdapter.huodongList.addAll(response.data.rows)
                    mAdapter.notifyItemRangeInserted(
                            size,
                            response.data.rows.size
                    )
                    mAdapter.notifyDataSetChanged()
                } else {
                    // An empty later page steps the counter back, so the next scroll to the bottom
                    // asks for the same page again.
                    page--
                }
            }
            // Set again after every load because page 1 replaces the adapter and would otherwise
            // lose the listener.
            mAdapter.mItemClick = this@JiaoLianFragment


            val swipe_layout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
            swipe_layout.setRefreshing(false)
            // The choice uses the server's total rather than the row count, so a response with
            // total 0 shows the empty layout.
            if (response.data.total>0) {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview)
                recyclerView.visibility= View.VISIBLE
                val rlEmpty = requireView().findViewById<RelativeLayout>(R.id.rl_empty)
                rlEmpty.visibility= View.GONE
            } else {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview)
                recyclerView.visibility= View.GONE
                val rlEmpty = requireView().findViewById<RelativeLayout>(R.id.rl_empty)
                rlEmpty.visibility= View.VISIBLE

                if (arg == "tap1") {
                    val tvEmpty = requireView().findViewById<TextView>(R.id.tv_empty1)
                    tvEmpty.setText(getString(R.string.wu_zhibocanhuifang))
                } else {
                    val tvEmpty = requireView().findViewById<TextView>(R.id.tv_empty1)
                    tvEmpty.setText(getString(R.string.wu_zhibohuifang))

                }

                val tv_empty2 = requireView().findViewById<TextView>(R.id.tv_empty2)
                tv_empty2.visibility= View.GONE
                val tv_empty3 = requireView().findViewById<TextView>(R.id.tv_empty3)
                tv_empty3.visibility= View.GONE
            }
        }
    }

    /**
     * pos indexes the adapter's current list, which holds the rows of every page loaded so far.
     */
    override fun onItemClick(pos: Int) {
        startActivity(Intent(activity as Context, VideoPlayerActivity::class.java).putExtra(VideoPlayerActivity.EXTRA_URL, mAdapter.huodongList[pos].roomUrl))
    }

}
