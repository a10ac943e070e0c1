/*
 * Checks the tab pagers, the explore button and role-based panels of JvBanFirstFragment, and the
 * FragmentSwitch swap between address book and coaches, all against one stub server per test, with
 * Glide loading only from its cache. The tabs helper compares the joined tab titles, taps each
 * tab, and finds the shown page under the tag FragmentPagerAdapter gives each position,
 * "android:switcher:<pager id>:<position>". It then asserts the page's class and that its view
 * sits in the pager itself.
 */
package com.norrano.laucher.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.norrano.laucher.activity.TanSuoActivity
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.startServer
import com.ralnoren.khbnew.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.reflect.KClass

/** The tab pagers nothing shows yet, the 探索 panel and the 通讯录/教练 switch. */
@RunWith(RobolectricTestRunner::class)
class PagerFragmentsTest {
    private val server = startServer()

    @Before
    fun cacheOnly() = Glide.init(RuntimeEnvironment.getApplication(), GlideBuilder().setDefaultRequestOptions(RequestOptions().onlyRetrieveFromCache(true)))

    @After
    fun stop() = server.stop()

    /** Tapping each tab (the first one last) shows the page of that position's class. */
    private fun tabs(pager: Fragment, titles: String, vararg pages: KClass<out Fragment>) {
        val tabs = pager.requireView().findViewById<TabLayout>(R.id.tab_layout)
        val vp = pager.requireView().findViewById<ViewPager>(R.id.vp_tab_pager)
        assertEquals(titles, (0 until tabs.tabCount).joinToString("/") { tabs.getTabAt(it)!!.text.toString() })
        ((1 until pages.size) + 0).forEach { i ->
            tabs.getTabAt(i)!!.view.performClick()
            waitFor { vp.currentItem == i }
            val page = pager.childFragmentManager.findFragmentByTag("android:switcher:${R.id.vp_tab_pager}:$i")!!
            // isMenuVisible holds only for the page the adapter marks as current.
            assertTrue(pages[i].isInstance(page) && page.isMenuVisible && page.requireView().parent === vp)
        }
    }

    @Test
    fun firstPagerShowsItsPages() = tabs(host(TapLayoutFragment()), "首页/直播课/回放/视频课/通讯录",
        JvBanFirstFragment::class, ItemFragment1::class, OverFragment::class, ShiPinKeFragment::class, FragmentSwitch::class)

    @Test
    fun classPagerShowsItsPages() = tabs(host(TayLayoutJBFragment()), "直播课/回放/视频课",
        ItemFragment1::class, OverFragment::class, ShiPinKeFragment::class)

    @Test
    fun tanSuoOpensExploreAndPanelsFollowTheRole() {
        val f = host(JvBanFirstFragment())
        f.requireView().findViewById<View>(R.id.tv_tansuo).performClick()
        assertEquals(TanSuoActivity::class.java.name, shadowOf(f.requireActivity()).nextStartedActivity.component!!.className)
        // "tap1" hides the fragment_1 panel and shows fragment_2.
        f.updateView("tap1")
        assertEquals(View.GONE, f.requireView().findViewById<View>(R.id.fragment_1).visibility)
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(R.id.fragment_2).visibility)
    }

    @Test
    fun switchShowsAddressBookOrCoaches() {
        val f = host(FragmentSwitch())
        // The shown fragment is looked up in the activity's manager, not in the switch's child
        // manager.
        val shown = { f.requireActivity().supportFragmentManager.findFragmentById(R.id.frame_layout1) }
        // Parsed as (count ?: 0) > 0: while no TongXunluFragment is shown, it counts as zero.
        waitFor { (shown() as? TongXunluFragment)?.count ?: 0 > 0 }
        f.switchFragment("tap1")
        waitFor { shown() is JiaoLianFragment }
        f.switchFragment("tap2")
        waitFor { shown() is TongXunluFragment }
    }
}
