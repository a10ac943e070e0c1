/*
 * Offers share options for the signed-in user's own meeting room. onCreate builds the service,
 * repository and view model. It then starts a coroutine that loads the room by the stored user's
 * selfConf value into mMeetInfoBean. The listeners are set without waiting for that load. The
 * QR-code option opens ActivityErWeiMa with the room URL under "conf_url", and the back image
 * closes the screen.
 */
package com.norrano.laucher.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.norrano.laucher.data.MeetInfoBean
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import com.ralnoren.khbnew.utils.SpUtils
import kotlinx.coroutines.launch

class ActivityZhuanShuClass : BaseActivity() {
    lateinit var viewModel: HomeViewModel;
    lateinit var respository: HomeRespository;

    /**
     * The signed-in user's own meeting room, loaded in onCreate; null until the server answers.
     */
    var mMeetInfoBean: MeetInfoBean?=null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhuanshu_class)
        val apiService = ApiService.create();
        respository = HomeRespository(apiService);
        viewModel = HomeViewModel(respository);
        // lifecycleScope runs on the main thread, so this assignment cannot overlap the click
        // handler that reads the field.
        lifecycleScope.launch { mMeetInfoBean = viewModel.getMeetInfo(SpUtils.getUserInfo(this@ActivityZhuanShuClass).selfConf).data }
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish();
        }
        findViewById<View>(R.id.itv_we_chat).setOnClickListener {
        }
        findViewById<View>(R.id.itv_email).setOnClickListener {
        }
        findViewById<View>(R.id.itv_copy).setOnClickListener {
        }
        findViewById<View>(R.id.itv_erweima).setOnClickListener {
            // While the load is pending or if it returned no data, the extra is null.
            startActivity(Intent(application,ActivityErWeiMa::class.java).putExtra("conf_url",mMeetInfoBean?.roomUrl));
        }
        findViewById<View>(R.id.itv_short_msg).setOnClickListener {
        }
    }

}
