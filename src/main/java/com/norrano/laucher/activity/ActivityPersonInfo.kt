/*
 * Shows another user's profile. It builds its own ApiService, HomeRespository and HomeViewModel
 * chain and reads "uid" from the intent. A lifecycleScope coroutine then fetches the profile and
 * fills the avatar, name and introduction views once the response arrives.
 */
package com.norrano.laucher.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.norrano.appmarket.data.UserBean
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel

import kotlinx.coroutines.launch

class ActivityPersonInfo : BaseActivity() {
    lateinit var  viewModel: HomeViewModel
    lateinit var  respository: HomeRespository
    var uid: String = ""
    var userBean: UserBean?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_info)
        val apiService = ApiService.create()
        respository = HomeRespository(apiService)
        viewModel = HomeViewModel(respository)
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }

        // toString() on a missing extra gives the string "null", so uid is never a Kotlin null.
        uid = intent.getStringExtra("uid").toString()
        // The coroutine is cancelled with the activity's lifecycle, so the view updates below only
        // run while the screen still exists.
        lifecycleScope.launch {
            // Missing data leaves userBean null; the views below then get null values and the
            // avatar URL ends in "null".
            userBean = viewModel.getPersonInof(uid).data
            // The avatar is circle-cropped, and R.mipmap.head is shown as a placeholder until the
            // image loads.
            Glide.with(application)
                .load("https://www.confhost.example" + userBean?.avatar).apply(
                RequestOptions.bitmapTransform(
                    CircleCrop()
                ).placeholder(
                    R.mipmap.head
                )
            ).into(findViewById<ImageView>(R.id.img_head2))

            findViewById<TextView>(R.id.tv_name).setText(userBean?.nickname)
            // The occupation text is fixed and does not come from userBean.
            findViewById<TextView>(R.id.tv_zhiye).setText("瑜伽教练")
            findViewById<TextView>(R.id.tv_info).setText(userBean?.introduction)
        }
    }
}
