/*
 * Shows a three-tab course pager: a nested FragmentPagerAdapter supplies the pages, and the tab
 * strip is bound to the pager last. initView installs the adapter with argtap and copies argtap
 * onto the live-class and replay pages if the adapter already holds them. It keeps the current tab
 * in selectPage through a page-change listener. The adapter creates each page once and then reuses
 * the stored instance.
 */
package com.norrano.laucher.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralnoren.khbnew.R
import kotlinx.android.synthetic.main.activity_taplayout.*

/**
 * 我的课程
 */
class TapLayoutMyClassFragment : BaseFragment() {
    // Three entries, so getCount keeps the pager to positions 0 to 2.
    var titles = arrayOf("直播课", "回放", "视频课")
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
        val pagerAdapter = vp_tab_pager.adapter as MyPagerAdapter?
        pagerAdapter?.run {
            // This field is null until getItem first builds that page, and getItem itself never
            // sets arg, so a page built after this line gets no argtap.
            fragmentCYZHIBOKE?.arg = argtap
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
            // Called after the adapter is set, because setupWithViewPager builds the tabs from the
            // pager's current adapter.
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
        var fragmentCYZHIBOKE: FragmentCYZHIBOKE? = null
        var overFragment: OverFragment? = null

        /**
         * Each branch creates its page once and keeps it in a field, and later calls return the
         * stored instance. The first two keep their own "tap1": the student's joined classes and replays.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0)
                fragmentCYZHIBOKE ?: FragmentCYZHIBOKE().also { fragmentCYZHIBOKE = it }
            else if (position == 1)
                overFragment ?: OverFragment().also { overFragment = it }
            else if (position == 2)
                shipinkeFragment ?: ShiPinKeFragment().also { shipinkeFragment = it }
            else if (position == 3)
                shipinkeFragment ?: ShiPinKeFragment().also { shipinkeFragment = it }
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
