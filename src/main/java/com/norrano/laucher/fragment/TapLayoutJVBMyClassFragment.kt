/*
 * Builds a three-page tabbed screen on the same layout as the five-page variant, with a nested
 * adapter that creates and caches each page the first time the pager asks for it. The type in
 * argtap reaches pages only through the adapter's mType, handed to the first two pages when they
 * are built, so a page's type is fixed once it exists. Page selection here only records the
 * position and does not reload any page.
 */
package com.norrano.laucher.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralnoren.khbnew.R
import kotlinx.android.synthetic.main.activity_taplayout.*

class TapLayoutJVBMyClassFragment : BaseFragment() {

    var selectPage = 0
    // Handed to the adapter as mType, which gives it to the first two pages as it creates them.
    var argtap: String = "tap2"
    // Three titles give a page count of three, so the pager requests only positions 0, 1 and 2.
    var titles: Array<String> =
        arrayOf("直播课", "回放", "视频课")

    override fun getLayoutResources(): Int {
        return R.layout.activity_taplayout
    }

    override fun initView() {

        vp_tab_pager.adapter = MyPagerAdapter(
            this@TapLayoutJVBMyClassFragment.childFragmentManager, this@TapLayoutJVBMyClassFragment.titles, this@TapLayoutJVBMyClassFragment.argtap
        )

        (this.vp_tab_pager.adapter as MyPagerAdapter?)?.fragmentJVBPTZHIBO
            ?.let { it.arg = this.argtap }
        (this.vp_tab_pager.adapter as MyPagerAdapter?)?.overFragment
            ?.let { it.arg = this.argtap }

        this.vp_tab_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            // Records the position only; unlike the five-page variant, no page is told to reload
            // on selection.
            override fun onPageSelected(position: Int) {
                this@TapLayoutJVBMyClassFragment.selectPage = position;
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        this.tab_layout.setupWithViewPager(this.vp_tab_pager)
    }

    override fun loadData() {

    }

    // Caches each created page in its own field so the same instance is returned on later getItem
    // calls and can be reached from the outer fragment.
    class MyPagerAdapter(
        fm: FragmentManager, var titles: Array<String>, var mType: String
    ) : FragmentPagerAdapter(fm) {
        var fragmentJVBPTZHIBO: FragmentJVBPTZHIBO? = null;
        var overFragment: OverJVBPFragment? = null;
        var shipinkeFragment: ShiPinKeFragment? = null;

        /**
         * Called by FragmentPagerAdapter only when no fragment exists yet for the position;
         * positions 0 and 1 get mType as their arg at creation, position 2 gets none, and
         * positions outside the handled range get an uncached ItemFragment1.
         */
        override fun getItem(position: Int): Fragment {
            if (position == 0) {
                return fragmentJVBPTZHIBO ?: FragmentJVBPTZHIBO().apply {
                    fragmentJVBPTZHIBO = this
                    arg = mType
                }
            } else if (position == 1) {
                return overFragment ?: OverJVBPFragment().apply {
                    overFragment = this
                    arg = mType
                }
            } else if (position == 2) {
                return shipinkeFragment ?: ShiPinKeFragment().apply {
                    shipinkeFragment = this
                }
            } else if (position == 3) {
                return shipinkeFragment ?: ShiPinKeFragment().apply {
                    shipinkeFragment = this
                }
            }
            return ItemFragment1();
        }

        override fun getCount(): Int {
            return titles.size;
        }

        /**
         * Indexes titles directly, which stays in range because getCount returns titles.size.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return titles[position];
        }

    }
}
