/*
 * Shows one meeting's details from a ConfidBean passed in the launching Intent under "detail", and
 * offers back, edit, invite and delete actions. onCreate builds a private ApiService,
 * HomeRespository and HomeViewModel chain and fills the title, time, meeting id and duration
 * views. It then starts a coroutine that fetches a MeetInfoBean by the meeting's cid, which the
 * edit action forwards to ActivityEditZhuanShuClass. Delete calls delMeet, toasts the reply
 * message and closes. Invite opens an action sheet whose clipboard item copies a text summary of
 * the meeting.
 */
package com.norrano.laucher.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.ralnoren.khbnew.utils.NetUtil
import com.ralnoren.khbnew.utils.TextUtils
import com.ralnoren.khbnew.utils.ToastUtils
import com.ralnoren.khbnew.widget.AlertView.AlertView
import com.norrano.laucher.data.MeetInfoBean
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.ConfidBean
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.launch

class ActivityConfDetail : BaseActivity() {

    /**
     * Set only by the getMeetInfo2 coroutine at the end of onCreate, and null until that call
     * returns.
     */
    private var meetInfoBean: MeetInfoBean? = null
    lateinit var viewModel:HomeViewModel
    lateinit var respository:HomeRespository
    /**
     * Read from the "detail" extra in onCreate; the header views, delete, the fetch and the invite
     * sheet all take their values from it.
     */
    private var confDetail : ConfidBean ?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conf_detail)

        val apiService = ApiService.create()
        respository = HomeRespository(apiService)
        viewModel = HomeViewModel(respository)

        val tvEdit = findViewById<TextView>(R.id.tv_edit)
        tvEdit.setOnClickListener {
            // Sends whatever meetInfoBean holds at click time, so the editor's input depends on
            // whether the fetch at the end of onCreate has finished.
            startActivity(Intent(application,ActivityEditZhuanShuClass::class.java).putExtra("meetinfo",meetInfoBean))
        }

        val tvInvia = findViewById<TextView>(R.id.tv_invita)
        tvInvia.setOnClickListener {
            popupSendJoin()
        }

        // Set after the click listeners are attached, which is fine because they read confDetail
        // only when clicked, after onCreate has run.
        confDetail = intent.getParcelableExtra<ConfidBean>("detail")

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = confDetail?.name
        val tv_time = findViewById<TextView>(R.id.tv_time)
        tv_time.text = confDetail?.time
        val tvMeetid = findViewById<TextView>(R.id.tv_meetID)
        tvMeetid.text = confDetail?.cid

        val imgBack = findViewById<RelativeLayout>(R.id.img_back)
        imgBack.setOnClickListener {
            finish()
        }

        val tvDuring = findViewById<TextView>(R.id.tv_time_during)

        tvDuring.text = TextUtils.getHM(TextUtils.compareTime(confDetail?.startTime,confDetail?.stopTime))

        findViewById<TextView>(R.id.tv_del).setOnClickListener {
            lifecycleScope.launch {
                // The reply message is toasted with a null-safe read of ret, and the screen closes
                // after the call whatever the reply says.
                val ret = viewModel.delMeet(confDetail!!.cid)
                ToastUtils.show(application,ret?.msg,Toast.LENGTH_LONG)
                finish()
            }
        }

        lifecycleScope.launch {
            // Only the data field of the response is kept.
            meetInfoBean = viewModel.getMeetInfo2(confDetail!!.cid).data

        }
    }

    private fun popupSendJoin() {
        AlertView.Builder().setContext(mContext)
                .setStyle(AlertView.Style.ActionSheet)
                .setMessage(null)
                .setCancelText(getString(R.string.cancel))
                .setDestructive("微信分享", "发送短信","发送邮件","复制到剪贴板")
                .setOnItemClickListener { o, position ->
                    if (position == -1) {
                        return@setOnItemClickListener
                    }
                    // An item acts only when NetUtil reports a network and confDetail is set;
                    // otherwise the tap does nothing and shows no message.
                    if (NetUtil.getNetStatus(mContext)) {
                        if (confDetail != null) {
                            // Positions index the labels given to setDestructive in order, so
                            // position 3 is the fourth label.
                            when (position) {
                                0 -> {

                                }
                                3 -> {
                                    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("meeting",
                                        "${confDetail?.name} 会议号：${confDetail?.cid} 时间：${confDetail?.startTime}"))
                                    ToastUtils.showShort(mContext, "复制成功")
                                }
                            }
                        }
                    }
                }.build()
                .setCancelable(true)
                .show()
    }
}
