/*
 * Settings screen: it inflates its layout and wires the text views so that back closes the screen
 * and feedback opens FeedBackActivity. The version label shows a fixed string. Two entries have
 * empty click handlers.
 */
package com.norrano.laucher.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity

/*
 *  设置
 */
class SetActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set)
        initView()
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            finish()
        }
        // The version comes from this literal rather than from the package info.
        findViewById<TextView>(R.id.tv_version).text = "版本  "+"1.3.7"//版本号
        findViewById<TextView>(R.id.tv_yinsi).setOnClickListener {
        }
        findViewById<TextView>(R.id.tv_xieyi).setOnClickListener {
        }
        findViewById<TextView>(R.id.tv_fack).setOnClickListener {
            startActivity(Intent(application,FeedBackActivity::class.java))
        }
    }
}
