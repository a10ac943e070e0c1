/*
 * Drives the app under Robolectric against a local server: the SMS-code login, then the main
 * activity's top popup, drawer items, role switch with back navigation (also after a recreation),
 * and the bottom tabs with their tab pagers. Small helpers wrap each interaction. toast captures
 * what an action shows, pick fires a drawer item and returns the started intent, switchRole goes
 * through the confirm dialog, and tab and pager check the selection and the page shown. After
 * every click the main looper is idled, directly or through waitFor, so posted work and server
 * replies land before the asserts. The shell starts in role "tap2"; switchRole(true) moves it to
 * "tap1".
 */
package com.norrano.laucher.repository.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.norrano.laucher.activity.ActivityAddMember
import com.norrano.laucher.activity.ActivitySetUserInfoKotlin
import com.norrano.laucher.activity.AttentionActivity
import com.norrano.laucher.activity.Lists
import com.norrano.laucher.activity.MyCollectionActivity
import com.norrano.laucher.activity.SetActivity
import com.norrano.laucher.fragment.*
import com.norrano.laucher.repository.dialog.DialogConfirm
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.startServer
import com.ralnoren.khbnew.ui.NextActivity
import com.ralnoren.khbnew.ui.login.ShowActivity
import com.ralnoren.khbnew.utils.SpUtils
import com.ralnoren.khbnew.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The launcher's login screen, then the main shell: popup, drawer, role switch, bottom tabs and pagers. */
@RunWith(RobolectricTestRunner::class)
class StartAndShellTest {
    private val server = startServer()
    private val app = Lists.app

    @After
    fun stop() = server.stop()

    /**
     * Runs what is already queued on the main looper without moving the clock; clicks whose effect
     * is posted need this before any assert.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The text of the toast [action] leads to (once the server answered, where it asks). */
    private fun toast(action: () -> Unit): String {
        // Reset first so a toast from an earlier action can neither end the wait nor be returned.
        // waitFor then spins the looper, for up to its default 10 s, until a toast has shown.
        ShadowToast.reset()
        action()
        waitFor { ShadowToast.shownToastCount() > 0 }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun loginBySmsCode() {
        // The manifest's launcher entry must be the login screen; the same intent builds it, so it
        // starts as the launcher would start it.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(ShowActivity::class.java.name, launch.component!!.className)
        val login = Robolectric.buildActivity(ShowActivity::class.java, launch).setup()
        val a = login.get()
        val phone = a.findViewById<EditText>(R.id.et_account)
        val code = a.findViewById<EditText>(R.id.et_password)
        val getCode = a.findViewById<TextView>(R.id.tv_getCode)
        val btn = a.findViewById<Button>(R.id.btn_Login)
        // Validation order: with both fields empty, both buttons complain about the phone first.
        // With a phone but no code, login complains about the code.
        assertEquals("请输入手机号", toast { getCode.performClick() })
        assertEquals("请输入手机号", toast { btn.performClick() })
        phone.setText("13900000009")
        assertEquals("请输入验证码", toast { btn.performClick() })
        // Only with a phone does the request reach the server; once sent, the button is disabled
        // and its text becomes a countdown.
        assertEquals("验证码已发送", toast { getCode.performClick() })
        assertFalse(getCode.isEnabled)
        assertTrue(getCode.text.endsWith("秒后重新发送"))
        val sent = server.smsCode("13900000009", "login")!!
        // Chooses a code that differs from the sent one: "1111" if the server sent "0000",
        // otherwise "0000".
        code.setText(if (sent == "0000") "1111" else "0000")
        assertEquals("验证码错误", toast { btn.performClick() })
        // A wrong code leaves the login screen open.
        assertFalse(a.isFinishing)
        code.setText(sent)
        assertEquals("登录成功", toast { btn.performClick() })
        assertTrue(a.isFinishing)
        // nextStartedActivity takes the next intent the activity started, here the main shell.
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The login stores the user in preferences: its uid is the one the server signed in, and
        // for this phone the nickname ends in its last four digits, 0009.
        val user = SpUtils.getUserInfo(app)
        assertEquals(server.signedInUid(), user.uid)
        assertEquals("用户0009", user.nickname)
        // The screen goes while the countdown runs: no tick reaches it.
        login.pause().stop().destroy()
        // Moves the clock 61 s past the destroyed screen, so every remaining countdown tick is
        // posted and run; none may reach the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        // A fresh login screen shows the last phone number again.
        val again = Robolectric.buildActivity(ShowActivity::class.java, launch).setup().get()
        assertEquals("13900000009", again.findViewById<EditText>(R.id.et_account).text.toString())
    }

    private fun shell() = Lists.open(MainActivity::class.java, Intent())
    private val MainActivity.nav get() = findViewById<NavigationView>(R.id.nav_view)
    /**
     * single() throws when the activity holds no fragment of type F or more than one, so each bar
     * must exist exactly once.
     */
    private inline fun <reified F : Fragment> MainActivity.frag() = supportFragmentManager.fragments.filterIsInstance<F>().single()

    /** A drawer item is picked; what it started, if anything. */
    private fun MainActivity.pick(id: Int): Intent? {
        // Runs the item's selection as a tap would; idle lets its posted work finish. The result
        // is null when nothing was started.
        nav.menu.performIdentifierAction(id, 0)
        idle()
        return shadowOf(this).nextStartedActivity
    }

    private fun MainActivity.switchRole(ok: Boolean) {
        pick(R.id.nav_item_switch)
        // The cast fails unless the switch item showed a DialogConfirm.
        val d = ShadowDialog.getLatestDialog() as DialogConfirm
        assertTrue(d.isShowing)
        // The dialog's title must equal the tag on the activity's title view, which
        // roleSwitchAndBack shows holds the role ("tap2" or "tap1").
        assertEquals(findViewById<TextView>(R.id.tv_title).tag, d.findViewById<TextView>(R.id.tv_title).text)
        // ok confirms the switch and cancel keeps the role; either way the dialog must close.
        d.findViewById<View>(if (ok) R.id.tv_ok else R.id.tv_cancel).performClick()
        idle()
        assertFalse(d.isShowing)
    }

    private fun MainActivity.leaveAsked() {
        // Called right after an action that should ask before leaving: the hodgepodge item, or
        // back pressed on the first bar.
        val d = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(d.isShowing)
        assertEquals("你确定要离开吗", shadowOf(d).message)
        d.dismiss()  // its 确定 would end the test's process
    }

    @Test
    fun popupPerRole() {
        val m = shell()
        var rows: RecyclerView? = null
        fun popup(): List<String> {
            m.findViewById<View>(R.id.rl_top).performClick()
            idle()
            // Opening the popup dims the window to alpha 0.4; tap checks it is back to 1 once a
            // row is chosen.
            assertEquals(0.4f, m.window.attributes.alpha)
            // The popup's list is measured and laid out by hand, 300 px wide with unbounded
            // height, so its rows become bound children that can be read and clicked.
            rows = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycler_view).apply {
                measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
                layout(0, 0, 300, measuredHeight)
            }
            // Each row must be a TextView, otherwise the cast fails.
            return (0 until rows!!.childCount).map { (rows!!.getChildAt(it) as TextView).text.toString() }
        }
        fun tap(i: Int): Intent {
            rows!!.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            idle()
            assertFalse(shadowOf(app).latestPopupWindow.isShowing)
            assertEquals(1f, m.window.attributes.alpha)
            return shadowOf(m).nextStartedActivity
        }
        // Unwraps a chooser intent. The outer action must be ACTION_CHOOSER and the inner text the
        // download line plus address; the inner subject is returned, null when no title was set.
        fun shared(i: Intent) = i.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.also {
            assertEquals(Intent.ACTION_CHOOSER, i.action)
            assertEquals("下载地址\nhttp://share.example/#/downloadcenter", it.getStringExtra(Intent.EXTRA_TEXT))
        }.getStringExtra(Intent.EXTRA_SUBJECT)
        assertEquals(listOf("添加会员", "分享店铺", "分享下载"), popup())
        assertEquals(ActivityAddMember::class.java.name, tap(0).component!!.className)
        popup()
        assertNull(shared(tap(1)))  // the shop share has no title
        popup()
        assertEquals("下载地址", shared(tap(2)))
        // In role tap1 the shop-share row is gone, so the download share moves from index 2 to
        // index 1.
        m.switchRole(true)
        assertEquals(listOf("添加会员", "分享下载"), popup())
        assertEquals("下载地址", shared(tap(1)))
    }

    @Test
    fun drawerItems() {
        val m = shell()
        val header = m.nav.getHeaderView(0)
        // The drawer header shows 游客 as the user name, and tapping the head image opens the
        // user-info screen.
        assertEquals("游客", header.findViewById<TextView>(R.id.tv_user_name).text)
        header.findViewById<ImageView>(R.id.img_head).performClick()
        assertEquals(ActivitySetUserInfoKotlin::class.java.name, shadowOf(m).nextStartedActivity.component!!.className)
        assertEquals(MyCollectionActivity::class.java.name, m.pick(R.id.nav_item_collect)!!.component!!.className)
        assertEquals(AttentionActivity::class.java.name, m.pick(R.id.nav_item_myatten)!!.component!!.className)
        assertEquals(SetActivity::class.java.name, m.pick(R.id.nav_item_set)!!.component!!.className)
        // The hodgepodge item starts no activity; it opens the leave dialog that leaveAsked
        // checks.
        assertNull(m.pick(R.id.nav_item_hodgepodge))
        m.leaveAsked()
        // The own and update items are tried only after switching to tap1.
        m.switchRole(true)
        assertEquals(NextActivity::class.java.name, m.pick(R.id.nav_item_own)!!.component!!.className)
        // The update item shows a toast and finishes the shell.
        assertEquals("账号已注销", toast { m.pick(R.id.nav_item_update) })
        assertTrue(m.isFinishing)
    }

    @Test
    fun roleSwitchAndBack() {
        val m = shell()
        val jvb = m.frag<TapBarJVBLayoutFragment>()
        val cy = m.frag<TapBarLayoutFragment>()
        val about = m.frag<ItemFragment7>()
        // state checks three things: the title tag names the role, only the shown bar among the
        // three fragments is not hidden, and each drawer item's visibility matches the list in
        // menu order.
        fun state(role: String, shown: Fragment, visible: List<Boolean>) {
            assertEquals(role, m.findViewById<TextView>(R.id.tv_title).tag)
            assertEquals(listOf(jvb, cy, about).map { it !== shown }, listOf(jvb, cy, about).map { it.isHidden })
            assertEquals(visible, (0 until m.nav.menu.size()).map { m.nav.menu.getItem(it).isVisible })
        }
        // Role tap2 shows seven drawer items except index 2. tap1 instead hides indices 1, 3 and 4
        // and shows 2.
        val jigou = listOf(true, true, false, true, true, true, true)
        state("tap2", jvb, jigou)
        // The first drawer item's title names the current role.
        assertEquals("切换角色:(当前是机构)", m.nav.menu.getItem(0).title)
        // The about page shows the package's versionCode as text.
        assertEquals(app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString(), about.requireView().findViewById<TextView>(R.id.tv_version).text)
        // Cancelling the dialog leaves role, bars and menu exactly as before.
        m.switchRole(false)
        state("tap2", jvb, jigou)
        m.switchRole(true)
        state("tap1", cy, listOf(true, false, true, false, false, true, true))
        assertEquals("切换角色:(当前是学员)", m.nav.menu.getItem(0).title)
        // Back in tap1 returns to the jvb bar instead of asking. Back again on jvb asks before
        // leaving.
        m.onBackPressed()
        idle()
        assertFalse(jvb.isHidden)
        assertTrue(cy.isHidden)
        m.onBackPressed()
        m.leaveAsked()
    }

    @Test
    fun roleSwitchAndBackAfterARotation() {
        // A second MainActivity is built and recreated. frag's single() then proves the restored
        // fragments are not duplicated, and switching and back still work on them.
        shell()
        val c = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup()
        c.recreate()
        val m = c.get()
        m.switchRole(true)
        assertFalse(m.frag<TapBarLayoutFragment>().isHidden)
        m.onBackPressed()
        idle()
        assertEquals(listOf(false, true), listOf(m.frag<TapBarJVBLayoutFragment>(), m.frag<TapBarLayoutFragment>()).map { it.isHidden })
    }

    /** Taps bottom tab [i] of [bar]; only its icon and label turn on. Returns the page shown. */
    private fun tab(bar: Fragment, i: Int, icons: List<Pair<Int, Int>>): Fragment {
        // Four slot ids are listed, but only the icons.size() first slots are checked: 3 for jvb,
        // 4 for cy.
        val v = bar.requireView()
        val ll = listOf(R.id.ll_bottom_1, R.id.ll_bottom_2, R.id.ll_bottom_3, R.id.ll_bottom_4)
        val img = listOf(R.id.img_bottom_1, R.id.img_bottom_2, R.id.img_bottom_3, R.id.img_bottom_4)
        val tv = listOf(R.id.tv_bottom_1, R.id.tv_bottom_2, R.id.tv_bottom_3, R.id.tv_bottom_4)
        v.findViewById<View>(ll[i]).performClick()
        idle()
        icons.forEachIndexed { j, (on, off) ->
            assertSame(bar.resources.getDrawable(if (j == i) on else off).constantState, v.findViewById<ImageView>(img[j]).background.constantState)
            // The tapped slot's label uses color_000000, every other slot color_C6C6C6.
            assertEquals(bar.resources.getColor(if (j == i) R.color.color_000000 else R.color.color_C6C6C6), v.findViewById<TextView>(tv[j]).currentTextColor)
        }
        // The page for the tapped slot is whatever sits in frame_layout1 of the bar's child
        // fragment manager.
        return bar.childFragmentManager.findFragmentById(R.id.frame_layout1)!!
    }

    /**
     * Reads the adapter's page at i directly, without selecting its tab.
     */
    private fun page(f: Fragment, i: Int) = (f.requireView().findViewById<ViewPager>(R.id.vp_tab_pager).adapter as FragmentPagerAdapter).getItem(i)

    /** Each tab of the pager [f] shows its page. */
    private fun pager(f: Fragment, pages: List<Pair<String, Class<*>>>) {
        val tabs = f.requireView().findViewById<TabLayout>(R.id.tab_layout)
        val vp = f.requireView().findViewById<ViewPager>(R.id.vp_tab_pager)
        // Tab labels must match the expected titles, in order.
        assertEquals(pages.map { it.first }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        pages.forEachIndexed { i, (_, cls) ->
            tabs.getTabAt(i)!!.select()
            idle()
            assertEquals(i, vp.currentItem)
            val page = (vp.adapter as FragmentPagerAdapter).getItem(i)
            assertEquals(cls, page.javaClass)
            // Because the page from getItem must be resumed and attached to this pager, getItem
            // returns the instances the pager actually shows.
            assertTrue(page.isResumed && page.view!!.parent === vp)
        }
    }

    @Test
    fun bottomTabsAndPagers() {
        val m = shell()
        val jvb = m.frag<TapBarJVBLayoutFragment>()
        // The first list comes from the server.
        val first = jvb.childFragmentManager.findFragmentById(R.id.frame_layout1)!!
        val live = (first.requireView().findViewById<ViewPager>(R.id.vp_tab_pager).adapter as FragmentPagerAdapter).getItem(0)
        // Waits until the first page reports items loaded from the server before tapping other
        // slots.
        waitFor { live.count > 0 }
        val jvbIcons = listOf(R.mipmap.sy_icon_on to R.mipmap.sy_icon_off, R.mipmap.mid_icon_on to R.mipmap.mid_icon_off, R.mipmap.tx_icon_on to R.mipmap.tx_icon_off)
        // Slot 2 of jvb holds TongXunluFragment, which has no pager.
        assertTrue(tab(jvb, 2, jvbIcons) is TongXunluFragment)
        val mine = tab(jvb, 1, jvbIcons)
        // The pager hands its argument ("tap2") to its pages: 直播课's search opens the portal.
        page(mine, 0).requireView().findViewById<View>(R.id.btn_search).performClick()
        // The search button starts an intent whose data is the portal address.
        assertEquals("https://www.meeting-portal.example", shadowOf(m).nextStartedActivity.dataString)
        pager(mine, listOf("直播课" to FragmentJVBPTZHIBO::class.java, "回放" to OverJVBPFragment::class.java, "视频课" to ShiPinKeFragment::class.java))
        val sy = tab(jvb, 0, jvbIcons)
        // Going back to slot 0 gives the same fragment instance, so switching slots keeps pages
        // instead of recreating them.
        assertSame(first, sy)
        // The home pager has a fourth tab, shop settings, that the mine pager lacks.
        pager(sy, listOf("直播课" to FragmentJVBZHIBO::class.java, "回放" to FragmentJVBSYHuiFang::class.java, "视频课" to ShiPinKeFragment::class.java, "设置店铺" to FragmentShopInfoSet::class.java))

        m.switchRole(true)
        val cy = m.frag<TapBarLayoutFragment>()
        // Before any slot is tapped, cy's frame already holds FragmentHuDongClasses.
        assertTrue(cy.childFragmentManager.findFragmentById(R.id.frame_layout1) is FragmentHuDongClasses)
        val more = R.mipmap.more_on to R.mipmap.more_off
        // cy has four slots; the last two share the more icons.
        val cyIcons = listOf(R.mipmap.sy_icon_on to R.mipmap.sy_icon_off, R.mipmap.mid_icon_on to R.mipmap.mid_icon_off, more, more)
        pager(tab(cy, 0, cyIcons), listOf("推荐" to FragmentTuiJianCY::class.java, "精选" to FragmentJinXunCY::class.java))
        val cyMine = tab(cy, 1, cyIcons)
        // 直播课 and 回放 keep their own "tap1": the 3 live classes and the 1 replay the user joined (center/list).
        waitFor { page(cyMine, 0).count == 3 }
        pager(cyMine, listOf("直播课" to FragmentCYZHIBOKE::class.java, "回放" to OverFragment::class.java, "视频课" to ShiPinKeFragment::class.java))
        waitFor { page(cyMine, 1).count == 1 }
        pager(tab(cy, 2, cyIcons), listOf("收藏" to FragmentShouCang::class.java, "关注" to FragmentAttention::class.java, "店铺" to FragmentJVDianPu::class.java))
        // Slot 3 shows FragmentHuDongClasses, the same class cy starts with.
        assertTrue(tab(cy, 3, cyIcons) is FragmentHuDongClasses)
    }
}
