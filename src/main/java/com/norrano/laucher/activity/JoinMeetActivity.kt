/*
 * Shows the activity_join_meet layout and builds the same ApiService, HomeRespository and
 * HomeViewModel chain as HomeActivity. It then reads the data URI of the launching intent;
 * onCreate does nothing else.
 */
package com.norrano.laucher.activity

import android.os.Bundle
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel

class JoinMeetActivity : BaseActivity() {
    lateinit var respository: HomeRespository
    lateinit var viewModel: HomeViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_meet)
        val apiService = ApiService.create()
        respository = HomeRespository(apiService)
        viewModel = HomeViewModel(respository)

        intent.data

    }
}
