/*
 * Shows a two-tab home pager: a nested FragmentPagerAdapter supplies the pages, and the tab strip
 * is bound to the pager last. initView installs the adapter with argtap, copies argtap onto the
 * featured and shop pages if they are already built, and tracks the current tab in selectPage. The
 * adapter has branches for five positions, but getCount follows titles, so the pager only requests
 * positions 0 and 1.
 */
package com.norrano.laucher.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralnoren.khbnew.R
import kotlinx.android.synthetic.main.activity_taplayout.*

/**
 * Info: 推荐 精选
 */
class TapLayoutSYFragment : BaseFragment() {
    // Its size is getCount's result, so adding a title here also makes the pager request the
    // matching getItem branch.
    var titles = arrayOf("推荐","精选")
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
            fragmentJinXunCY?.arg = argtap
            // fragmentJVDianPu is built only for position 2, and the two titles keep the pager
            // from requesting that position, so this field stays null here.
            fragmentJVDianPu?.arg = argtap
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
            // Bound last so the tabs are built from the adapter set above.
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
        var fragmentJinXunCY: FragmentJinXunCY? = null//精选公开课
        var fragmentJVDianPu: FragmentJVDianPu? = null//巨微 店铺
        var fragmentSwitch: FragmentSwitch? = null
        var fragmentTuiJianCY: FragmentTuiJianCY? = null//推荐公开课
       var firstFragment: FirstFragment? = null//首页

        override fun getItem(position: Int): Fragment {
            // For position 1 on the first call, this builds a FragmentJinXunCY, stores it and sets
            // its arg to mType; the page at position 0 gets no arg.
            return if (position == 0)//推荐
                fragmentTuiJianCY ?: FragmentTuiJianCY().also { fragmentTuiJianCY = it }
            else if (position == 1)//精选
                fragmentJinXunCY ?: FragmentJinXunCY().also { fragmentJinXunCY = it; it.arg = mType }
            else if (position == 2)
                fragmentJVDianPu ?: FragmentJVDianPu().also { fragmentJVDianPu = it; it.arg = mType }//巨微店铺
            else if (position == 3)
                shipinkeFragment ?: ShiPinKeFragment().also { shipinkeFragment = it }
            else if (position == 4)
                fragmentSwitch ?: FragmentSwitch().also { fragmentSwitch = it }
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
