/*
 * Shows one course's details, fetched by the id passed in the intent, and lets the user edit it,
 * share it or join its conference. onCreate runs initView first, because initView creates the
 * repository and the view model that getData and the join button rely on. getData fills the screen
 * and builds an AddActivityBean that is handed to the edit screen. Joining fetches a deployment by
 * meet_id and passes it to startConf, which cleans up the address, configures the engine and
 * starts the conference.
 */
package com.norrano.laucher.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import cn.sharesdk.onekeyshare.OnekeyShare
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.fenronix.khbuilib.engine.KHBConfConfig
import com.fenronix.khbuilib.engine.KHBEngine
import com.fenronix.khbuilib.ui.bean.ConfExtraData
import com.fenronix.khbuilib.ui.bean.ConfFunction
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.mob.MobSDK
import com.norrano.laucher.adapter.AttentionAdapter
import com.norrano.laucher.adapter.RiChengAdapter
import com.norrano.laucher.data.ActivityInfoBean
import com.norrano.laucher.data.AddActivityBean
import com.norrano.laucher.data.RiChengBean
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.ConfDeployResponse
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.activity_jb_info.*
import kotlinx.coroutines.launch

class ActivityJVBInfo :BaseActivity(){
    lateinit var respository:HomeRespository
    lateinit var viewModel:HomeViewModel
    lateinit var mAdapter:AttentionAdapter
    var meet_id = ""
    var ids:String = ""
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jb_info)
        initView()
        // getStringExtra returns null when an extra is absent, and toString() turns that into the
        // text "null", so ids and meet_id are never null but can hold "null".
        ids = intent.getStringExtra("ids").toString()
        meet_id = intent.getStringExtra("meet_id").toString()
        // The flag only relabels the join button; with the default false the layout's text stays.
        if (intent.getBooleanExtra("flag", false)){
            tv_join.setText("加入课程")
        }
        getData(ids)
        Log.v("activityinfo","0")
    }
    /**
     * 加入会议
     */
    fun startConf(confdeploy: ConfDeployResponse) {
        // Without a conference (server down, unknown meeting) nothing is started.
        if (confdeploy.data == null) return
        // The engine is initialised again on every join tap, before its config is set.
        KHBEngine.getInstance().init(this)
        val confDetails = ConfExtraData()
        confdeploy.data.address = confdeploy.data.address.replace("\\", "");
        // 去掉地址末尾的 "/"
        if(confdeploy.data?.address?.substring(confdeploy.data.address.length-1) == "/"){
            confdeploy.data.address = confdeploy.data.address.substring(0,confdeploy.data.address.length-1)
        }

        confDetails.setConfMode("freeCamera")
        // Missing user id, web URL or conf_id are passed as empty strings; the web URL also has
        // its backslashes removed.
        KHBEngine.getInstance().setConfig(KHBConfConfig(confdeploy.data.address, confdeploy.data?.userId ?: "", "", "", confdeploy.data?.webUrl?.replace("\\", "") ?: "", true, 6000, "", "", confdeploy.data?.conf_id ?: "", "", "游客", "123", "888888888", false, false, false, false, false, confDetails, "", "", ""))

        // The map enables exactly two functions, document sharing and whiteboard sharing.
        val confFunction = ConfFunction()
        val hashMap = HashMap<String, Boolean>()
        hashMap["documentShare"] = true
        hashMap["whiteboardShare"] = true
        confFunction.functions = hashMap
        KHBEngine.getInstance().setConfFunction(confFunction)
        KHBEngine.getInstance().setToken("")
        KHBEngine.getInstance().startConf(this@ActivityJVBInfo)
    }
    var activityInfo:ActivityInfoBean? = null
    private var mActivityInfoBean: AddActivityBean? = null
    fun initView(){
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            // mActivityInfoBean stays null until getData finishes, so a tap before then passes a
            // null extra.
            startActivity(Intent(application,ActivityEditShopClass::class.java).putExtra("info",mActivityInfoBean))
        }
        tv_join.setOnClickListener{
            lifecycleScope.launch {
                // The coroutine runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed while getConf is still waiting.
                var conf = viewModel.getConf(meet_id)
                startConf(conf)
            }
        }
        // The two tabs swap text colours and show either the info panel or the schedule panel.
        type_1.setOnClickListener {
            type_1.setTextColor(resources.getColor(R.color.color_000000))
            type_2.setTextColor(resources.getColor(R.color.color_7e7e7e))
            ll_info.setVisibility(View.VISIBLE)
            ll_richeng.setVisibility(View.GONE)
        }
        type_2.setOnClickListener {
            type_1.setTextColor(resources.getColor(R.color.color_7e7e7e))
            type_2.setTextColor(resources.getColor(R.color.color_000000))
            ll_info.setVisibility(View.GONE)
            ll_richeng.setVisibility(View.VISIBLE)
        }
        tv_back.setOnClickListener {
            finish()
        }
        // These fields are lateinit, so any use of viewModel before this line would throw.
        respository = HomeRespository(ApiService.create())
        viewModel = HomeViewModel(respository)
    }
    //分享模块
    fun shareAction(){
        // The share text is the summary, the image is the first thumb path under the fixed host
        // (when there is one), and the link carries ids.
        val oks = OnekeyShare()
        // title标题
        oks.setTitle("课程详情")
        // titleUrl跳转链接
        oks.setTitleUrl("http://sharesdk.cn")
        // text是分享文本
        oks.setText(activityInfo?.summary)
        // imageUrl是图片的网络路径
        activityInfo?.thumb?.firstOrNull()?.let { oks.setImageUrl("https://www.app-server.example" + it) }
        // Because ids comes from toString(), a missing extra produces a link that ends in "null".
        oks.setUrl("https://m.class-share.example/#/activityDetail?ids=" + ids)
        // 启动分享GUI
        oks.show(MobSDK.getContext())
    }
    fun getData(ids: String) {
        lifecycleScope.launch {
            val response = viewModel.getActivityInfo(ids)
            activityInfo = response.data
            mActivityInfoBean = AddActivityBean()
            // The bean is filled even when response.data is null, and each field then holds the
            // text "null".
            mActivityInfoBean!!.id = activityInfo?.id.toString()
            mActivityInfoBean!!.name = activityInfo?.name.toString()
            mActivityInfoBean!!.duration = activityInfo?.duration.toString()
            mActivityInfoBean!!.startTime = activityInfo?.startTime.toString()
            // No data or no thumb list, like an empty list, leaves the thumb on the bean unset.
            for (item in activityInfo?.thumb.orEmpty()){
                if (!TextUtils.isEmpty(item)){
                    // Each non-empty entry is appended with a trailing comma, keeping the server's
                    // order: ["a","b"] gives "a,b,".
                    mActivityInfoBean!!.thumb = mActivityInfoBean!!.thumb + "$item,"
                }
            }
            mActivityInfoBean!!.summary = activityInfo?.summary.toString()
            // The views are filled only when data is present; otherwise the screen keeps its
            // layout defaults.
            response.data?.let {
                Log.v("activityinfo","1")
                tv_title2.setText(response.data?.name)
                tv_time2.setText(response.data?.startTime)
                // A null or empty desc, or detail below, is replaced by the placeholder text.
                if (!TextUtils.isEmpty(response.data?.desc)){
                    desc_1.setText(response.data?.desc)
                }else{
                    desc_1.setText("暂无描述")
                }
                if (!TextUtils.isEmpty(response.data?.detail)){
                    desc_2.setText(response.data?.detail)
                }else{
                    desc_2.setText("暂无描述")
                }
                // The avatar path is appended to the fixed host; the placeholder is shown while it
                // loads, and the image is cropped to a circle.
                Glide.with(application)
                    .load("https://www.app-server.example" + response.data?.avatar)
                    .apply(
                        RequestOptions.bitmapTransform(CircleCrop())
                            .placeholder(R.mipmap.head)
                    )
                    .into(img_head2)
                tv_name.setText(response.data?.nickname)
                // The click listener captures this response, so it opens the profile of this
                // course's uid.
                img_head2.setOnClickListener {
                    startActivity(Intent(application,ActivityPersonInfo::class.java).putExtra("uid",response.data?.uid))
                }
                tv_zhiye.setText("瑜伽教练")
                tv_info.setText(response.data?.introduction)
                // The schedule list from the response feeds the adapter of the schedule recycler.
                recyclerview_info.setAdapter(RiChengAdapter(response.data!!.schedule as ArrayList<RiChengBean>,application))
            }
        }
    }
}
