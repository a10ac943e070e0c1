/*
 * Robolectric tests of ActivityConfDetail against a local server. A new server starts with each
 * test instance and is stopped in @After. open launches the activity with a ConfidBean extra, the
 * way the meeting list does. The first test checks the fields shown, the edit screen started, the
 * invite text copied to the clipboard and the meeting removed from the server on delete. The
 * second deletes an id the server lacks and expects a refusal toast, a closed screen and an
 * unchanged conference count.
 */
package com.norrano.laucher.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.norrano.laucher.repository.data.ConfidBean
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.startServer
import com.ralnoren.khbnew.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A meeting's detail: what it shows, edit, invite by copying, delete. */
@RunWith(RobolectricTestRunner::class)
class ActivityConfDetailTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server.
     */
    private val server = startServer()

    @After fun stop() = server.stop()

    /** Opened as a row of the meeting list opens it. */
    private fun open(cid: String) = Robolectric.buildActivity(ActivityConfDetail::class.java,
        Intent(RuntimeEnvironment.getApplication(), ActivityConfDetail::class.java)
            .putExtra("detail", ConfidBean(cid, "教研周会", "2027-01-10", "2027-01-10 09:00", "2027-01-10 10:00"))).setup().get()

    private fun ActivityConfDetail.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheMeetingEditsCopiesAndDeletesIt() {
        val a = open("90000001")
        // The bean's start and end are one hour apart, which the duration field must show as one
        // hour and zero minutes.
        assertEquals(listOf("教研周会", "2027-01-10", "90000001", "1小时0分钟"),
            listOf(a.text(R.id.tv_title), a.text(R.id.tv_time), a.text(R.id.tv_meetID), a.text(R.id.tv_time_during)))

        a.findViewById<View>(R.id.tv_edit).performClick()
        // The intent the detail screen started is used as-is, so the edit screen receives the same
        // extras.
        val edit = Robolectric.buildActivity(ActivityEditZhuanShuClass::class.java, shadowOf(a).nextStartedActivity).setup().get()
        assertEquals("编辑课程", edit.findViewById<TextView>(R.id.tv_title).text.toString())

        a.findViewById<View>(R.id.tv_invita).performClick()
        val rows = ArrayList<View>()
        // Searches the latest dialog's views by their text; single fails if no row or more than
        // one row matches.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(rows, "复制到剪贴板", View.FIND_VIEWS_WITH_TEXT)
        rows.single().performClick()
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        val clip = (a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        // The copied text joins the title, the meeting number and the start time.
        assertEquals("教研周会 会议号：90000001 时间：2027-01-10 09:00", clip)

        a.findViewById<View>(R.id.tv_del).performClick()
        // Deleting goes through the server asynchronously, so the test polls until the screen
        // closes.
        waitFor { a.isFinishing }
        assertEquals("会议已删除", ShadowToast.getTextOfLatestToast())
        assertNull(server.conference("90000001"))
    }

    @Test
    fun deletingAMeetingTheServerDoesNotHaveShowsItsRefusalAndCloses() {
        val a = open("12345678")
        a.findViewById<View>(R.id.tv_del).performClick()
        waitFor { a.isFinishing }
        assertEquals("会议不存在", ShadowToast.getTextOfLatestToast())
        // The count is expected to stay at 14, so the refused delete removed nothing.
        assertEquals(14, server.conferences().size)
    }
}
