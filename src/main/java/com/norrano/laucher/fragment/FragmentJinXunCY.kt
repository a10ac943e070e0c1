/*
 * Shows a pull-to-refresh list of activity items fetched through HomeViewModel and handles the
 * taps that come back from its adapters. initView builds the repository and view model, wires the
 * scroll and refresh listeners, then makes the first load. Each load with data builds a fresh
 * JinPinAdapter and swaps it in. The fragment is the click target for both adapter levels:
 * collecting toggles a flag over the network, the image opens ActivityInfo, and joining fetches a
 * conference deployment and hands it to KHBEngine. Network work runs in lifecycleScope, so it is
 * cancelled when the fragment is destroyed.
 */
package com.norrano.laucher.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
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
import com.norrano.laucher.activity.ActivityInfo
import com.norrano.laucher.adapter.JinPinAdapter
import com.norrano.laucher.adapter.JinPinItemAdapter
import com.norrano.laucher.data.ActivityInfoBean
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.ConfDeployResponse
import com.norrano.laucher.viewmodel.HomeViewModel
import java.io.Serializable
import java.util.HashMap
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class FragmentJinXunCY: BaseFragment(), JinPinAdapter.comeItemClick,
    JinPinItemAdapter.comeItemClick {
    /**
     * Replaced by a new adapter after each load that returns data, so it stays uninitialized until
     * the first such load.
     */
    lateinit var mAdapter: JinPinAdapter;
    /**
     * Reset to 1 when the user pulls to refresh.
     */
    var page: Int = 1;
    var tag: Int = 1;
    /**
     * Passed to getData, where "tap1" gives adapter type 1 and any other value gives type 2, so
     * the default "tap2" yields type 2.
     */
    var arg = "tap2"
    lateinit var respository: HomeRespository
    lateinit var viewModel: HomeViewModel

    override fun getLayoutResources(): Int {
        return R.layout.fragment_tuijian_cy
    }

    override fun initView() {
        // The repository and view model are created here, before the listeners and the getData
        // call below that use the view model.
        respository = HomeRespository(ApiService.create())
        viewModel = HomeViewModel(respository)
        // Reacts only when scrolling settles to idle, reading the first visible position from the
        // RecyclerView's LinearLayoutManager.
        requireView().findViewById<RecyclerView>(R.id.recyclerview).setOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                var manager: LinearLayoutManager? = recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The title follows the top item, and positions above 2 leave it unchanged.
                    val firstVisibleItem = manager!!.findFirstVisibleItemPosition()
                    // While a refresh is running, the title is left as it is.
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing){
                        return
                    }
                    // For example, settling with item 0 at the top hides the title, while item 1
                    // or item 2 shows it with its own heading.
                    if (firstVisibleItem == 0) {
                        requireView().findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
                        requireView().findViewById<TextView>(R.id.tv_title).text = "适合你的直播课"
                    }
                    if (firstVisibleItem == 1) {
                        requireView().findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_title).text = "推荐课程"
                    }
                    if (firstVisibleItem == 2) {
                        requireView().findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_title).text = "最新课程"
                    }

                }
            }
        })
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            // Pull-to-refresh resets the page and reloads with the same tag and arg.
            override fun onRefresh() {
                page = 1
                getData(tag, arg)
            }
        })
        // The first load starts as soon as the views are wired.
        getData(tag, arg)
    }

    override fun loadData() {

    }

    /**
     * Loads the list and replaces the adapter; of the two parameters, only arg changes the result
     * here, by choosing the adapter type.
     */
    fun getData(tag: Int, arg: String) {
        lifecycleScope.launch {
            val bean = viewModel.getJinPinList()
            // A response with no data (e.g. the server is down) leaves the current list and
            // adapter unchanged and stops the spinner. A load cancelled with the screen comes back
            // without data too, and ends here.
            if (bean.data == null) {
                ensureActive()
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
                return@launch
            } else {
                // The fragment is passed in as the outer adapter's click target and is also set as
                // its mItemClick below.
                mAdapter = activity?.let {
                    JinPinAdapter(bean.data,
                        it, this@FragmentJinXunCY
                    )
                }!!
                requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter
                mAdapter.mItemClick = this@FragmentJinXunCY
                if (arg=="tap1"){
                    mAdapter.type = 1
                }else{
                    mAdapter.type = 2
                }
                // The spinner stops only after the new adapter is in place.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
            }
        }
    }
    /**
     * Shows a modal notice whose only button finishes the hosting activity, closing the whole
     * screen rather than just the dialog.
     */
    fun loginOut(){
        var builder: AlertDialog.Builder=   AlertDialog.Builder(activity)
        builder.setTitle("提示")
            .setMessage("有其他账号登录，请重新登录")
            .setPositiveButton("确定",object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    activity?.finish()
                }
            })
        builder.create().show()
    }

    override fun onItemClick(pos: Int) {
    }

    override fun onItemCollectClick(bean: ActivityInfoBean,adapter: JinPinItemAdapter) {
        // As ActivityInfo does: collected ("1") sends "2" to remove it, otherwise "1"; a refusal
        // (code "0") keeps the flag, and the rebind shows it.
        lifecycleScope.launch {
            val collected = bean.iscollect == "1"
            if (viewModel.collectOperate(bean.id, if (collected) "2" else "1").code != "0") bean.iscollect = if (collected) "0" else "1"
            // The item adapter passed in is redrawn whatever the response, so the row always shows
            // the current flag.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onItemJoinClick(bean: ActivityInfoBean) {
        lifecycleScope.launch {
            // Deployment data for the item's meeting_id is fetched first; startConf returns early
            // when that data is missing.
            val response=   viewModel.getConf(bean.meeting_id)
            startConf(response)
        }
    }
    override fun onItemImageClick(bean: ActivityInfoBean) {
        // ActivityInfo receives the item id as "ids", the thumbnail as a Serializable "thumb" and
        // the meeting id as "meet_id".
        startActivity(Intent(activity, ActivityInfo::class.java).putExtra("ids", bean.id).putExtra("thumb",
            bean.thumb as Serializable).putExtra("meet_id",bean.meeting_id))
    }

    private fun startConf(
        confdeploy: ConfDeployResponse) {
        // Without a conference (server down, unknown meeting) nothing is started.
        if (confdeploy.data == null) return
        val activity = activity
        if (activity != null) {
            // The engine singleton is initialised with the host activity only while the fragment
            // is attached.
            KHBEngine.getInstance().init(activity)
        }
        val extra = ConfExtraData()
        confdeploy.data.address = confdeploy.data.address.replace("\\", "")
        val substring = confdeploy.data.address.substring(confdeploy.data.address.length - 1)
        if (substring == "/") {
            confdeploy.data.address = confdeploy.data.address.substring(0, confdeploy.data.address.length - 1)
        }
        extra.confMode = "freeCamera" //设置为自由上主画面
        val engineConfig = KHBConfConfig(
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
            "888888888",
            false,
            false,
            false,
            false,
            false,
            extra,
            "",
            "",
            "",
            // hide flags for the conference UI
            6815872
        )

        // The engine config, the feature switches and the token are all set on the singleton
        // before startConf at the end launches the conference.
        KHBEngine.getInstance().setConfig(engineConfig)

        //功能开关
        val confFunction = ConfFunction()
        val functions = HashMap<String, Boolean>()
        // Document sharing and whiteboard sharing are switched on; no other feature keys are set
        // here.
        functions["documentShare"] = true
        functions["whiteboardShare"] = true
        confFunction.setFunctions(functions)
        KHBEngine.getInstance().setConfFunction(confFunction)
        KHBEngine.getInstance().setToken("")
        // The conference starts only if the fragment still has an activity.
        activity?.let {
            KHBEngine.getInstance().startConf(it)
        }
    }
}
