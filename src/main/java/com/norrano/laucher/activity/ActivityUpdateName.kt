/*
 * Lets the user rename their account. The save button sends the typed name to the server through
 * the view model and shows the reply's message, and the back button closes the screen. onCreate
 * must build the ApiService, repository and view model before initView sets the listeners, because
 * the save handler reads viewModel.
 */
package com.norrano.laucher.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.launch

class ActivityUpdateName : BaseActivity() {
    lateinit var viewModel: HomeViewModel;
    lateinit var respository: HomeRespository;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_updatename)
        val apiService = ApiService.create();
        respository = HomeRespository(apiService);
        viewModel = HomeViewModel(respository);
        initView()
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            finish();
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            lifecycleScope.launch {
                // Only the name is filled in; the other two arguments go as empty strings. Because
                // it runs in lifecycleScope, the request is cancelled if the activity is destroyed
                // first.
                val response = viewModel.updateAccount(
                    findViewById<EditText>(R.id.edt_name).text.toString(),
                    "",
                    ""
                );
                // response is nullable, so msg is read with a safe call.
                Toast.makeText(application, response?.msg, Toast.LENGTH_LONG).show();
            }
        }
    }

}
