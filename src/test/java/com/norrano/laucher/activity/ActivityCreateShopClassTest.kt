/*
 * Robolectric tests of the two-step class creation flow against a local server. The first screen
 * takes a name, a start time from a date picker dialog and a duration from a two-column options
 * picker, then starts the second screen for a result. The second screen takes a summary and
 * images, uploads them and publishes. It finishes with result 102, and on that result the first
 * screen closes too. The dialog, image and row helpers come from ShopClassTesting.
 */
package com.norrano.laucher.activity

import android.content.Intent
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrano.laucher.activity.ShopClassTesting.launchesDone
import com.norrano.laucher.activity.ShopClassTesting.pickImage
import com.norrano.laucher.activity.ShopClassTesting.row
import com.norrano.laucher.activity.ShopClassTesting.tapInDialog
import com.norrano.laucher.adapter.UploadImgAdapter
import com.norrano.laucher.data.AddActivityBean
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.startServer
import com.ralnoren.khbnew.waitFor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ActivityCreateShopClassTest {
    private val server = startServer()

    @After
    fun stop() = server.stop()

    @Test
    fun bothStepsPublishTheClassWithTheImagesKept() {
        val first = Robolectric.buildActivity(ActivityCreateShopClass::class.java).setup().get()
        val text = { id: Int -> first.findViewById<TextView>(id).text.toString() }
        first.findViewById<EditText>(R.id.et_input_content).setText("新课")
        first.findViewById<View>(R.id.rl_start_time).performClick()
        // The picker opens on the current time, which is not later than now, so this submit is
        // refused and the time field stays empty.
        tapInDialog("确定")
        assertEquals("必须大于当前时间", ShadowToast.getTextOfLatestToast())
        assertEquals("", text(R.id.tv_time))
        first.findViewById<View>(R.id.rl_start_time).performClick()
        // One day ahead, so the next submit passes the must-be-later check.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        ShadowDialog.getLatestDialog().findViewById<DatePicker>(R.id.picker_date)
            .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        tapInDialog("确定")
        val start = text(R.id.tv_time)
        // %tF formats the Calendar as year-month-day; passing the text as the message shows the
        // actual value when the check fails.
        assertTrue(start, start.startsWith("%tF".format(day)))
        first.findViewById<View>(R.id.ll_time_long).performClick()
        // Index 1 in the first column and index 2 in the second must read as one hour thirty
        // minutes, which is later stored as duration 90.
        ShadowDialog.getLatestDialog().findViewById<NumberPicker>(R.id.picker_options1).value = 1
        ShadowDialog.getLatestDialog().findViewById<NumberPicker>(R.id.picker_options2).value = 2
        tapInDialog("确定")
        assertEquals("1小时30分钟", text(R.id.tv_conf_time))
        first.findViewById<View>(R.id.btn_next).performClick()
        // The intent started for a result is kept: it builds the second screen and is later passed
        // back in receiveResult.
        val next = shadowOf(first).nextStartedActivityForResult

        val second = Robolectric.buildActivity(ActivityCreateShopClassSecond::class.java, next.intent).setup().get()
        second.findViewById<EditText>(R.id.edt_summary).setText("周末小课")
        // The counter shows the summary's length against the limit: 4 characters of 48.
        assertEquals("4/48", second.findViewById<TextView>(R.id.tv_summary_num).text.toString())
        val rv = second.findViewById<RecyclerView>(R.id.recycle_list)
        pickImage(second, true, byteArrayOf(1))
        waitFor { rv.adapter!!.itemCount == 1 }
        pickImage(second, false, byteArrayOf(2))
        waitFor { rv.adapter!!.itemCount == 2 }
        // A long press shows the row's delete button; removing row 0 leaves only the second image,
        // whose bytes are checked after publishing.
        row<UploadImgAdapter.ViewHolder>(rv, 0).img.performLongClick()
        waitFor { row<UploadImgAdapter.ViewHolder>(rv, 0).tvDel.visibility == View.VISIBLE }
        row<UploadImgAdapter.ViewHolder>(rv, 0).tvDel.performClick()
        assertEquals(1, rv.adapter!!.itemCount)
        second.findViewById<View>(R.id.btn_done).performClick()
        waitFor { second.isFinishing }
        assertEquals(102, shadowOf(second).resultCode)
        val saved = server.activities().last()
        // The saved start is the same text the first screen showed, and the duration is 1 h 30 min
        // as 90.
        assertEquals(listOf("新课", "周末小课", start, "90"), listOf("name", "summary", "startTime", "duration").map { saved[it] })
        val thumbs = saved["thumb"] as List<*>
        assertEquals(1, thumbs.size)
        assertArrayEquals(byteArrayOf(2), server.upload(thumbs[0] as String))

        // Delivering result 102 to the first screen must make it finish too.
        shadowOf(first).receiveResult(next.intent, 102, null)
        assertTrue(first.isFinishing)
    }

    @Test
    fun aClassWithoutANameIsRefusedAtBothSteps() {
        val first = Robolectric.buildActivity(ActivityCreateShopClass::class.java).setup().get()
        first.findViewById<View>(R.id.btn_next).performClick()
        assertEquals("还没有填写基础信息", ShadowToast.getTextOfLatestToast())
        // Null means no second screen was started.
        assertNull(shadowOf(first).nextStartedActivityForResult)

        val count = server.activities().size
        // An empty AddActivityBean stands for a class with no name.
        val second = Robolectric.buildActivity(ActivityCreateShopClassSecond::class.java,
            Intent().putExtra("activity", AddActivityBean())).setup().get()
        second.findViewById<View>(R.id.btn_done).performClick()
        launchesDone(second)
        assertFalse(second.isFinishing)
        // The server's activity count is unchanged, so nothing was published.
        assertEquals(count, server.activities().size)
    }

    @Test
    fun aFailedUploadAddsNoImage() {
        val second = Robolectric.buildActivity(ActivityCreateShopClassSecond::class.java,
            Intent().putExtra("activity", AddActivityBean())).setup().get()
        // Stopping the server before the pick makes the upload fail, and the list must then stay
        // empty.
        server.stop()
        pickImage(second, false, byteArrayOf(1))
        launchesDone(second)
        assertEquals(0, second.findViewById<RecyclerView>(R.id.recycle_list).adapter!!.itemCount)
    }
}
