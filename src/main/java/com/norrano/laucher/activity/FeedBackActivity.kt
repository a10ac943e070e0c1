/*
 * Collects feedback text. The send button only checks that the field is not empty: if it is, a
 * prompt toast is shown; otherwise a success toast is shown and the screen closes.
 */
package com.norrano.laucher.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity

class FeedBackActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)



        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            val message = findViewById<EditText>(R.id.et_send_message)

            // TextUtils.isEmpty is true only for null or zero-length text, so text made only of
            // spaces passes this check.
            if(TextUtils.isEmpty(message.text)){
                Toast.makeText(application,"请输入反馈信息",Toast.LENGTH_LONG).show()
            }else{
                Toast.makeText(application,"发送成功",Toast.LENGTH_LONG).show()
                finish()
            }

        }
    }
}
