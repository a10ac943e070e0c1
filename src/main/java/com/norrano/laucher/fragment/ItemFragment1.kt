/*
 * Shows a paged, pull-to-refresh list of activities fetched through HomeViewModel, and opens a
 * conference when a row is tapped. initView builds the repository and view model, wires the
 * scroll, refresh and button listeners, then loads page 1. Every load goes through getData, which
 * picks one of two view-model queries by arg and then replaces or extends the adapter's list.
 * Scrolling to the end raises the shared page counter, a refresh resets it, and an empty or
 * data-less answer steps it back. A tap asks the view model for the meeting's conference settings
 * and hands them to startConf.
 */
package com.norrano.laucher.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.fenronix.khbuilib.engine.KHBConfConfig
import com.fenronix.khbuilib.engine.KHBEngine
import com.fenronix.khbuilib.ui.bean.ConfExtraData
import com.fenronix.khbuilib.ui.bean.ConfFunction
import com.ralnoren.khbnew.R
import com.norrano.laucher.adapter.ComingAdapter
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.ConfDeployResponse
import com.norrano.laucher.repository.data.HuoDongBean
import com.norrano.laucher.viewmodel.HomeViewModel

import kotlinx.android.synthetic.main.activity_home2.*
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Registers itself as the adapter's item-click listener, so onItemClick receives the tapped row
 * position.
 */
class ItemFragment1 : BaseFragment(), ComingAdapter.comeItemClick {
    lateinit var viewModel: HomeViewModel
    lateinit var mAdapter: ComingAdapter
    lateinit var respository: HomeRespository
    /**
     * One-based number of the last page asked for; the scroll listener, the refresh listener and
     * getData's coroutine all read and change it.
     */
    var page = 1

    override fun initView() {
        respository = HomeRespository(ApiService.create())
        viewModel = HomeViewModel(respository)

        // Paging is checked only when scrolling settles, so one fling asks for at most one further
        // page.
        recyclerview.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With 10 rows loaded, totalItemCount is 10, so position 9 shown in full
                    // triggers a request for page 2.
                    val lastVisiblePosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = layoutManager.getItemCount()
                    // No next page is asked for while a refresh runs, since the refresh rebuilds
                    // the list from page 1.
                    if (swipe_layout.isRefreshing) {
                        return
                    }
                    // reached the last item: load the next page
                    if (lastVisiblePosition == totalItemCount - 1) {
                        page++
                        getData(tag, arg)
                    }
                }
            }
        })
        swipe_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Page 1 makes getData build a new adapter instead of appending.
                page = 1
                //进行网络请求
                getData(tag, arg)
            }
        })
        btn_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The button acts only when arg is not "tap1"; in the "tap1" mode a click does
                // nothing.
                if (!arg.equals("tap1")) {
                        val uri: Uri = Uri.parse("https://www.events.example")
                        // A named browser activity is tried first; if starting it throws, for
                        // example because it is not installed, any app handling the view intent is
                        // used.
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            intent.setClassName(
                                "com.android.chrome",
                                "com.google.android.apps.chrome.Main"
                            )
                            startActivity(intent)
                        } catch (ex: Exception) {
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        }
                    }
            }
        })
        // The first load starts from page 1, also when the view is made again after paging (the
        // pager brings the page back).
        page = 1
        getData(tag, arg);
    }

    override fun loadData() {

    }

    /**
     * tag and arg are passed unchanged to getData by every caller here: arg picks the query,
     * button text and empty-state text, while tag goes to the query.
     */
    var tag = 1
    var arg = "tap2"

    /**
     * The parameters shadow the fields of the same names, so the body uses what the caller passed.
     */
    fun getData(tag: Int, arg: String) {
        if (arg.equals("tap1")) {
            btn_search.setText("探索活动")
        } else {
            btn_search.setText("举办活动")
        }
        // The launch is tied to the view's lifecycle, so a load still running when the view is
        // destroyed is cancelled and does not touch views that are gone.
        viewLifecycleOwner.lifecycleScope.launch {
            // The page asked for: a pull-to-refresh may set page back to 1 before it answers.
            val asked = page
            // Both queries ask for pages of 10 rows.
            val data = if (!arg.equals("tap1")) {
                viewModel.getJVBList(page, 10, tag)
            } else {
                viewModel.getHomePage(page, 10, tag)
            }
            // A later page that answers after a refresh started over is dropped.
            if (asked > page) return@launch
            // A response without data (e.g. the server is down) leaves the list untouched, stops
            // the spinner and, as for an empty page, steps a raised page back. A load cancelled
            // with the screen comes back without data too, and ends here.
            if (data.data == null) {
                ensureActive()
                if (page > 1) --page
                swipe_layout.setRefreshing(false)
                return@launch
            }
            // Page 1 replaces whatever was shown with a new adapter; later pages append to the
            // current one, so a page-1 load must already have created it.
            if (page == 1) {
                mAdapter = activity?.let { ComingAdapter(data.data.rows as ArrayList<HuoDongBean>, it) }!!
                recyclerview.adapter = mAdapter;
            } else {
                if (data.data.rows.size > 0) {
                    // If 10 rows are shown and page 2 brings 10, the new rows go in at positions
                    // 10 through 19.
                    val index = mAdapter.huodongList.size
                    mAdapter.huodongList.addAll(data.data.rows)
                    mAdapter.notifyItemRangeInserted(index, data.data.rows.size)
                    mAdapter.notifyDataSetChanged()
                } else {
                    // An empty later page means the end is reached; stepping page back makes the
                    // next scroll ask for the same page again.
                    --page
                }
            }
            // The listener and type are set after every load because page 1 creates a fresh
            // adapter.
            mAdapter.mItemClick = this@ItemFragment1
            if (arg.equals("tap1")) {
                mAdapter.type = 1
            } else {
                mAdapter.type = 2
            }
            swipe_layout.setRefreshing(false)
            // The empty state follows the server's total, not the row count of this page.
            if (data.data.total > 0) {
                recyclerview.visibility = View.VISIBLE
                rl_empty.visibility = View.GONE
            } else {
                recyclerview.visibility = View.GONE
                rl_empty.visibility = View.VISIBLE
                if (arg.equals("tap1")) {
                    tv_empty1.visibility = View.VISIBLE
                    tv_empty1.setText(getString(R.string.wu_canzhiboke))
                    tv_empty2.visibility = View.GONE
                    tv_empty3.visibility = View.GONE
                } else {
                    tv_empty1.visibility = View.VISIBLE
                    tv_empty2.visibility = View.VISIBLE
                    tv_empty3.visibility = View.VISIBLE
                }
            }

        }

    }

    /**
     * Shows a dialog whose single button finishes the hosting activity.
     */
    fun loginOut() {
        val builder = AlertDialog.Builder(getActivity())
        builder.setTitle("提示")
            .setMessage("有其他账号登录，请重新登录")
            .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, i: Int) {
                    getActivity()?.finish()
                }
            })
        builder.create().show()
    }

    /**
     * Steps must keep this order: the engine is initialised, then given its config, functions and
     * token, and only then started in the hosting activity.
     */
    private fun startConf(confdeploy: ConfDeployResponse) {
        // Without a conference (server down, unknown meeting) nothing is started.
        if (confdeploy.data == null) return
        activity?.let {
            KHBEngine.getInstance().init(it)
        }
        val confExtraData = ConfExtraData()
        confdeploy.data.address = confdeploy.data.address.replace("\\", "")
        if (confdeploy.data.address.substring(confdeploy.data.address.length - 1).equals("/")) {
            confdeploy.data.address =
                confdeploy.data.address.substring(0, confdeploy.data.address.length - 1)
        }
        confExtraData.setConfMode("freeCamera")

        //基本配置,包括地址、昵称等基本必须设置
        KHBEngine.getInstance().setConfig(
            KHBConfConfig(
                confdeploy.data.address,
                confdeploy.data.userId, "", "",
                confdeploy.data.webUrl.replace("\\", ""),
                true,
                6000, "", "", confdeploy.data.conf_id, "", "游客", "123", "888888888",
                false,
                false,
                false,
                false,
                false,
                confExtraData,
                "", "", "", 6815872
            )
        )
        // Only document sharing and whiteboard sharing are set in the function map.
        val confFunction = ConfFunction()
        val functions = HashMap<String, Boolean>()
        functions["documentShare"] = true
        functions["whiteboardShare"] = true
        confFunction.setFunctions(functions)
        /**
         * 会议功能，显示配置参考ConfFunction
         */
        KHBEngine.getInstance().setConfFunction(confFunction)
        /**
         * 新增token
         */
        KHBEngine.getInstance().setToken("")
        activity?.let {
            KHBEngine.getInstance().startConf(it)
        }
    }

    /**
     * Looks up the tapped row's meeting id in the adapter's current list and fetches its
     * conference settings before starting; it runs in the fragment's own lifecycle scope.
     */
    override fun onItemClick(pos: Int) {
        lifecycleScope.launch {
            val data = viewModel.getConf(mAdapter.huodongList.get(pos).meeting_id.toString())
            startConf(data)
        }
    }

    /**
     * The layout supplies the list, swipe layout, button and empty-state views that the synthetic
     * imports reach.
     */
    override fun getLayoutResources(): Int {
        return R.layout.activity_home2
    }
}
