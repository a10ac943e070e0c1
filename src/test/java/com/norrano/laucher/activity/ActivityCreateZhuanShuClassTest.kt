/*
 * Robolectric tests fill in the exclusive-class creation form against a stub server and check the
 * conference record the server ends up holding. JUnit builds a new test instance for each test
 * method, so every test gets its own server and a freshly set-up activity. A test sets fields by
 * typing into views or by working the most recent picker dialog, then presses next and reads back
 * server.conferences(). The tests check refusals through the latest toast and through the form
 * staying open.
 */
package com.norrano.laucher.activity

import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.TimePicker
import com.norrano.laucher.activity.ShopClassTesting.launchesDone
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.startServer
import com.ralnoren.khbnew.utils.TextUtils
import com.ralnoren.khbnew.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Creating an exclusive class: name, start, duration and passwords become a conference on the server. */
@RunWith(RobolectricTestRunner::class)
class ActivityCreateZhuanShuClassTest {
    /**
     * Started in a field initializer before the activity is built, so the activity's requests
     * already have a server to reach.
     */
    private val server = startServer()
    /**
     * setup() takes the activity through create, start and resume before any test touches it.
     */
    private val activity = Robolectric.buildActivity(ActivityCreateZhuanShuClass::class.java).setup().get()

    @After fun stop() = server.stop()

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun type(id: Int, s: String) = activity.findViewById<EditText>(id).setText(s)
    /**
     * Always searches the most recently shown dialog, so it must be called after the click that
     * opens the picker; the type parameter lets each caller choose the view class it expects.
     */
    private fun <V : View> dialogView(id: Int): V = ShadowDialog.getLatestDialog().findViewById(id)

    /** Saves the form and answers the conference the server then holds under name. */
    private fun save(name: String): Map<String, Any> {
        // Both passwords are fixed here, and the first test asserts them back from the server
        // record.
        type(R.id.et_input_content, name); type(R.id.tv_main_psd, "8888"); type(R.id.tv_normal_psd, "1234")
        activity.findViewById<View>(R.id.btn_next).performClick()
        // A successful save finishes the activity, so the wait ends there; single then throws if
        // zero or several conferences carry the name, which is why each test saves under a
        // different name.
        waitFor { activity.isFinishing }
        return server.conferences().single { it["name"] == name }
    }

    @Test
    fun withNothingPickedTheShownStartAndAnHourAndAHalfAreSent() {
        val start = text(R.id.tv_time)
        // Parsing the shown start and formatting it again must give the same string, so the
        // default start is already in getStringTime's format.
        assertEquals(start, TextUtils.getStringTime(TextUtils.normalParseTime(start)))
        val c = save("期末答疑")
        assertEquals(start, c["startTime"])
        // With nothing picked, stop lies 90 from start by compareTime, the same unit in which the
        // picked 2小时15分钟 later gives 135.
        assertEquals(90L, TextUtils.compareTime(start, c["stopTime"] as String))
        assertEquals("8888", c["mainPassword"])
        assertEquals("1234", c["normalPassword"])
    }

    @Test
    fun pickedStartAndDurationAreSentAndAPastStartIsRefused() {
        activity.findViewById<View>(R.id.rl_start_time).performClick()
        // Accepting the date picker unchanged gives a start that is not after now, which the form
        // refuses with a toast.
        dialogView<View>(R.id.picker_submit).performClick()
        assertEquals("必须大于当前时间", ShadowToast.getTextOfLatestToast())

        // Tomorrow at 10:00 is after now whenever the test runs.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        activity.findViewById<View>(R.id.rl_start_time).performClick()
        dialogView<DatePicker>(R.id.picker_date).updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        dialogView<TimePicker>(R.id.picker_time).apply { currentHour = 10; currentMinute = 0 }
        dialogView<View>(R.id.picker_submit).performClick()
        // In a string such as "2027-01-01 07:30", the first 11 characters are the date and the
        // space, so this builds tomorrow's date with the picked 10:00.
        val start = TextUtils.getStringTime(day).substring(0, 11) + "10:00"
        assertEquals(start, text(R.id.tv_time))

        activity.findViewById<View>(R.id.ll_time_long).performClick()
        // Option values 2 and 1 show as 2小时15分钟, which is 135 minutes, checked again against the
        // server record.
        dialogView<NumberPicker>(R.id.picker_options1).value = 2
        dialogView<NumberPicker>(R.id.picker_options2).value = 1
        dialogView<View>(R.id.picker_submit).performClick()
        assertEquals("2小时15分钟", text(R.id.tv_conf_time))

        val c = save("周末加课")
        assertEquals(start, c["startTime"])
        assertEquals(135L, TextUtils.compareTime(start, c["stopTime"] as String))
    }

    @Test
    fun noNameOrARefusedCreateKeepsTheForm() {
        // The size is taken first so the last assertion can prove that no conference was added.
        val count = server.conferences().size
        // With an empty name, the form is refused before any request is made.
        activity.findViewById<View>(R.id.btn_next).performClick()
        assertEquals("还没有填写基础信息", ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.ll_time_long).performClick()
        // Accepting the duration picker as it opens leaves a duration whose end is not later than
        // the start.
        dialogView<View>(R.id.picker_submit).performClick()
        type(R.id.et_input_content, "零时长")
        activity.findViewById<View>(R.id.btn_next).performClick()
        launchesDone(activity)
        assertEquals("结束时间必须晚于开始时间", ShadowToast.getTextOfLatestToast())
        // Three checks at once: the activity stays open, the typed name stays in the field, and
        // the server holds no new conference.
        assertEquals(listOf(false, "零时长", count), listOf(activity.isFinishing, text(R.id.et_input_content), server.conferences().size))
    }
}
