/*
 * Shows a back button and a two-tab pager. onCreate sets the layout and calls initView, which puts
 * MyPagerAdapter on the ViewPager and binds the TabLayout to it, so each tab's label comes from
 * getPageTitle and each page from getItem.
 */
package com.norrano.laucher.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.norrano.laucher.fragment.ItemFragment1
import com.norrano.laucher.fragment.OrderFragment
import com.norrano.laucher.fragment.OverFragment

class TapLayoutActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tap_order)
        initView()
    }

    fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        findViewById<ViewPager>(R.id.vp_tab_pager).adapter = MyPagerAdapter(supportFragmentManager)
        val tabLayout=findViewById<TabLayout>(R.id.tab_layout)
        // setupWithViewPager builds the tabs from the adapter already set on the pager, so that
        // adapter has to be assigned before this call.
        tabLayout.setupWithViewPager(findViewById<ViewPager>(R.id.vp_tab_pager))


    }

    public class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        var itemFragment1: ItemFragment1? = null
        var overFragment: OverFragment? = null
        var titles = arrayOf("全部订单", "待付款", "待付款")
        /**
         * Every position gets a new OrderFragment, whatever the position is.
         */
        override fun getItem(position: Int): Fragment {
            return  OrderFragment()
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        /**
         * With two pages, getPageTitle only reads titles[0] and titles[1], and the third title is
         * never asked for.
         */
        override fun getCount(): Int {
            return 2
        }

    }

    fun updateView() {}
}
