/*
 * Tests the two-step edit of shop class 3001 by following the screens the user would open.
 * ActivityJVBInfo loads the class, and its edit button starts ActivityEditShopClass, whose next
 * button starts ActivityEditShopClassSecond for a result. Pressing done on the second screen saves
 * to the stub server. Robolectric only records started intents, so each step is built by hand from
 * the intent the previous screen recorded. The checks read the server's stored activity, and the
 * last test checks the refusal when no class was passed in.
 */
package com.norrano.laucher.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrano.laucher.activity.ShopClassTesting.launchesDone
import com.norrano.laucher.activity.ShopClassTesting.pickImage
import com.norrano.laucher.activity.ShopClassTesting.row
import com.norrano.laucher.activity.ShopClassTesting.tapInDialog
import com.norrano.laucher.adapter.UploadImgAdapter
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.startServer
import com.ralnoren.khbnew.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ActivityEditShopClassTest {
    /**
     * A new stub server is made for each test method and stopped in stop().
     */
    private val server = startServer()

    @After
    fun stop() = server.stop()

    /** 编辑 on the class's page, as the user opens the form. */
    private fun openFromInfo(): ActivityEditShopClass {
        val info = Robolectric.buildActivity(ActivityJVBInfo::class.java, Intent().putExtra("ids", "3001").putExtra("meet_id", "71003001")).setup().get()
        // Edit must not be pressed before the class has loaded, because the bean that the edit
        // screen is filled from comes from that load.
        waitFor { info.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        info.findViewById<View>(R.id.tv_edit).performClick()
        // nextStartedActivity removes the recorded intent, so each started activity can be taken
        // only once.
        return Robolectric.buildActivity(ActivityEditShopClass::class.java, shadowOf(info).nextStartedActivity).setup().get()
    }

    @Test
    fun theFormOpensFilledAndSavesTheChanges() {
        val first = openFromInfo()
        val name = first.findViewById<EditText>(R.id.et_input_content)
        assertEquals("晨间流瑜伽", name.text.toString())
        assertEquals("2027-01-01 07:30", first.findViewById<TextView>(R.id.tv_time).text.toString())
        name.setText("晨间瑜伽")
        first.findViewById<View>(R.id.ll_time_long).performClick()
        // Option value 2 is saved as a duration of "120", in place of the loaded "60".
        ShadowDialog.getLatestDialog().findViewById<NumberPicker>(R.id.picker_options1).value = 2
        tapInDialog("确定")
        first.findViewById<View>(R.id.btn_next).performClick()
        // Kept whole, not only its intent, so that the result can later be delivered to this
        // request.
        val next = shadowOf(first).nextStartedActivityForResult

        val second = Robolectric.buildActivity(ActivityEditShopClassSecond::class.java, next.intent).setup().get()
        val summary = second.findViewById<EditText>(R.id.edt_summary)
        assertEquals("唤醒身体", summary.text.toString())
        summary.setText("清晨唤醒")
        val rv = second.findViewById<RecyclerView>(R.id.recycle_list)
        assertEquals(2, rv.adapter!!.itemCount)
        row<UploadImgAdapter.ViewHolder>(rv, 0).img.performLongClick()
        // The delete control appears only after the long press has been handled, so the test waits
        // for it before clicking.
        waitFor { row<UploadImgAdapter.ViewHolder>(rv, 0).tvDel.visibility == View.VISIBLE }
        row<UploadImgAdapter.ViewHolder>(rv, 0).tvDel.performClick()
        pickImage(second, false, byteArrayOf(3))
        // Deleting one image and uploading one brings the count back to 2, and the count is only
        // waited for here.
        waitFor { rv.adapter!!.itemCount == 2 }
        second.findViewById<View>(R.id.btn_done).performClick()
        waitFor { second.isFinishing }
        val saved = server.activity("3001")
        // The remaining original image stays first and the new upload comes after it.
        assertEquals(listOf("晨间瑜伽", "清晨唤醒", "120", listOf("/img/a3001b.png", "/uploads/1.jpg")),
            listOf("name", "summary", "duration", "thumb").map { saved[it] })
        // Delivering result code 102 to the first screen makes it finish, so the whole edit flow
        // closes.
        shadowOf(first).receiveResult(next.intent, 102, null)
        assertTrue(first.isFinishing)
    }

    @Test
    fun savingWithoutChangesKeepsTheImageOrder() {
        val first = openFromInfo()
        first.findViewById<View>(R.id.btn_next).performClick()
        val second = Robolectric.buildActivity(ActivityEditShopClassSecond::class.java, shadowOf(first).nextStartedActivityForResult.intent).setup().get()
        second.findViewById<View>(R.id.btn_done).performClick()
        waitFor { second.isFinishing }
        // With no edits, the two stored images keep their order.
        assertEquals(listOf("/img/a3001.png", "/img/a3001b.png"), server.activity("3001")["thumb"])
    }

    @Test
    fun aFailedUploadAddsNoImage() {
        val first = openFromInfo()
        first.findViewById<View>(R.id.btn_next).performClick()
        val second = Robolectric.buildActivity(ActivityEditShopClassSecond::class.java, shadowOf(first).nextStartedActivityForResult.intent).setup().get()
        // The server is stopped only after the second screen has loaded its data, so that only the
        // upload fails.
        server.stop()
        pickImage(second, false, byteArrayOf(3))
        launchesDone(second)
        assertEquals(2, second.findViewById<RecyclerView>(R.id.recycle_list).adapter!!.itemCount)
    }

    @Test
    fun withoutAClassTheNextStepIsRefused() {
        // With no class passed in the intent, the next step has nothing to edit and shows a toast.
        val first = Robolectric.buildActivity(ActivityEditShopClass::class.java).setup().get()
        first.findViewById<View>(R.id.btn_next).performClick()
        assertEquals("还没有填写基础信息", ShadowToast.getTextOfLatestToast())
    }
}
