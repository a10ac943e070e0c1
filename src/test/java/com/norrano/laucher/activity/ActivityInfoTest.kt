/*
 * Tests ActivityInfo opened through Lists.open with the extras ids and meet_id, where meet_id is
 * "7100" followed by the id, against a stub server. Each test waits until the join label has text,
 * which shows the detail has loaded. The tests cover the shown fields and the two tabs, and
 * joining, which must hand a config to the shared KHBEngine. They also cover registering, toggling
 * the collection icon, sharing through a chooser, and opening the owner's profile. Server-down
 * cases must leave labels unchanged and raise no crash.
 */
package com.norrano.laucher.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fenronix.khbuilib.engine.KHBEngine
import com.norrano.laucher.activity.Lists.app
import com.norrano.laucher.activity.Lists.open
import com.norrano.laucher.activity.Lists.text
import com.norrano.laucher.activity.ShopClassTesting.launchesDone
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.startServer
import com.ralnoren.khbnew.crashesDuring
import com.ralnoren.khbnew.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The activity detail screen as the lists open it (extras ids, meet_id). */
@RunWith(RobolectricTestRunner::class)
class ActivityInfoTest {
    private val server = startServer()

    @After
    fun stop() = server.stop()

    /**
     * For example, id "3001" gives meet_id "71003001", which later shows up as the engine's
     * docServer and room.
     */
    private fun info(id: String) = open(ActivityInfo::class.java, Intent().putExtra("ids", id).putExtra("meet_id", "7100$id"))
        .also { a -> waitFor { a.text(R.id.tv_join).isNotEmpty() } }

    /**
     * Robolectric records which resource a drawable was created from, so the icon can be compared
     * with mipmap ids.
     */
    private fun ActivityInfo.icon() = shadowOf(findViewById<ImageView>(R.id.img_collect).background).createdFromResId

    @Test
    fun showsTheActivityAndSwitchesTabs() {
        val a = info("3001")
        assertEquals("晨间流瑜伽", a.text(R.id.tv_title2))
        assertEquals("2027-01-01 07:30", a.text(R.id.tv_time2))
        assertEquals("暂无描述", a.text(R.id.desc_1))
        assertEquals("适合零基础", a.text(R.id.desc_2))
        assertEquals("周晓", a.text(R.id.tv_name))
        assertEquals("瑜伽馆主理人", a.text(R.id.tv_info))
        // Activity 3001 has one row in the info list.
        assertEquals(1, a.findViewById<RecyclerView>(R.id.recyclerview_info).adapter!!.itemCount)

        // The two tabs show one panel and hide the other, and switching back restores the first
        // layout.
        a.findViewById<View>(R.id.type_2).performClick()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_richeng).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_info).visibility)
        a.findViewById<View>(R.id.type_1).performClick()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_info).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_richeng).visibility)
    }

    @Test
    fun joinHandsTheServersMeetingToTheEngine() {
        val a = info("3001")
        assertEquals("加入活动", a.text(R.id.tv_join))
        val engine = KHBEngine.getInstance()
        // The engine comes from getInstance, so its counter may carry starts from earlier tests;
        // only the increase is checked.
        val before = engine.startCount
        a.findViewById<View>(R.id.tv_join).performClick()
        waitFor { engine.startCount == before + 1 }
        val c = engine.config
        assertEquals(server.url(), c.server)
        assertEquals("1001", c.userId)
        // The room URL is the server URL followed by "/room/" and the meet_id.
        assertEquals(server.url() + "/room/71003001", c.vrurl)
        assertEquals("71003001", c.docServer)
        assertEquals("游客", c.nickname)
        assertEquals("freeCamera", c.extras.confMode)

        // With the server down nothing starts, and nothing crashes.
        server.stop()
        // crashesDuring returns the throwables caught while the block runs, so an empty list means
        // that the failed join threw nothing.
        assertEquals(listOf<Throwable>(), crashesDuring { a.findViewById<View>(R.id.tv_join).performClick(); launchesDone(a) })
        // The count has not moved past the one earlier start.
        assertEquals(before + 1, engine.startCount)
    }

    @Test
    fun registeringOrdersTheActivityAndFlipsTheLabelUnlessTheOrderFails() {
        val a = info("3005")
        // Activity 3005 starts out unregistered, so the label offers registration.
        assertEquals("注册报名", a.text(R.id.tv_join))
        a.findViewById<View>(R.id.tv_join).performClick()
        waitFor { a.text(R.id.tv_join) == "加入活动" }
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast())
        assertTrue(server.joined("1001").contains("3005"))

        val failed = info("3007")
        // The server is stopped after 3007 has loaded, so only the order request fails and the
        // label stays as it was.
        server.stop()
        failed.findViewById<View>(R.id.tv_join).performClick()
        launchesDone(failed)
        assertEquals("注册报名", failed.text(R.id.tv_join))
    }

    @Test
    fun collectTogglesOnTheServerAndARefusalKeepsTheIcon() {
        val a = info("3001")
        assertEquals(R.mipmap.collect_icon, a.icon())
        a.findViewById<View>(R.id.ll_collect).performClick()
        waitFor { a.icon() == R.mipmap.collected_icon }
        assertTrue(server.collects("1001").contains("3001"))
        a.findViewById<View>(R.id.ll_collect).performClick()
        waitFor { a.icon() == R.mipmap.collect_icon }
        assertFalse(server.collects("1001").contains("3001"))

        // The server state of course 3001 is changed directly, without going through the screen,
        // which is the refusal the test name refers to.
        runBlocking { HomeViewModel(HomeRespository(ApiService.create())).courseOperate("3001", "2") }
        a.findViewById<View>(R.id.ll_collect).performClick()
        // After the refusal both the icon and the loaded bean's iscollect stay at not collected.
        waitFor { a.icon() == R.mipmap.collect_icon && a.activityInfo?.iscollect == "0" }
        assertFalse(server.collects("1001").contains("3001"))
    }

    @Test
    fun shareSendsTheActivityLink() {
        val a = info("3001")
        a.findViewById<View>(R.id.ll_share).performClick()
        // Sharing starts a chooser from the application, and the real send intent is inside it
        // under EXTRA_INTENT.
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("唤醒身体"))
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("ids=3001"))
    }

    @Test
    fun avatarOpensThePersonWithTheServersNickname() {
        // The owner of activity 3016 is user 1002, as the uid extra then shows.
        val a = info("3016")
        a.findViewById<View>(R.id.img_head2).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals("1002", next.getStringExtra("uid"))
        val p = open(ActivityPersonInfo::class.java, next)
        // The expected nickname is read from the server record, not hard-coded.
        waitFor { p.text(R.id.tv_name) == server.user("1002")["nickname"] }
        assertEquals("普拉提教练", p.text(R.id.tv_info))
    }
}
