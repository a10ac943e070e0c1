/*
 * Menu screen for the shop: the back image closes it, the ll_3 entry opens
 * JvBManageClassesActivity and the search button opens ActivityCreateShopClass.
 */
package com.norrano.laucher.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity

class ActivityMyShop : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_shop)

        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }

        findViewById<LinearLayout>(R.id.ll_1).setOnClickListener {
        }

        findViewById<LinearLayout>(R.id.ll_2).setOnClickListener {
        }

        findViewById<LinearLayout>(R.id.ll_3).setOnClickListener {
            // The intent is built from the application context but started from this activity, so
            // it opens on the current task.
            startActivity(Intent(application, JvBManageClassesActivity::class.java))

        }

        findViewById<Button>(R.id.btn_search).setOnClickListener {
            startActivity(Intent(application, ActivityCreateShopClass::class.java))

        }
    }
}
