package com.norrano.laucher.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrano.laucher.activity.ShopClassTesting.pickImage
import com.norrano.laucher.activity.ShopClassTesting.row
import com.norrano.laucher.activity.ShopClassTesting.tapInDialog
import com.norrano.laucher.adapter.UploadImgAdapter
import com.norrano.laucher.data.AddActivityBean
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
    private val server = startServer()

    @After
    fun stop() = server.stop()

    @Test
    fun theFormOpensFilledAndSavesTheChanges() {
        // The bean as ActivityJVBInfo hands it on.
        val bean = AddActivityBean().apply {
            id = "3001"; name = "晨间流瑜伽"; duration = "60"; startTime = "2027-01-01 07:30"
            thumb = "/img/a3001b.png,/img/a3001.png,"; summary = "唤醒身体"
        }
        val first = Robolectric.buildActivity(ActivityEditShopClass::class.java, Intent().putExtra("info", bean)).setup().get()
        val name = first.findViewById<EditText>(R.id.et_input_content)
        assertEquals("晨间流瑜伽", name.text.toString())
        assertEquals("2027-01-01 07:30", first.findViewById<TextView>(R.id.tv_time).text.toString())
        name.setText("晨间瑜伽")
        first.findViewById<View>(R.id.ll_time_long).performClick()
        ShadowDialog.getLatestDialog().findViewById<NumberPicker>(R.id.picker_options1).value = 2
        tapInDialog("确定")
        first.findViewById<View>(R.id.btn_next).performClick()
        val next = shadowOf(first).nextStartedActivityForResult

        val second = Robolectric.buildActivity(ActivityEditShopClassSecond::class.java, next.intent).setup().get()
        val summary = second.findViewById<EditText>(R.id.edt_summary)
        assertEquals("唤醒身体", summary.text.toString())
        summary.setText("清晨唤醒")
        val rv = second.findViewById<RecyclerView>(R.id.recycle_list)
        assertEquals(2, rv.adapter!!.itemCount)
        row<UploadImgAdapter.ViewHolder>(rv, 0).img.performLongClick()
        waitFor { row<UploadImgAdapter.ViewHolder>(rv, 0).tvDel.visibility == View.VISIBLE }
        row<UploadImgAdapter.ViewHolder>(rv, 0).tvDel.performClick()
        pickImage(second, false, byteArrayOf(3))
        waitFor { rv.adapter!!.itemCount == 2 }
        second.findViewById<View>(R.id.btn_done).performClick()
        waitFor { second.isFinishing }
        val saved = server.activity("3001")
        assertEquals(listOf("晨间瑜伽", "清晨唤醒", "120", listOf("/img/a3001.png", "/uploads/1.jpg")),
            listOf("name", "summary", "duration", "thumb").map { saved[it] })
        shadowOf(first).receiveResult(next.intent, 102, null)
        assertTrue(first.isFinishing)
    }

    @Test
    fun withoutAClassTheNextStepIsRefused() {
        val first = Robolectric.buildActivity(ActivityEditShopClass::class.java).setup().get()
        first.findViewById<View>(R.id.btn_next).performClick()
        assertEquals("还没有填写基础信息", ShadowToast.getTextOfLatestToast())
    }
}
