/*
 * Shows one activity's detail screen. onCreate builds the click handlers and a repository-backed
 * view model, reads the "ids" and "meet_id" extras, and then getData loads the activity. getData
 * fills in the title, time, descriptions, host avatar, schedule list, collect icon and join button
 * label. The loaded bean is kept in activityInfo, and the share and collect handlers read it
 * later. The join button's own text decides what a tap does: the join label fetches a conference
 * deployment for startConf to launch in the KHB engine, and any other label confirms an order.
 */
package com.norrano.laucher.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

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
import com.norrano.laucher.data.RiChengBean
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.ConfDeployResponse
import com.norrano.laucher.viewmodel.HomeViewModel

import kotlinx.coroutines.launch

class ActivityInfo : BaseActivity() {

    /**
     * Activity key taken from the "ids" extra and sent with the load, order and collect requests.
     */
    var ids = ""
    /**
     * Meeting key taken from the "meet_id" extra and sent only to getConf.
     */
    var meet_id = ""
    lateinit var viewModel : HomeViewModel
    lateinit var respository : HomeRespository
    /**
     * Stays null until getData gets data. The share and collect handlers read it, and the collect
     * handler also flips its iscollect flag.
     */
    var activityInfo : ActivityInfoBean? = null
    lateinit var mAdapter: AttentionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_2)
        // initView must run before getData, because initView creates viewModel and getData uses it
        // at once.
        initView()
        // toString turns a missing extra into the text "null", not an empty string.
        ids = intent.getStringExtra("ids").toString()
        meet_id = intent.getStringExtra("meet_id").toString()
        getData(ids)

        Log.v("activityinfo","0")
    }

    fun initView(){
        findViewById<LinearLayout>(R.id.ll_share).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                shareAction()
            }
        })

        findViewById<TextView>(R.id.tv_join).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var tvJoin = findViewById<TextView>(R.id.tv_join)
                // The label text chooses the branch. The join label, set by getData or by a
                // successful order, starts the conference; any other label confirms an order.
                if (tvJoin.text.toString().equals("加入活动")){
                    lifecycleScope.launch{
                        val confdeploy = viewModel.getConf(meet_id)
                        startConf(confdeploy)
                    }
                }else{
                    lifecycleScope.launch{
                        val record = viewModel.ConfirmOrder(ids)
                        // Only a successful order switches the label, so the next tap goes to the
                        // conference branch.
                        if (record.code == "200") {
                            findViewById<TextView>(R.id.tv_join).setText("加入活动")
                        }
                        // The server message is shown whether or not the order succeeded.
                        Toast.makeText(this@ActivityInfo.application,record?.msg,Toast.LENGTH_LONG).show()
                    }
                }
            }
        })

        findViewById<LinearLayout>(R.id.ll_collect).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                lifecycleScope.launch{
                    // The flag is flipped before the result is known and restored from oldCollect
                    // if the server answers code "0". For example, "1" sends "2" and becomes "0",
                    // then goes back to "1" on code "0".
                    val oldCollect = activityInfo?.iscollect
                    // With no activityInfo yet, the nullable equals gives false, so a collect
                    // request with "1" is sent.
                    val collect = if (activityInfo?.iscollect.equals("1")){
                        val result = viewModel.collectOperate(ids,"2")
                        activityInfo?.iscollect = "0"
                        result
                    }else{
                        val result = viewModel.collectOperate(ids,"1")
                        activityInfo?.iscollect = "1"
                        result
                    }
                    if (collect?.code.equals("0")){
                        activityInfo?.iscollect = oldCollect.toString()
                    }
                    // The icon follows the flag as it stands after any restore, not the request
                    // that was sent.
                    if (activityInfo?.iscollect.equals("1")){
                        findViewById<ImageView>(R.id.img_collect).background = resources.getDrawable(R.mipmap.collected_icon)
                    }else{
                        findViewById<ImageView>(R.id.img_collect).background = resources.getDrawable(R.mipmap.collect_icon)
                    }
                }
            }
        })
        // type_1 and type_2 work as tabs: the tapped one turns dark, the other turns grey, and
        // only its panel stays visible.
        findViewById<TextView>(R.id.type_1).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                findViewById<TextView>(R.id.type_1).setTextColor(resources.getColor(R.color.color_000000))
                findViewById<TextView>(R.id.type_2).setTextColor(resources.getColor(R.color.color_7e7e7e))
                findViewById<LinearLayout>(R.id.ll_info).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_richeng).visibility = View.GONE
            }
        })

        findViewById<TextView>(R.id.type_2).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                findViewById<TextView>(R.id.type_1).setTextColor(resources.getColor(R.color.color_7e7e7e))
                findViewById<TextView>(R.id.type_2).setTextColor(resources.getColor(R.color.color_000000))
                findViewById<LinearLayout>(R.id.ll_info).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_richeng).visibility = View.VISIBLE
            }
        })

        findViewById<TextView>(R.id.tv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })



        // The view model is built at the end of initView; click handlers run only after onCreate
        // returns, so they find it set.
        val retrofitService = ApiService.create()
        respository = HomeRespository(retrofitService)
        viewModel = HomeViewModel(respository)
    }

    internal fun startConf(confdeploy: ConfDeployResponse) {
        // Without a conference (server down, unknown meeting) nothing is started.
        if (confdeploy.data == null) return
        val engine = KHBEngine.getInstance()
        engine.init(this)

        val confExtraData = ConfExtraData()
        // 去掉地址中的反斜杠及末尾的斜杠
        confdeploy.data.address = confdeploy.data.address.replace("\\","")
        if (confdeploy.data.address.substring(confdeploy.data.address.length-1).equals("/")){
            confdeploy.data.address = confdeploy.data.address.substring(0,confdeploy.data.address.length-1)
        }
        confExtraData.confMode = "freeCamera"

        /*进入会议*/
        val khbConfConfig = KHBConfConfig(
            server = confdeploy.data.address,
            userId = confdeploy.data.userId,
            vrurl = confdeploy.data.webUrl.replace("\\",""),
            nickname = "游客",
            docServer = confdeploy.data.conf_id,
            peerId = "123",
            roomID = "888888888",
            isOpenMic = false,
            isOpenCam = false,
            extras = confExtraData
        )
        // The config carries the cleaned address, the server's userId, its conf_id as docServer
        // and its webUrl without backslashes. Nickname, peer and room values are fixed, and mic
        // and camera start off.
        engine.setConfig(khbConfConfig)

        val confFunction = ConfFunction()
        // Only document sharing and whiteboard sharing are switched on in the function map given
        // to the engine.
        val functions = hashMapOf<String, Boolean>()
        functions["documentShare"] = true
        functions["whiteboardShare"] = true
        confFunction.setFunctions(functions)
        engine.setConfFunction(confFunction)
        engine.setToken("")
        // startConf is called last, after init, the config, the functions and an empty token are
        // set on the shared engine instance.
        engine.startConf(this)
    }

    fun shareAction(){
        val oks  =  OnekeyShare()
        oks.setTitle("课程详情")
        oks.setTitleUrl("http://sharesdk.cn")
        // If tapped before getData finishes, activityInfo is null, so the summary is null and the
        // link ends in "null".
        oks.setText(activityInfo?.summary)
        // The first thumb is the image; without one (none yet, or an empty list) none is set.
        activityInfo?.thumb?.firstOrNull()?.let { oks.setImageUrl("https://www.media-host.example" + it) }
        oks.setUrl("https://m.share-host.example/#/activityDetail?ids=" + activityInfo?.id)
        // The share panel is opened with the MobSDK context, not this activity.
        oks.show(MobSDK.getContext())
    }

    fun getData(ids : String){
        lifecycleScope.launch{
            val response = viewModel.getActivityInfo(ids)
            // The result is stored even when null, so a load without data leaves activityInfo
            // empty.
            activityInfo = response.data
            if (response.data != null){
                Log.v("activityinfo","1")
                val data = response.data
                findViewById<TextView>(R.id.tv_title2).setText(data?.name)
                findViewById<TextView>(R.id.tv_time2).setText(data?.startTime)
                // An empty or null desc or detail falls back to the same placeholder text.
                if (!TextUtils.isEmpty(data?.desc)){
                    findViewById<TextView>(R.id.desc_1).setText(data?.desc)
                }else{
                    findViewById<TextView>(R.id.desc_1).setText("暂无描述")
                }
                if (!TextUtils.isEmpty(data?.detail)){
                    findViewById<TextView>(R.id.desc_2).setText(data?.detail)
                }else{
                    findViewById<TextView>(R.id.desc_2).setText("暂无描述")
                }
                // The avatar path is appended to the media host, drawn as a circle, and shows
                // R.mipmap.head as its placeholder.
                Glide.with(application).load("https://www.media-host.example"+data?.avatar).apply(
                    RequestOptions.bitmapTransform(
                        CircleCrop()).placeholder(R.mipmap.head)).into(findViewById<ImageView>(R.id.img_head2))
                findViewById<TextView>(R.id.tv_name).setText(data?.nickname)
                // Tapping the avatar opens ActivityPersonInfo with the host's uid under "uid".
                findViewById<ImageView>(R.id.img_head2).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        this@ActivityInfo.startActivity(Intent(application,ActivityPersonInfo::class.java).putExtra("uid",data?.uid))
                    }
                })
                findViewById<TextView>(R.id.tv_zhiye).setText("瑜伽教练")

                findViewById<TextView>(R.id.tv_info).setText(data?.introduction)

                findViewById<RecyclerView>(R.id.recyclerview_info).adapter = RiChengAdapter(data?.schedule as ArrayList<RiChengBean>,this@ActivityInfo.application)


                // The icon here uses the same rule as the collect handler: "1" means collected.
                if (response.data?.iscollect.equals("1")){
                    findViewById<ImageView>(R.id.img_collect).background = resources.getDrawable(R.mipmap.collected_icon)
                }else{
                    findViewById<ImageView>(R.id.img_collect).background = resources.getDrawable(R.mipmap.collect_icon)
                }

                // The join label shows when isbuy is "1", or otherwise when isticket is "2". Any
                // other case gets the register label, and a tap on it confirms an order. For
                // example, isbuy "0" with isticket "2" gives the join label.
                if (response.data?.isbuy.equals("1")){
                    findViewById<TextView>(R.id.tv_join).text = "加入活动"
                }else{
                    if (response.data?.isticket.equals("2")){
                        findViewById<TextView>(R.id.tv_join).text = "加入活动"
                    }else{
                        findViewById<TextView>(R.id.tv_join).text = "注册报名"
                    }
                }
            }
        }
    }
}
