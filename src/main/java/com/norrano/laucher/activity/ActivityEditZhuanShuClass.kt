/*
 * Shows the course edit screen: it loads the shared class-creation layout, replaces its title,
 * builds a HomeViewModel over HomeRespository, and closes when the back arrow is tapped.
 */
package com.norrano.laucher.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.norrano.laucher.data.MeetInfoBean
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.ConfidBean
import com.norrano.laucher.viewmodel.HomeViewModel

class ActivityEditZhuanShuClass : BaseActivity() {
    lateinit var respository: HomeRespository
    lateinit var viewModel: HomeViewModel

    private var confDetail: ConfidBean? = null
    private var meetInfoBean: MeetInfoBean?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_zhuanshu_class)
        // Set in code because this screen reuses the class-creation layout.
        findViewById<TextView>(R.id.tv_title).text = "编辑课程"
        val service = ApiService.create()
        respository = HomeRespository(service)
        viewModel = HomeViewModel(respository)
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
    }
}
