/*
 * Shows a four-tab pager inside a fragment: a nested FragmentPagerAdapter supplies the pages, and
 * the tab strip is bound to the pager last. initView installs the adapter with argtap as its mType
 * and passes argtap to the live-class and replay pages if the adapter already holds them. It then
 * tracks the current tab in selectPage through a page-change listener. The adapter builds each
 * page on first request, keeps it in a field and gives mType as arg to the first two pages.
 */
package com.norrano.laucher.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralnoren.khbnew.R
import kotlinx.android.synthetic.main.activity_taplayout.*

/**
 * Info: 直播课 回放 视频课 设置店铺
 */
class TapLayoutJVBSYFragment : BaseFragment() {
    var titles = arrayOf("直播课", "回放", "视频课", "设置店铺")
    var selectPage: Int = 0//当前选择的页面
    var argtap = "tap2"
    override fun getLayoutResources(): Int {
        return R.layout.activity_taplayout
    }

    override fun loadData() {

    }

    override fun initView() {
        vp_tab_pager.run {
            adapter = MyPagerAdapter(childFragmentManager, titles, argtap)
        }
        // The nullable cast gives null only when no adapter is set; any other adapter type would
        // throw.
        val pagerAdapter = vp_tab_pager.adapter as MyPagerAdapter?
        pagerAdapter?.run {
            // These fields stay null until getItem builds the page, so only pages that are already
            // built get argtap here.
            fragmentJVBZHIBO?.arg = argtap
            overFragment?.arg = argtap
        }
        vp_tab_pager.run {
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    selectPage = position
                }

            })
        }
        tab_layout.run {
            this.setupWithViewPager(vp_tab_pager)//别忘最后一步 关联一下
        }
    }

    /*adapter*/
    class MyPagerAdapter(
        fm: FragmentManager,
        var titles: Array<String>,
        var mType: String
    ) : FragmentPagerAdapter(fm) {
        var shipinkeFragment: ShiPinKeFragment? = null
        var fragmentShopInfoSet: FragmentShopInfoSet? = null//设置店铺
        var fragmentJVBZHIBO: FragmentJVBZHIBO? = null//直播课
        var overFragment: FragmentJVBSYHuiFang? = null

        /**
         * For position 1 on the first call, this builds a FragmentJVBSYHuiFang, stores it in
         * overFragment and sets its arg to mType; later calls return that same instance.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0)
                fragmentJVBZHIBO ?: FragmentJVBZHIBO().also { fragmentJVBZHIBO = it; it.arg = mType }  //  ---店铺直播课
            else if (position == 1) //回放
                overFragment ?: FragmentJVBSYHuiFang().also { overFragment = it; it.arg = mType }
            else if (position == 2) //视频课
                shipinkeFragment ?: ShiPinKeFragment().also { shipinkeFragment = it }
            else if (position == 3) //设置店铺
                fragmentShopInfoSet ?: FragmentShopInfoSet().also { fragmentShopInfoSet = it }
            else ItemFragment1()

        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence {//显示title
            return titles[position]
        }
    }
}
