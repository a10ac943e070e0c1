/*
 * Shows three tabbed pages in a ViewPager whose tabs are labelled from the titles array. initView
 * gives the pager a MyPagerAdapter built on the child fragment manager with titles and argtap. It
 * then adds a listener that records the selected page and links the TabLayout to the pager. The
 * adapter builds each of the first three page fragments on its first getItem call and keeps it in
 * a field, so the pager gets the same instance back for positions 0 to 2.
 */
package com.norrano.laucher.fragment

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ralnoren.khbnew.R

class MoreFragment : BaseFragment() {
    /**
     * Its length sets the page count through getCount, and each entry labels the tab at the same
     * index.
     */
    var titles = arrayOf("收藏", "关注", "店铺")
    /**
     * Handed to the adapter as mType, it becomes the arg of the first two page fragments.
     */
    var argtap = "tap2"
    /**
     * Holds the index of the page last chosen by swipe or tab, and stays 0 until onPageSelected
     * first fires.
     */
    var selectPage = 0
    override fun getLayoutResources(): Int {
        return R.layout.activity_taplayout

    }

    override fun loadData() {

    }

    @SuppressLint("ResourceType")
    override fun initView() {

        var picTvpager = requireView().findViewById<ViewPager>(R.id.vp_tab_pager);


        picTvpager.setAdapter(

            MyPagerAdapter(childFragmentManager, titles, argtap)
        )

        (requireView().findViewById<ViewPager>(R.id.vp_tab_pager).adapter as MoreFragment.MyPagerAdapter?)?.fragmentShouCang?.arg = (
            argtap
        )
        (requireView().findViewById<ViewPager>(R.id.vp_tab_pager).adapter as MoreFragment.MyPagerAdapter?)?.fragmentAttention?.arg = (
            argtap
        )
        requireView().findViewById<ViewPager>(R.id.vp_tab_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    selectPage = position
                }

                override fun onPageScrollStateChanged(state: Int) {


                }

            })

        // Runs after setAdapter, so the tabs are built from the adapter's count and getPageTitle.
        requireView().findViewById<TabLayout>(R.id.tab_layout)
            .setupWithViewPager(
                requireView().findViewById<ViewPager>(R.id.vp_tab_pager)
            )
    }


    class MyPagerAdapter(fm: FragmentManager, var titles: Array<String>, var mType: String) :
        FragmentPagerAdapter(fm) {
        /**
         * These are filled on demand by getItem and stay null until their position is first
         * requested.
         */
        var fragmentShouCang: FragmentShouCang? = null
        var fragmentJVDianPu: FragmentJVDianPu? = null
        var fragmentAttention: FragmentAttention? = null
        /**
         * Pages 0, 1 and 2 are cached so repeated calls return the same instance, the first two
         * made with mType as their arg; any other index gets a fresh ItemFragment1, which only
         * happens if titles has more than three entries.
         */
        override fun getItem(position: Int): Fragment {

            if (position == 0) {
                if (fragmentShouCang == null) {
                    fragmentShouCang = FragmentShouCang().apply { arg = mType }

                }
                return fragmentShouCang!!
            }

            else if (position == 1) {
                if (fragmentAttention == null) {
                    fragmentAttention = FragmentAttention().apply { arg = mType }

                }
                return fragmentAttention!!
            } else if (position == 2) {
                if (fragmentJVDianPu == null) {
                    fragmentJVDianPu = FragmentJVDianPu()

                }
                return fragmentJVDianPu!!
            } else {

                return ItemFragment1()


            }
        }


        override fun getCount(): Int {
            return titles.size
        }

        /**
         * 指定标题
         */
        override fun getPageTitle(position: Int): CharSequence {
            return titles.get(position)
        }

    }


}
