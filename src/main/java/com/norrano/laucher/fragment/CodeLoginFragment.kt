/*
 * Logs a user in with a phone number and a texted code. The get-code tap starts a 60-second
 * countdown on its label and asks the view model to send a code. The login tap sends the number
 * and code; on code "200" it opens MainActivity, stores the number and the user data, and closes
 * the activity. initView reads the saved number back into the account field and builds the view
 * model that both taps use.
 */
package com.norrano.laucher.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.ralnoren.khbnew.R
import com.norrano.appmarket.repository.LoginRepository
import com.norrano.appmarket.viewmodel.LoginViewModel
import com.norrano.laucher.repository.activity.MainActivity
import com.norrano.laucher.repository.api.ApiService
import com.ralnoren.khbnew.utils.SpUtils

import kotlinx.coroutines.launch

class CodeLoginFragment : BaseFragment() {
    /**
     * A single dialog reused by showDialog; the login reply dismisses it if it exists.
     */
    var dialog: Dialog? = null
    var timer: CountDownTimer? = null

    /**
     * Both are created in initView, and reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var respository: LoginRepository
    lateinit var viewModel: LoginViewModel

    override fun getLayoutResources(): Int {
        return R.layout.code_login_fragment
    }

    override fun initView() {
        respository= LoginRepository(ApiService.create())
        viewModel= LoginViewModel(respository)

        // Prefills the last number that logged in; getData gives null when none is stored, so the
        // field stays as it is.
        if (activity?.let { getData(it,"moble") }!=null){
            requireView().findViewById<EditText>(R.id.et_account).setText(getData(requireActivity(),"moble"))
        }

        //获取验证码
        requireView().findViewById<TextView>(R.id.tv_getCode).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val et_account=requireView().findViewById<EditText>(R.id.et_account)
                // An empty field stops here with a toast, so no countdown starts and no code is
                // requested.
                if (TextUtils.isEmpty(et_account.text)){
                    Toast.makeText(activity as Context, "请输入手机号", Toast.LENGTH_LONG).show()
                }
                else{
                    //验证码获取倒计时
                    timer = object : CountDownTimer(60000, 1000) {
                        override fun onFinish() { //倒计时完成
                            if (requireView().findViewById<TextView>(R.id.tv_getCode) != null) {
                                requireView().findViewById<TextView>(R.id.tv_getCode).setText("重新获取验证码!")
                                requireView().findViewById<TextView>(R.id.tv_getCode).setEnabled(true)
                            }
                        }

                        override fun onTick(millisUntilFinished: Long) {//每隔一秒执行一次
                            if (requireView().findViewById<TextView>(R.id.tv_getCode)!=null){
                                requireView().findViewById<TextView>(R.id.tv_getCode).setText((millisUntilFinished / 1000).toString() + "秒后重新发送")
                                requireView().findViewById<TextView>(R.id.tv_getCode).setEnabled(false)
                            }
                        }
                    }.start()
                    // The countdown has already started by now; whatever the reply, its msg is
                    // toasted, and lifecycleScope drops the call if the fragment is destroyed.
                    lifecycleScope.launch {
                        val sendCodeResponse = viewModel.sendCode(et_account.text.toString(),"login")
                        Toast.makeText(activity as Context,sendCodeResponse.msg, Toast.LENGTH_LONG).show()
                    }

                }
            }
        })

        //登录
        requireView().findViewById<Button>(R.id.btn_Login).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val et_account=requireView().findViewById<EditText>(R.id.et_account)
                // Both fields must be non-empty before the request is made; each missing one gets
                // its own toast and an early return.
                if (TextUtils.isEmpty(et_account.text.toString())){
                    Toast.makeText(activity as Context, "请输入手机号", Toast.LENGTH_LONG).show()
                    return
                }
                val et_password=requireView().findViewById<EditText>(R.id.et_password)
                if (TextUtils.isEmpty(et_password.text.toString())){
                    Toast.makeText(activity as Context, "请输入验证码", Toast.LENGTH_LONG).show()
                    return
                }
                lifecycleScope.launch{
                    val loginResponse = viewModel.loginbycode(et_account.text.toString(),et_password.text.toString())
                    dialog?.dismiss()
                    // Only the string "200" counts as success; any other code leaves the user
                    // here, and the reply's msg is toasted either way.
                    if (loginResponse.code.equals("200")){
                        var intent=Intent(activity as Context,MainActivity::class.java)
                        startActivity(intent)
                        // Saving the number here is what lets initView prefill it next time; user
                        // data is stored only when the reply carries it.
                        activity?.let { saveData(it,"moble",et_account.text.toString()) }
                        loginResponse.data?.let { SpUtils.setUserInfo(activity as Context, it) }
                        activity?.finish()
                    }

                    Toast.makeText(activity as Context,loginResponse.msg, Toast.LENGTH_LONG).show()
                }

            }
        })
    }

    /**
     * Creates the dialog once and reuses it, but inflates fresh content on every call. Type "1"
     * shows the title and any other value hides it; without an activity the dialog stays null and
     * nothing shows.
     */
    fun showDialog(type: String) {
        val contentView = View.inflate(activity as Context, R.layout.dialog_request, null)
        if (dialog == null) {
            dialog = activity?.let { Dialog(it, R.style.MyDialog) }
        }
        if (type == "1") {
            contentView.findViewById<View>(R.id.tv_title).visibility = View.VISIBLE
        } else {
            contentView.findViewById<View>(R.id.tv_title).visibility = View.GONE
        }
        if (dialog != null) {
            dialog!!.setContentView(contentView)
        }
        if (dialog != null) {
            dialog!!.show()
        }
    }

    //存储数据到本地
    fun saveData(context: Activity, key: String, info: String) { //传入一个key和info储存到本地
        // The key names both the preferences file and the entry, so "moble" writes entry "moble"
        // in file "moble"; apply writes in the background.
        val sp = context.getSharedPreferences(key, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString(key, info) //储存你输入的信息
        editor.apply()
    }

    /**
     * Reads the entry that saveData wrote under the same key; an absent or empty value comes back
     * as null, so callers treat both as nothing stored.
     */
    fun getData(context: Activity, key: String): String? { //传入一个key去获取本地存储的信息
        val sp = context.getSharedPreferences(key, Context.MODE_PRIVATE)
        val info = sp.getString(key, "") //获得的就是你输入的信息
        if (info != null) {
            return if (info.isEmpty()) { //你获得的信息有可能是空值，所以先进行check
                null
            } else info
        } else {
            throw NullPointerException()
        }
    }



    override fun loadData() {

    }

    // The countdown stops with the view, so no tick reaches a screen that is gone.
    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }



}
