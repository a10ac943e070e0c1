/*
 * Tests ActivityJVBInfo opened with the extras that the class list passes, including flag = true.
 * open() waits until the owner name is shown, while start() does not wait, so the offline test can
 * use it. The tests check the shown class fields and the tab switch. They check that edit sends
 * the loaded AddActivityBean under "info", and that join gives the engine the meeting config and
 * the share functions. Without a server, the screen must come up empty and raise no crash.
 */
package com.norrano.laucher.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.fenronix.khbuilib.engine.KHBEngine
import com.norrano.laucher.activity.ShopClassTesting.launchesDone
import com.norrano.laucher.data.AddActivityBean
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.startServer
import com.ralnoren.khbnew.crashesDuring
import com.ralnoren.khbnew.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityJVBInfoTest {
    private val server = startServer()

    @After
    fun stop() = server.stop()

    /** As JVBZHIBAdapter opens it (flag = true). */
    private fun start() = Robolectric.buildActivity(ActivityJVBInfo::class.java, Intent()
        .putExtra("ids", "3001").putExtra("meet_id", "71003001").putExtra("flag", true)).setup().get()

    private fun open() = start().also { a -> waitFor { a.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() } }

    @Test
    fun showsTheClassAndEditOpensWithItsBean() {
        val a = open()
        // Reads the text of a view so that many fields can be compared in one list.
        val text = { id: Int -> a.findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("晨间流瑜伽", "2027-01-01 07:30", "加入课程", "暂无描述", "适合零基础", "周晓", "瑜伽馆主理人"),
            listOf(R.id.tv_title2, R.id.tv_time2, R.id.tv_join, R.id.desc_1, R.id.desc_2, R.id.tv_name, R.id.tv_info).map(text))
        a.findViewById<View>(R.id.type_2).performClick()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_richeng).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_info).visibility)

        a.findViewById<View>(R.id.tv_edit).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ActivityEditShopClass::class.java.name, next.component!!.className)
        val bean = next.getParcelableExtra<AddActivityBean>("info")!!
        // Duration is passed as the string "60", and thumb joins the two image paths with commas,
        // including a trailing one.
        assertEquals(listOf("3001", "晨间流瑜伽", "60", "2027-01-01 07:30", "/img/a3001.png,/img/a3001b.png,", "唤醒身体"),
            listOf(bean.id, bean.name, bean.duration, bean.startTime, bean.thumb, bean.summary))
    }

    @Test
    fun withoutDataTheScreenStaysUpUnfilled() {
        // Stopped before the activity is built, so its first load already fails.
        server.stop()
        // lateinit because the activity is only assigned inside the crashesDuring block.
        lateinit var a: ActivityJVBInfo
        assertEquals(listOf<Throwable>(), crashesDuring { a = start().also { launchesDone(it) } })
        // A failed load leaves the title empty instead of closing the screen.
        assertEquals("", a.findViewById<TextView>(R.id.tv_title2).text.toString())
    }

    @Test
    fun joinHandsTheClassMeetingToTheEngine() {
        val a = open()
        val engine = KHBEngine.getInstance()
        val before = engine.startCount
        a.findViewById<View>(R.id.tv_join).performClick()
        waitFor { engine.startCount == before + 1 }
        val c = engine.config
        assertEquals(listOf(server.url(), "1001", server.url() + "/room/71003001", "71003001", "游客", "freeCamera"),
            listOf(c.server, c.userId, c.vrurl, c.docServer, c.nickname, c.extras.confMode))
        // Joining a class turns on both document sharing and whiteboard sharing.
        assertEquals(mapOf("documentShare" to true, "whiteboardShare" to true), engine.confFunction.functions)
    }
}
