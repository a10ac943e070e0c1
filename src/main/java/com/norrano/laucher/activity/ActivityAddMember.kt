/*
 * Collects a name and a phone number, checks that neither is empty, then adds a member through
 * HomeViewModel and closes the screen. onCreate builds its own ApiService, HomeRespository and
 * HomeViewModel chain, so this view model belongs to this activity instance alone. The search
 * button's handler checks the name before the phone, and only when both pass does it launch a
 * coroutine that calls addMember and then finish.
 */
package com.norrano.laucher.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fenronix.khbuilib.ui.BaseActivity
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.utils.TextUtils
import com.ralnoren.khbnew.utils.ToastUtils
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.launch

class ActivityAddMember : BaseActivity() {

    lateinit var viewModel:HomeViewModel
    lateinit var respository: HomeRespository
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_member)
        val apiService = ApiService.create()
        respository = HomeRespository(apiService)
        viewModel = HomeViewModel(respository)

        val imgBack = findViewById<ImageView>(R.id.img_back)
        imgBack.setOnClickListener {
            finish()
        }

        val btnSearch = findViewById<Button>(R.id.btn_search)
        btnSearch.setOnClickListener {
            val name = findViewById<EditText>(R.id.edt_name)
            // The name is checked first, so with both fields empty only the name toast appears and
            // the click returns without any call to the view model.
            if (TextUtils.isEmpty(name.text.toString())){
                ToastUtils.show(application, "请填写名称", Toast.LENGTH_LONG)
                return@setOnClickListener
            }
            val phone = findViewById<EditText>(R.id.edt_phone)
            if (TextUtils.isEmpty(phone.text.toString())){
                ToastUtils.show(application, "请填写手机号", Toast.LENGTH_LONG)
                return@setOnClickListener
            }

            // lifecycleScope ties this coroutine to the activity, so it is cancelled if the
            // activity is destroyed before it completes.
            lifecycleScope.launch {
                val phone = findViewById<EditText>(R.id.edt_phone).text.toString()
                val name = findViewById<EditText>(R.id.edt_name).text.toString()
                // finish comes after addMember in the same coroutine, and addMember's result is
                // not looked at before the screen closes.
                viewModel.addMember(phone,name)
                finish()
            }
        }
    }

}
