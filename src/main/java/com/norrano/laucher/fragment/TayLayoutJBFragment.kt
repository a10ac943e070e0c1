/*
 * Shows three tabbed pages: a TabLayout bound to a ViewPager whose pages come from the nested
 * adapter and are labelled by the titles array. initView builds the adapter with argtap as its
 * type string, and getItem passes that string as arg to the first two page fragments when it
 * creates them. The adapter keeps each page it creates in a field, so a later request for the same
 * position gets the same instance. A page-change listener records the chosen tab in selectPage.
 * The TabLayout is bound after the adapter is set, so its tabs take their text from getPageTitle.
 */
package com.norrano.laucher.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.ralnoren.khbnew.R

class TayLayoutJBFragment : BaseFragment() {

    /**
     * Index of the tab last selected, set by onPageSelected; it starts at the first tab.
     */
    var selectPage :Int =0

    /**
     * Handed to the adapter as its type string, which the first two pages receive as arg.
     */
    var argtap: String = "tap2"
    /**
     * One title per page; getCount returns this size, so the pager shows three pages.
     */
    var titles: Array<String> = arrayOf("直播课", "回放", "视频课")

    override fun initView() {
        val viewPager = requireView().findViewById<ViewPager>(R.id.vp_tab_pager)
        // The child fragment manager makes this fragment, not the activity, own the page
        // fragments.
        viewPager.setAdapter(MyPagerAdapter(getChildFragmentManager(), titles, argtap))

        // The adapter was just built and has not been asked for pages yet, so these cached fields
        // are still null here; getItem gives the first two pages argtap (mType) as it creates them.
        var itemFragment = (requireView().findViewById<ViewPager>(R.id.vp_tab_pager)
            .getAdapter() as MyPagerAdapter?)?.itemFragment1
        if (itemFragment != null) {
            itemFragment.arg = argtap
        }

        var overFragment = (requireView().findViewById<ViewPager>(R.id.vp_tab_pager)
            .getAdapter() as MyPagerAdapter?)?.overFragment
        if (overFragment != null) {
            overFragment.arg = argtap
        }

        requireView().findViewById<ViewPager>(R.id.vp_tab_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    selectPage = position
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {}

            })

        // Bound only after setAdapter, so the tabs are built from the adapter's count and titles.
        requireView().findViewById<TabLayout>(R.id.tab_layout)
            .setupWithViewPager(requireView().findViewById(R.id.vp_tab_pager))
    }

    override fun getLayoutResources(): Int {
        return R.layout.activity_taplayout
    }

    override fun loadData() {
    }

    /**
     * FragmentPagerAdapter calls getItem only when the manager holds no fragment for a position,
     * and the fields below also cache each page.
     */
    class MyPagerAdapter : FragmentPagerAdapter {
        var overFragment: OverFragment? = null
        var itemFragment1: ItemFragment1? = null
        var shipinkeFragment: ShiPinKeFragment? = null
        var titles: Array<String>
        var mType: String = ""


        constructor(fm: FragmentManager, titles: Array<String>, type: String) : super(fm) {
           this.titles = titles
            mType = type
        }

        /**
         * Position 0 gives ItemFragment1 and position 1 gives OverFragment, each created once with
         * arg = mType; position 2 gives ShiPinKeFragment, which gets no arg.
         */
        override fun getItem(position: Int): Fragment {
            if (position == 0) {
                if (itemFragment1 == null) {
                    itemFragment1 =
                        ItemFragment1().apply { arg = mType }
                }

                return itemFragment1 as ItemFragment1
            } else if (position == 1) {
                if (overFragment == null) {
                    overFragment =
                        OverFragment().apply { arg = mType }
                }
                return overFragment as OverFragment
            } else if (position == 2) {
                if (shipinkeFragment == null) {
                    shipinkeFragment =
                        ShiPinKeFragment()
                }
                return shipinkeFragment as ShiPinKeFragment
            } else if (position == 3) {
                if (shipinkeFragment == null) {
                    shipinkeFragment =
                        ShiPinKeFragment()
                }
                return shipinkeFragment as ShiPinKeFragment
            } else {
                return ItemFragment1()
            }
        }

        override fun getCount(): Int {
            return titles.size
        }

        /**
         * Position must be below titles.size, or the array lookup throws.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
