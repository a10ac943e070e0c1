/*
 * Holds two alternative sections of one layout and shows one of them at a time, as chosen by
 * updateView. Tapping tv_tansuo opens TanSuoActivity.
 */
package com.norrano.laucher.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnoren.khbnew.R
import com.norrano.laucher.activity.TanSuoActivity

class JvBanFirstFragment : BaseFragment() {
    var arg = "tap2"

    override fun getLayoutResources(): Int {
        return R.layout.first_content;
    }

    /**
     * "tap2" shows fragment_1 and hides fragment_2. Any other value, including an empty one, does
     * the reverse. It needs the view to exist, because requireView throws otherwise.
     */
    fun updateView(type: String) {
        if (type == "tap2") {
            val fragment_1 = requireView().findViewById<RelativeLayout>(R.id.fragment_1)
            fragment_1.visibility = View.VISIBLE
            val fragment_2 = requireView().findViewById<RelativeLayout>(R.id.fragment_2)
            fragment_2.visibility = View.GONE
        } else {
            val fragment_1 = requireView().findViewById<RelativeLayout>(R.id.fragment_1)
            fragment_1.visibility = View.GONE
            val fragment_2 = requireView().findViewById<RelativeLayout>(R.id.fragment_2)
            fragment_2.visibility = View.VISIBLE
        }
    }

    /**
     * Only the tap handler is wired here. Which section shows is left to updateView.
     */
    override fun initView() {

        val tvTansuo = requireView().findViewById<TextView>(R.id.tv_tansuo)
        tvTansuo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity as Context, TanSuoActivity::class.java))
            }
        })

    }

    /**
     * Empty because this screen has nothing to fetch.
     */
    override fun loadData() {

    }

}
