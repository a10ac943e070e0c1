/*
 * First step of a password reset. It requests a verification code for the entered phone number
 * with the purpose "resetpwd". If the response code is "200", it opens ForgetPasswordSecond with
 * the number as the "phone" extra and closes. initView creates the repository and view model
 * before wiring the click listeners that use them.
 */
package com.norrano.laucher.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.norrano.appmarket.repository.LoginRepository
import com.norrano.appmarket.viewmodel.LoginViewModel
import com.norrano.laucher.data.SendCodeResponse
import com.norrano.laucher.repository.api.ApiService

import kotlinx.coroutines.launch

class ForgetPasswordFirst : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.forget_password_one)
        initView()

    }

    lateinit var respository: LoginRepository
    lateinit var viewModel: LoginViewModel
    private fun initView() {
        val apiService = ApiService.create()
        this.respository = LoginRepository(apiService)
        this.viewModel = LoginViewModel(this.respository)

        findViewById<Button>(R.id.btn_Login).setOnClickListener {
            val phoneNumber = findViewById<EditText>(R.id.et_phone)

            // Only emptiness is checked, so any non-empty text, including spaces, is sent as the
            // phone number.
            if(TextUtils.isEmpty(phoneNumber.text.toString())){
                Toast.makeText(application,"请输入手机号",Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            lifecycleScope.launch {
                // The phone field is read again inside the coroutine, so its text at launch time
                // is what gets sent and forwarded.
                val res: SendCodeResponse = viewModel.sendCode(findViewById<EditText>(R.id.et_phone).text.toString(),"resetpwd")
                // The code is compared as the string "200"; any other value leaves the user on
                // this screen to retry.
                if(res.code.equals("200")){
                    val intent = Intent(application,ForgetPasswordSecond::class.java)
                    intent.putExtra("phone",findViewById<EditText>(R.id.et_phone).text.toString())
                    startActivity(intent)
                    finish()
                }
                // The server message is shown for both success and failure. It uses the
                // application context, so the toast is not tied to this finished activity.
                Toast.makeText(application,res.msg,Toast.LENGTH_LONG).show()

            }

        }

        // Back goes through onBackPressed rather than finish, so any back handling in BaseActivity
        // also applies.
        findViewById<RelativeLayout>(R.id.rl_back).setOnClickListener {
            onBackPressed()
        }
    }
}
