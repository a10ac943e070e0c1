/*
 * Final step of a password reset. It reads a new password and sends it, together with the phone
 * and code passed from ForgetPasswordSecond, through LoginViewModel.resetpassword inside
 * lifecycleScope. A "200" reply closes the screen. A toggle switches the password field between
 * masked and plain text, tracked by eye, and a back control returns to the previous screen.
 */
package com.norrano.laucher.activity

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.norrano.appmarket.repository.LoginRepository
import com.norrano.appmarket.viewmodel.LoginViewModel
import com.norrano.laucher.repository.api.ApiService

import kotlinx.coroutines.launch

class ForgetPasswordThird : BaseActivity() {
    lateinit var respository:LoginRepository
    lateinit var viewModel: LoginViewModel
    /**
     * eye is 0 while the password is masked and 1 while it is shown; each click on op_password
     * flips it.
     */
    var eye=0;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.forget_password_third)
        initView()
    }

    private fun initView() {
        // Builds the service, then the repository, then the view model. viewModel is lateinit and
        // must be set here before any click reaches the login button.
        val service = ApiService.create()
        respository = LoginRepository(service)
        viewModel = LoginViewModel(respository)

        findViewById<Button>(R.id.btn_Login).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_password_2).text.toString())){
                    Toast.makeText(application,"请输入密码",Toast.LENGTH_LONG).show()
                }else{
                    lifecycleScope.launch {
                        // If the captcha extra is missing, let is skipped, no request is sent and
                        // response stays null. The phone extra must be present, or !! throws
                        // NullPointerException.
                        val response = intent.getStringExtra("captcha")?.let {
                            viewModel.resetpassword(
                                intent.getStringExtra("phone")!!,
                                it,
                                findViewById<EditText>(R.id.et_password_2).text.toString(),
                                findViewById<EditText>(R.id.et_password_2).text.toString()
                            )
                        }
                        // code is compared as a string. On success finish() runs first, and the
                        // toast still appears because it uses the application context.
                        if (response?.code == "200") {
                            finish()
                        }
                        Toast.makeText(application,response?.msg, Toast.LENGTH_LONG).show()
                    }

                }
            }

        })

        findViewById<LinearLayout>(R.id.op_password).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(eye==0){
                    findViewById<ImageView>(R.id.img_opt).background=resources.getDrawable(R.mipmap.eye_open)
                    // TYPE_CLASS_TEXT without the password variation shows the characters in
                    // clear. The else branch adds TYPE_TEXT_VARIATION_PASSWORD to mask them again.
                    findViewById<EditText>(R.id.et_password_2).inputType=InputType.TYPE_CLASS_TEXT
                    eye=1;
                }else{
                    findViewById<ImageView>(R.id.img_opt).background=resources.getDrawable(R.mipmap.eye_open)
                    findViewById<EditText>(R.id.et_password_2).inputType=InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    eye=0
                }
            }
        })
        findViewById<RelativeLayout>(R.id.rl_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }
}
