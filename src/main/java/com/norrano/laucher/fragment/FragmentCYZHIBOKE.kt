/*
 * Shows a paged, pull-to-refresh list of entries and, when one is tapped, fetches that entry's
 * conference deployment and starts a conference through KHBEngine. initView builds the
 * HomeViewModel over a HomeRespository, wires the scroll and refresh listeners and makes the first
 * getData call. getData either replaces the adapter (page 1) or appends rows. The page field is
 * shared: the scroll listener raises it before a load and getData steps it back when nothing
 * comes. onItemClick reads mAdapter, so a page-1 load must have finished first.
 */
package com.norrano.laucher.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenronix.khbuilib.engine.KHBConfConfig
import com.fenronix.khbuilib.engine.KHBEngine
import com.fenronix.khbuilib.ui.bean.ConfExtraData
import com.fenronix.khbuilib.ui.bean.ConfFunction
import com.ralnoren.khbnew.R
import com.norrano.laucher.adapter.JVBZHIBAdapter
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.ConfDeployResponse
import com.norrano.laucher.repository.data.HuoDongBean
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class FragmentCYZHIBOKE : BaseFragment(),JVBZHIBAdapter.comeItemClick {
    lateinit var viewModel: HomeViewModel
    lateinit var respository: HomeRespository
    lateinit var mAdapter: JVBZHIBAdapter
    /**
     * One-based page number; getData reads this field when it runs instead of taking the page as a
     * parameter.
     */
    var page =1
    var tag = 1
    /**
     * Picks the data source and the button behaviour: "tap1" loads through getHomePage, and any
     * other value loads through getJVBList and makes btn_search open the browser.
     */
    var arg  = "tap1"
    override fun initView() {
        val topLin= requireView().findViewById<LinearLayout>(R.id.ll_top)
        topLin.visibility=View.GONE
        val apiService = ApiService.create()
        respository = HomeRespository(apiService)
        // viewModel has to be assigned here, before the getData call at the end of initView,
        // because getData uses it.
        viewModel = HomeViewModel(respository)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).setOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The cast needs a LinearLayoutManager or a subclass of it; with no layout manager
                // set, the !! on the next line throws.
                val lm = recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItem = lm!!.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = lm.itemCount
                    // While a pull-to-refresh is running, no next page is requested, so a page-1
                    // reload and an append never run together.
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing) {
                        return
                    }

                    // The next page loads only when scrolling has stopped with the last row fully
                    // shown. For example, with 10 rows, position 9 must be completely visible.
                    if ( lastVisibleItem == totalItemCount - 1) {
                        page++
                        getData(tag,arg)
                    }
                }
            }
        })
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener {
            page = 1
            getData(tag,arg)
        }

        // With the default arg "tap1", tapping the button does nothing.
        requireView().findViewById<Button>(R.id.btn_search).setOnClickListener {  if(arg != "tap1"){
            val uri = Uri.parse("https://www.meeting-site.example")
            // Prefer Chrome, fall back to any browser
            try{
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Naming Chrome's activity class makes startActivity throw when that class cannot
                // be resolved, and the catch then retries with an implicit ACTION_VIEW.
                intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main")
                startActivity(intent)
            }catch(e:Exception){
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }


        }}
        // A view made again (the pager or tab bar brings the page back) loads from page 1 too.
        page = 1
        getData(tag,arg)
    }
    private  fun startConf(confdeploy:ConfDeployResponse){
        // Without a conference (server down, unknown meeting) nothing is started.
        if (confdeploy.data == null) return
        activity?.let {
            KHBEngine.getInstance().init(it)
        }
        val extraData = ConfExtraData()
        confdeploy.data.address = confdeploy.data.address.replace("\\", "")

        if (confdeploy.data.address.substring(confdeploy.data.address.length-1) == "/") {
            confdeploy.data.address = confdeploy.data.address.substring(0, confdeploy.data.address.length-1)
        }
        extraData.confMode = "freeCamera"
        // Arguments are positional, so their order must match the KHBConfConfig constructor. The
        // config is set before startConf below reads it.
        KHBEngine.getInstance().setConfig(
            KHBConfConfig(
                confdeploy.data.address,
                confdeploy.data.userId,
                "",
                "",
                confdeploy.data.webUrl.replace("\\", ""),
                true,
                6000L,
                "",
                "",
                confdeploy.data.conf_id,
                "",
                "游客",
                "123",
                "<anonymous-password>",
                false,
                false,
                false,
                false,
                false,
                extraData,
                "",
                "",
                ""
            )
        )
        val confFunction = ConfFunction()
        // Only these two conference functions are switched on in the map handed to the engine.
        val functions: MutableMap<String, Boolean> = HashMap<String, Boolean>()
        functions.put("documentShare", true)
        functions.put("whiteboardShare", true)
        confFunction.functions = functions
        KHBEngine.getInstance().setConfFunction(confFunction)
        KHBEngine.getInstance().setToken("")
        // When the fragment has no activity, the config is still set but no conference starts.
        activity?.let {
            KHBEngine.getInstance().startConf(it)
        }
    }
    override fun getLayoutResources(): Int = R.layout.fragment_cy_zhibo

    /**
     * Left empty because loading is started from initView and from the listeners.
     */
    override fun loadData() {}
    fun getData(tag:Int, arg:String){
        viewLifecycleOwner.lifecycleScope.launch {

            // When arg is "tap1" the list comes from getHomePage, otherwise from getJVBList.
            // Both request 10 rows per page.
            val got = if(arg != "tap1"){
                viewModel.getJVBList(page, 10,tag)
            }else{
                viewModel.getHomePage(page, 10,tag)
            }

            // When the response has no data (e.g. the server is down), the list is left as it was,
            // the spinner stops and, as for an empty page, a raised page number steps back. A load
            // cancelled with the screen comes back without data too, and ends here.
            if(got.data == null){
                // Throws CancellationException when the view's scope has been cancelled, so
                // requireView below is not reached after the view is gone.
                ensureActive()
                if(page > 1) page--
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout)!!.isRefreshing = false
                return@launch

            }

            if(page == 1){
                // Page 1 always replaces the adapter with a new one built on the returned rows,
                // which is how a refresh discards old rows.
                mAdapter = activity?.let { JVBZHIBAdapter(got.data.rows as ArrayList<HuoDongBean>, it) }!!
                requireView().findViewById<RecyclerView>(R.id.recyclerview)!!.adapter = mAdapter
            }else{
                if(got.data.rows.size > 0){
                    // The size is read before addAll so that it is the start index of the insert.
                    // For example, 10 existing rows plus 10 new ones means an insert at 10 with a
                    // count of 10.
                    val itemCount = mAdapter.huodongList.size
                    mAdapter.huodongList.addAll(got.data.rows)
                    mAdapter.notifyItemRangeInserted(itemCount, got.data.rows.size)
                    mAdapter.notifyDataSetChanged()
                }else{
                    // An empty later page undoes the increment from the scroll listener, so the
                    // next scroll asks for the same page again.
                    page--
                }
            }

            // Set after every successful load, because a page-1 load creates a new adapter without
            // these values.
            mAdapter.mItemClick = this@FragmentCYZHIBOKE
            mAdapter.type = 2
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout)!!.isRefreshing = false
            requireView().findViewById<Button>(R.id.btn_search)!!.visibility = View.GONE
            // The response's total decides whether the list or the empty view is shown; this check
            // runs for appended pages too.
            if(got.data.total > 0){
                requireView().findViewById<RecyclerView>(R.id.recyclerview)!!.visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_empty)!!.visibility = View.GONE
            }else{
                requireView().findViewById<RecyclerView>(R.id.recyclerview)!!.visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_empty)!!.visibility = View.VISIBLE
                // The empty view's text depends on the source: one message for "tap1", and two
                // other labels for the alternative list.
                if(arg == "tap1"){
                    requireView().findViewById<TextView>(R.id.tv_empty1)!!.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_empty1)!!.text = getString(R.string.wu_canzhiboke)
                    requireView().findViewById<TextView>(R.id.tv_empty2)!!.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_empty3)!!.visibility = View.GONE
                }else{
                    requireView().findViewById<TextView>(R.id.tv_empty2)!!.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_empty3)!!.visibility = View.VISIBLE
                }
            }

        }
    }
    /**
     * Builds a dialog on the host activity, and its positive button finishes that activity.
     */
    fun loginOut(){
        val builder = activity?.let {
            AlertDialog.Builder(it)
        }
        if (builder != null) {
            builder.setTitle("提示")
                .setMessage("有其他账号登录，请重新登录")
                .setPositiveButton("确定", DialogInterface.OnClickListener { dialogInterface, i ->
                    activity?.finish()
                })
        }
        builder!!.create().show()
    }

    override fun onItemClick(pos: Int) {
        // Runs in the fragment's lifecycleScope rather than the view's, then passes the deployment
        // response to startConf.
        lifecycleScope.launch {
            // pos indexes the adapter's huodongList, and the entry's meeting_id is sent as a
            // string.
            val got = viewModel.getConf(mAdapter.huodongList[pos].meeting_id.toString())
            startConf(got)
        }
    }

}
