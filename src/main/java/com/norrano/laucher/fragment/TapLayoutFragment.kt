/*
 * Builds a five-page tabbed screen whose pages are created on demand by a nested adapter and tied
 * to a tab strip. A single type string, argtap, is shared with the pages: the adapter hands it to
 * the live-lesson and replay pages when it creates them, and page selection or updateView passes
 * it to whichever page is showing. updateView must run after initView, because it reaches the
 * pager's adapter and casts it to MyPagerAdapter; it also switches the last tab's title depending
 * on whether the type is "tap2".
 */
package com.norrano.laucher.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralnoren.khbnew.R
import kotlinx.android.synthetic.main.activity_taplayout.*

class TapLayoutFragment : BaseFragment() {

    // Position of the page the user last selected, starting at 0; updateView reads it to decide
    // which single page gets refreshed with a new type.
    var selectPage = 0
    var argtap: String = "tap2"
    // Its size sets the page count, so these five entries make the pager ask only for positions 0
    // to 4.
    var titles: Array<String> = arrayOf("首页", "直播课", "回放", "视频课", "通讯录")

    override fun getLayoutResources(): Int {
        return R.layout.activity_taplayout
    }

    override fun initView() {

        // The child fragment manager makes the pages belong to this fragment, and the adapter
        // keeps argtap as mType for pages it creates later.
        vp_tab_pager.adapter = MyPagerAdapter(
            this@TapLayoutFragment.childFragmentManager, this@TapLayoutFragment.titles, this@TapLayoutFragment.argtap
        )

        (this.vp_tab_pager.adapter as MyPagerAdapter?)?.itemFragment1
            ?.let { it.arg = this.argtap }
        (this.vp_tab_pager.adapter as MyPagerAdapter?)?.overFragment
            ?.let { it.arg = this.argtap }

        this.vp_tab_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            // Selecting a page pushes the current type into that page: positions 1 and 2 reload
            // through getData with their own index, 0 refreshes the banner page, 4 switches the
            // contact page, and 3 gets nothing; a page that was never created is skipped by the
            // null checks.
            override fun onPageSelected(position: Int) {
                this@TapLayoutFragment.selectPage = position;
                if (this@TapLayoutFragment.selectPage == 1) {
                    (this@TapLayoutFragment.vp_tab_pager.adapter as MyPagerAdapter?)?.itemFragment1
                        ?.let {
                            it.getData(1, this@TapLayoutFragment.argtap)
                        }
                } else if (this@TapLayoutFragment.selectPage == 2) {
                    (this@TapLayoutFragment.vp_tab_pager.adapter as MyPagerAdapter?)?.overFragment
                        ?.let {
                            it.getData(2, this@TapLayoutFragment.argtap)
                        }
                } else if (this@TapLayoutFragment.selectPage == 0) {
                    (this@TapLayoutFragment.vp_tab_pager.adapter as MyPagerAdapter?)?.jvBanFirstFragment
                        ?.updateView(this@TapLayoutFragment.argtap)
                } else if (this@TapLayoutFragment.selectPage == 4) {
                    // 切换到通讯录
                    (this@TapLayoutFragment.vp_tab_pager.adapter as MyPagerAdapter?)?.fragmentSwitch?.switchFragment(this@TapLayoutFragment.argtap)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The tab strip takes its tabs from getPageTitle and rebuilds them when the adapter
        // reports a data change, which updateView relies on.
        this.tab_layout.setupWithViewPager(this.vp_tab_pager)
    }

    override fun loadData() {

    }

    // Keeps one instance of each page in its own fields, so the selection listener and updateView
    // can reach the live fragments directly; mType is given only to pages 1 and 2, and only when
    // they are first built.
    class MyPagerAdapter(
        fm: FragmentManager, var titles: Array<String>, var mType: String
    ) : FragmentPagerAdapter(fm) {
        var firstFragment: FirstFragment? = null
        var jvBanFirstFragment: JvBanFirstFragment? = null;
        var itemFragment1: ItemFragment1? = null;
        var overFragment: OverFragment? = null;
        var shipinkeFragment: ShiPinKeFragment? = null;
        var fragmentSwitch: FragmentSwitch? = null

        /**
         * FragmentPagerAdapter calls this only when its fragment manager has no fragment for the
         * position; the elvis operator returns the cached field if set, otherwise builds the page
         * and stores it in the field. A position outside 0 to 4 gets a fresh ItemFragment1 that is
         * not stored.
         */
        override fun getItem(position: Int): Fragment {
            if (position == 0) {
                return jvBanFirstFragment ?: JvBanFirstFragment().apply {
                    jvBanFirstFragment = this
                }
            } else if (position == 1) {
                return itemFragment1 ?: ItemFragment1().apply {
                    itemFragment1 = this
                    arg = mType
                }
            } else if (position == 2) {
                return overFragment ?: OverFragment().apply {
                    overFragment = this
                    arg = mType
                }
            } else if (position == 3) {
                return shipinkeFragment ?: ShiPinKeFragment().apply {
                    shipinkeFragment = this
                }
            } else if (position == 4) {
                // 切换到通讯录
                return fragmentSwitch ?: FragmentSwitch().apply {
                    fragmentSwitch = this
                }
            }
            return ItemFragment1();
        }

        override fun getCount(): Int {
            return titles.size;
        }

        /**
         * Indexes titles directly, so it holds only while positions stay below titles.size, which
         * getCount ensures.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return titles[position];
        }

    }

    // Applies a new type to the whole tab screen and refreshes only the page that is currently
    // selected.
    fun updateView(type: String) {
        // Stored first, so the setArg and refresh calls below and the title choice all see the new
        // type; the adapter keeps it too for the pages it creates later.
        this.argtap = type
        (this.vp_tab_pager.adapter as MyPagerAdapter?)?.mType = type
        (this.vp_tab_pager.adapter as MyPagerAdapter?)?.itemFragment1
            ?.let { it.arg = this.argtap }
        (this.vp_tab_pager.adapter as MyPagerAdapter?)?.overFragment
            ?.let { it.arg = this.argtap }
        if (this@TapLayoutFragment.selectPage == 1) {
            (this@TapLayoutFragment.vp_tab_pager.adapter as MyPagerAdapter?)?.itemFragment1
                ?.let {
                    it.getData(1, this@TapLayoutFragment.argtap)
                }
        } else if (this@TapLayoutFragment.selectPage == 2) {
            (this@TapLayoutFragment.vp_tab_pager.adapter as MyPagerAdapter?)?.overFragment
                ?.let {
                    it.getData(2, this@TapLayoutFragment.argtap)
                }
        } else if (this@TapLayoutFragment.selectPage == 0) {
            (this@TapLayoutFragment.vp_tab_pager.adapter as MyPagerAdapter?)?.jvBanFirstFragment
                ?.updateView(this@TapLayoutFragment.argtap)
        } else if (this@TapLayoutFragment.selectPage == 3) {

        } else if (this@TapLayoutFragment.selectPage == 4) {
            // 切换到通讯录
            (this@TapLayoutFragment.vp_tab_pager.adapter as MyPagerAdapter?)?.fragmentSwitch?.switchFragment(this@TapLayoutFragment.argtap)
        }
        // Only the exact value "tap2" keeps the original fifth title; any other type, for example
        // "tap1", replaces titles[4] with "教练", while the first four titles and the count of five
        // stay the same.
        if (this.argtap == "tap2") {
            titles = arrayOf("首页", "直播课", "回放", "视频课", "通讯录")
        } else {
            titles = arrayOf("首页", "直播课", "回放", "视频课", "教练")
        }
        (this.vp_tab_pager?.adapter as MyPagerAdapter?)?.titles = titles
        // Makes the pager and the linked tab strip re-read the count and titles; the default
        // getItemPosition of FragmentPagerAdapter leaves existing page fragments in place, so only
        // the tab labels change.
        this.vp_tab_pager.adapter?.notifyDataSetChanged()
    }
}
