/*
 * Drives the shop-class management list against a stub server. The first page of 10 rows loads.
 * The row's first action flips the activity's shelf flag on the server and its own label. The
 * second action deletes an activity and moves the rows below it up. A row tap opens
 * ActivityJVBInfo, and a request that fails leaves the label as it was. The second test hands the
 * same screen to Lists.offline, which stops the server and starts another one.
 */
package com.norrano.laucher.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norrano.laucher.activity.ShopClassTesting.launchesDone
import com.norrano.laucher.activity.ShopClassTesting.row
import com.norrano.laucher.adapter.JvBManageItemAdapter
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.startServer
import com.ralnoren.khbnew.waitFor
import com.norrano.laucher.activity.Lists.offline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class JvBManageClassesActivityTest {
    private var server = startServer()

    @After
    fun stop() { runCatching { server.stop() } }

    @Test
    fun shelfAndDeleteReachTheServerAndTheRowsFollow() {
        val a = Robolectric.buildActivity(JvBManageClassesActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recyclerview)
        waitFor { rv.adapter?.itemCount == 10 }
        // Rows are looked up again on each call because a delete rebinds positions; row waits
        // until a holder exists at position i.
        val row = { i: Int -> row<JvBManageItemAdapter.ViewHolder>(rv, i) }
        assertEquals("十月回顾课", row(0).tvName.text.toString())
        assertEquals("下架", row(0).tvAction.text.toString())
        row(0).tvAction.performClick()
        waitFor { row(0).tvAction.text == "上架" }
        // Each tap flips shelf on the server: the first to "0" with the label 上架, the second back
        // to "1" with 下架.
        assertEquals("0", server.activity("3013")["shelf"])
        row(0).tvAction.performClick()
        waitFor { row(0).tvAction.text == "下架" }
        assertEquals("1", server.activity("3013")["shelf"])

        // tvAction2 deletes: 3014 leaves the server and 秋季公开课, the next activity, moves up to
        // position 1.
        row(1).tvAction2.performClick()
        waitFor { rv.adapter!!.itemCount == 9 }
        assertNull(server.activity("3014"))
        assertEquals("秋季公开课", row(1).tvName.text.toString())
        // the rows below the deleted one act on themselves, not on the row that stood there before
        row(1).tvAction.performClick()
        waitFor { row(1).tvAction.text == "上架" }
        assertEquals("0", server.activity("3015")["shelf"])
        row(1).tvAction2.performClick()
        waitFor { rv.adapter!!.itemCount == 8 }
        assertNull(server.activity("3015"))
        assertEquals("晨间流瑜伽", row(1).tvName.text.toString())

        row(0).itemView.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ActivityJVBInfo::class.java.name, next.component!!.className)
        // meet_id is "7100" put in front of the id, so 3013 gives 71003013.
        assertEquals(listOf("3013", "71003013"), listOf(next.getStringExtra("ids"), next.getStringExtra("meet_id")))

        // With the server gone the tap's request fails; launchesDone waits for its coroutine to
        // end, and the label must still read 下架.
        server.stop()
        row(0).tvAction.performClick()
        launchesDone(a)
        assertEquals("下架", row(0).tvAction.text.toString())
    }

    /** Server down: a refresh stops its spinner and the failed next page is the one asked for once the server is back. */
    @Test
    fun withoutDataTheSpinnerStopsAndNoPageIsSkipped() {
        val a = Robolectric.buildActivity(JvBManageClassesActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recyclerview)
        waitFor { rv.adapter?.itemCount == 10 }
        offline(a, rv, a.findViewById(R.id.swipe_layout), 15, server) { server = StubServer.start(it) }
    }
}
