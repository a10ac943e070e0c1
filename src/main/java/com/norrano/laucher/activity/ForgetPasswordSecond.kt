/*
 * Second step of a password reset. It shows the phone number it was given, runs a 60-second resend
 * countdown, and collects a four-digit code typed one digit per field. Text watchers move focus
 * forward after each digit and disable the field just filled. Delete-key listeners on fields 2 to
 * 4 move focus back and clear the previous field. Every watcher calls nextAction, which only goes
 * ahead once all four fields hold text; it then passes the joined code and the phone to
 * ForgetPasswordThird and closes this screen.
 */
package com.norrano.laucher.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity

class ForgetPasswordSecond : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.forget_password_second)

        val phone: TextView = findViewById<TextView>(R.id.tv_phone)
        // The same phone extra is read again in nextAction and passed on unchanged. If it is
        // absent, Kotlin string concatenation shows the literal "null" after the prefix.
        phone.text = "+86 " + (intent.getStringExtra("phone"))

        // Counts down 60000 ms in 1000 ms steps. Each tick shows the whole seconds left, e.g.
        // 59400 ms / 1000 = 59, and keeps tv_num disabled so it cannot be tapped until onFinish
        // enables it again.
        val timeCount: CountDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_num).text =
                    (millisUntilFinished / 1000).toString() + "秒后重新发送"
                findViewById<TextView>(R.id.tv_num).isEnabled = false
            }

            // After the last tick the label switches to the re-request text and tv_num becomes
            // enabled; this class sets no click handler on it.
            override fun onFinish() {
                findViewById<TextView>(R.id.tv_num).text = "重新获取验证码!"
                findViewById<TextView>(R.id.tv_num).isEnabled = true
            }
        }
        timeCount.start()
        // Cancelling on ON_DESTROY stops onTick and onFinish from calling findViewById on an
        // activity that has already finished, for example after nextAction calls finish().
        lifecycle.addObserver(LifecycleEventObserver { _, e -> if (e == Lifecycle.Event.ON_DESTROY) timeCount.cancel() })
        initView()
    }

    /**
     * Called after every single-digit entry. The nested emptiness checks make it do nothing until
     * all four fields hold text, so calls from fields 1 to 3 during normal typing return without
     * effect.
     */
    private fun nextAction() {
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_num1).text.toString())) {
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_num2).text.toString())) {
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_num3).text.toString())) {
                    if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_num4).text.toString())) {
                        var intent:Intent = Intent(application, ForgetPasswordThird::class.java)
                        // Digits are joined in field order, so entries 1, 2, 3 and 4 give the
                        // captcha "1234".
                        var captcha:String = findViewById<EditText>(R.id.et_num1).text.toString()+
                                findViewById<EditText>(R.id.et_num2).text.toString()+
                                findViewById<EditText>(R.id.et_num3).text.toString()+
                                findViewById<EditText>(R.id.et_num4).text.toString()
                        intent.putExtra("captcha",captcha)
                            .putExtra("phone",getIntent().getStringExtra("phone"))
                        startActivity(intent)
                        // finish() removes this screen, so back from the third step skips code
                        // entry. It also ends the lifecycle, which cancels the countdown.
                        finish()
                    }
                }
            }
        }
    }

    private fun initView() {

        findViewById<EditText>(R.id.et_num1).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only a length of exactly 1 moves focus forward. Clearing the field (length 0), as
            // the et_num2 delete handler does with setText(""), leaves focus where that handler
            // put it.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 1) {
                    // The next field is enabled before requestFocus because a disabled view cannot
                    // take focus.
                    findViewById<EditText>(R.id.et_num2).isEnabled = (true)
                    findViewById<EditText>(R.id.et_num2).requestFocus()
                    // Disabling the filled box leaves only the next one editable, so digits cannot
                    // pile up in an earlier box.
                    findViewById<EditText>(R.id.et_num1).isEnabled = (false)
                    nextAction()
                }
            }
        })
        findViewById<EditText>(R.id.et_num2).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 1) {
                    findViewById<EditText>(R.id.et_num3).isEnabled = (true)
                    findViewById<EditText>(R.id.et_num3).requestFocus()
                    findViewById<EditText>(R.id.et_num2).isEnabled = (false)
                    nextAction()
                }
            }
        })
        findViewById<EditText>(R.id.et_num3).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 1) {
                    findViewById<EditText>(R.id.et_num4).isEnabled = (true)
                    findViewById<EditText>(R.id.et_num4).requestFocus()
                    findViewById<EditText>(R.id.et_num3).isEnabled = (false)
                    nextAction()
                }
            }
        })
        findViewById<EditText>(R.id.et_num4).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 1) {
                    // The last box has no next box, so it only calls nextAction, which goes ahead
                    // once fields 1 to 3 also hold text.
                    nextAction()
                }
            }
        })
        // Returning true for KEYCODE_DEL consumes both the down and up events, so the key never
        // deletes text in this field. On key-up the handler instead disables this field, enables
        // et_num1, clears it and opens the soft keyboard there so the earlier digit can be
        // retyped. et_num1 has no such listener.
        findViewById<EditText>(R.id.et_num2).setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                //此处相应删除、回退等一系列操作
                if (event.action == KeyEvent.ACTION_UP) {
                    Log.v("keyevent", "2")
                    findViewById<EditText>(R.id.et_num2).isEnabled = (false)
                    findViewById<EditText>(R.id.et_num1).isEnabled = (true)
                    findViewById<EditText>(R.id.et_num1).requestFocus()
                    // Clearing et_num1 fires its watcher with length 0, which does not move focus
                    // forward, so focus stays here.
                    findViewById<EditText>(R.id.et_num1).setText("")
                    val inputManager: InputMethodManager = findViewById<EditText>(R.id.et_num1).context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    // Asks the input method to show its keyboard on the field that just got focus;
                    // flag 0 requests no extra behaviour.
                    inputManager.showSoftInput(findViewById<EditText>(R.id.et_num1), 0)
                }
            }
            // Only delete is consumed; other keys (back, hardware digits) go on as usual.
            return@OnKeyListener event.keyCode == KeyEvent.KEYCODE_DEL
        })
        // Same pattern one box later: delete on et_num3 moves focus back to et_num2 and empties
        // it.
        findViewById<EditText>(R.id.et_num3).setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                //此处相应删除、回退等一系列操作
                if (event.action == KeyEvent.ACTION_UP) {
                    Log.v("keyevent", "2")
                    findViewById<EditText>(R.id.et_num3).isEnabled = (false)
                    findViewById<EditText>(R.id.et_num2).isEnabled = (true)
                    findViewById<EditText>(R.id.et_num2).requestFocus()
                    findViewById<EditText>(R.id.et_num2).setText("")
                    val inputManager: InputMethodManager = findViewById<EditText>(R.id.et_num2).context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.showSoftInput(findViewById<EditText>(R.id.et_num2), 0)
                }
            }
            return@OnKeyListener event.keyCode == KeyEvent.KEYCODE_DEL
        })
        findViewById<EditText>(R.id.et_num4).setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                //此处相应删除、回退等一系列操作
                if (event.action == KeyEvent.ACTION_UP) {
                    Log.v("keyevent", "2")
                    findViewById<EditText>(R.id.et_num4).isEnabled = (false)
                    findViewById<EditText>(R.id.et_num3).isEnabled = (true)
                    findViewById<EditText>(R.id.et_num3).requestFocus()
                    findViewById<EditText>(R.id.et_num3).setText("")
                    // Unlike the handlers for fields 2 and 3, this one also empties the current
                    // field, so both the last digit and the one before it must be retyped.
                    findViewById<EditText>(R.id.et_num4).setText("")
                    val inputManager: InputMethodManager = findViewById<EditText>(R.id.et_num3).context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.showSoftInput(findViewById<EditText>(R.id.et_num3), 0)
                }
            }
            return@OnKeyListener event.keyCode == KeyEvent.KEYCODE_DEL
        })
    }


}
