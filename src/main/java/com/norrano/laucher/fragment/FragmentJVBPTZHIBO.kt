/*
 * Shows a paged list of live-class entries and starts a conference for a tapped entry. initView
 * builds the repository and view model, wires pull-to-refresh, scroll-to-end paging and the search
 * button, then loads page 1 through getData. getData fetches the page held in the shared page
 * field. On page 1 it builds a fresh adapter, on later pages it appends rows, and it then switches
 * between the list and the empty panel. A tapped row's meeting id goes through getConf to
 * startConf, which cleans the returned address and configures KHBEngine before starting the
 * conference.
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

/**
 * 直播课
 */
class FragmentJVBPTZHIBO : BaseFragment(),JVBZHIBAdapter.comeItemClick{

    /**
     * Category value passed to getJVBList with every fetch.
     */
    var tag=1
    /**
     * Compared with "tap1" to decide whether the search button opens the browser.
     */
    var arg="tap1"
    /**
     * Page currently shown, shared by the refresh, scroll and load paths. It is raised before a
     * fetch and stepped back when the fetch returns nothing, so a retry asks for the same page
     * again.
     */
    var page=1
    /**
     * Created on every page-1 load. Later pages append to its huodongList, and onItemClick reads
     * rows from it.
     */
    lateinit var mAdapter:JVBZHIBAdapter
    lateinit var viewModel:HomeViewModel
    lateinit var respository:HomeRespository
    override fun getLayoutResources(): Int = R.layout.fragment_jvbpt_zhiboke

    override fun initView() {

        // A new repository and view model are built each time the view is made, so no list state
        // is carried over from an earlier view.
        respository= HomeRespository(ApiService.create())
        viewModel= HomeViewModel(respository)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).setOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Paging acts only when scrolling stops; the cast yields null only if the layout
                // manager is not a LinearLayoutManager instance.
                val layoutManager:LinearLayoutManager? = recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //屏幕中最后一个可见子项的position
                    val lastVisibleItemPosition: Int = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    //当前RecyclerView的所有子项个数
                    val itemCount: Int = layoutManager.getItemCount()
                    //RecyclerView没有在刷新
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing) {
                        // While a refresh is running, page has already been reset to 1, so no
                        // further page is requested.
                        return
                    }
                    // The next page loads when the final item is fully visible; with 10 items,
                    // position 9 equals 10 - 1, so page goes from 1 to 2.
                    if (lastVisibleItemPosition == itemCount - 1) {
                        page++
                        getData(tag,arg)
                    }
                }

            }
        })
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Restarting at page 1 makes getData replace the adapter instead of appending to
                // it.
                page=1
                getData(tag,arg)
            }
        })
        requireView().findViewById<Button>(R.id.btn_search).setOnClickListener(object :View.OnClickListener{
            override fun onClick(tosearch: View?) {
                if (arg!="tap1"){
                    //跳转谷歌浏览器
                    val uri = Uri.parse("https://www.meeting-portal.example")
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // Pins the intent to Chrome's main activity; if that start throws, the
                        // catch retries with the same URI and no pinned class.
                        intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main")
                        startActivity(intent)
                    } catch (ex: Exception) {
                        // Chrome browser presumably not installed so allow user to choose instead
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    }
                }
            }

        })
        // A view made again (the pager or tab bar brings the page back) loads from page 1 too.
        page=1
        getData(tag,arg)
    }
    override fun loadData() {

    }


    override fun onStart() {
        super.onStart()
    }


    /**
     * Configures the conference engine from a getConf response and starts it. The calls run in
     * this order: init, setConfig, setConfFunction, setToken, startConf.
     */
    private fun startConf(confdeploy:ConfDeployResponse){
        // Without a conference (server down, unknown meeting) nothing is started.
        if (confdeploy.data == null) return
        // Without an attached activity the engine is neither initialized here nor started at the
        // end, though the configuration calls still run.
        activity?.let { KHBEngine.getInstance().init(it) }

        var conf=ConfExtraData()
        confdeploy.data.address=confdeploy.data.address.replace("\\","")
        if (confdeploy.data.address.substring(confdeploy.data.address.length-1)=="/"){
            confdeploy.data.address=confdeploy.data.address.substring(0,confdeploy.data.address.length-1)
        }
        conf.confMode= "freeCamera"
        KHBEngine.getInstance().setConfig(
            KHBConfConfig(
                confdeploy.data.address,                                     //服务器地址
                confdeploy.data.userId,                                       //成员id
                "",                                                      //成员电话
                "",                                                       //成员邮箱
                confdeploy.data.webUrl.replace("\\",""),                                             //网页地址
                true,                                                    //是否开启安防
                6000,                                                       //心跳间隔时间
                "",                                              //token
                "",                                                       //虚拟帐户
                confdeploy.data.conf_id,                                                   //会议ID
                "",                                                       //用户类型
                "游客",                                                   //用户姓名
                "123",                                                 //区号
                "888888888",                                                  //区号下电话号码
                false,                                                  //开启虚拟桌面
                false,                                                  //开启白板共享
                false,                                                  //开绘图机能
                false,                                                 //开启IM
                false,                                                 //开启获得在线列表
                conf,                                              //额外信息
                "",                     //GoogleIM_SDK_ApiKey
                "",                      //GoogleIM_SDK_DomainName
                "",                         //GoogleIM_SDK_MobileApiKey
                6815872                                                //会议设置
            )
        )
        // Enables document and whiteboard sharing through the function map, separately from the
        // false flags passed in the config above.
        val funcs:ConfFunction=ConfFunction()
        val mMap:HashMap<String, Boolean> =HashMap<String, Boolean>()
        mMap.put("documentShare",true)
        mMap.put("whiteboardShare",true)
        funcs.functions=mMap
        KHBEngine.getInstance().setConfFunction(funcs)
        KHBEngine.getInstance().setToken("")
        activity?.let { KHBEngine.getInstance().startConf(it) }

    }

    /**
     * The tag and arg parameters shadow the fields, but the page fetched is always the field
     * value.
     */
    fun getData(tag:Int,arg:String) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Fetches page number `page` with a page size of 10 and the fragment's tag. A null
            // data payload (e.g. the server is down) leaves the list as it was, stops the spinner
            // and, as for an empty page, steps a raised page back. A load cancelled with the
            // screen comes back without data too, and ends here.
            var response= viewModel.getJVBList(page,10,tag)
            if (response.data==null) {
                ensureActive()
                if (page>1) page--
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing=false
                return@launch
            }
            // Page 1 swaps in a new adapter over the returned rows, dropping any rows from earlier
            // pages.
            if (page==1){
                // When the fragment is detached, activity is null and this line throws.
                mAdapter=activity?.let { JVBZHIBAdapter(response.data?.rows as ArrayList<HuoDongBean>,it) }!!
                requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter=mAdapter
            }else{
                // A later page appends after the current last row. For example, with 10 rows shown
                // and 3 returned, rows 10 to 12 are inserted. An empty page steps page back, so
                // the next scroll to the end asks for the same page again.
                if (response.data!!.rows.size>0){
                    var start=mAdapter.huodongList.size //上一条数据的末尾
                    //添加新数据
                    mAdapter.huodongList.addAll(response.data!!.rows)
                    mAdapter.notifyItemRangeInserted(start, response.data!!.rows.size)
                    mAdapter.notifyDataSetChanged()
                }else page--
            }
            // These are set after every load because a page-1 load replaces the adapter.
            mAdapter.mItemClick = this@FragmentJVBPTZHIBO
            mAdapter.type = 2

            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing=false

            // The choice between list and empty panel follows the server's total, not this page's
            // row count. With total 0 the panel shows one message line and hides the other two.
            if (response.data!!.total>0){
                requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility=View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility=View.GONE
            }else{
                //空页面填充
                requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility=View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility=View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_empty2).visibility=View.GONE
                requireView().findViewById<TextView>(R.id.tv_empty3).visibility=View.GONE
                requireView().findViewById<TextView>(R.id.tv_empty1).text="暂无推荐课程"
                requireView().findViewById<TextView>(R.id.tv_empty1).visibility=View.VISIBLE

            }

        }
    }
    /**
     * Shows a one-button dialog; confirming it finishes the host activity.
     */
    fun loginOut(){
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("提示")
            .setMessage("有其他账号登录，请重新登录")
            .setPositiveButton("确定",object :DialogInterface.OnClickListener{
                override fun onClick(dialogInterface: DialogInterface?, i: Int) {
                    activity?.finish()
                }
            })
        builder.create().show()
    }
    /**
     * Fetches the conference data for the tapped row's meeting id and hands it to startConf. It
     * runs in the fragment's lifecycleScope, not the view's.
     */
    override fun onItemClick(pos: Int) {
        //查询直播间ID
        lifecycleScope.launch {
            startConf(viewModel.getConf(mAdapter.huodongList.get(pos).meeting_id.toString()))
        }

    }

}
