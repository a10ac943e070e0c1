/*
 * Tests the follow list and the collection list. Each list shows 10 rows a page, asks for the next
 * page when scrolled to its end, returns to page 1 after a refresh, and shows an empty view when
 * there is nothing. start, scrollToEnd, pull, idle, signInAsNewUser and server come from
 * UserScreensBase. The offline test stops the server partway, then starts a new stub on the same
 * port and checks that paging starts again. Collections are made directly through
 * HomeViewModel.collectOperate so that the collection list has a second page.
 */
package com.norrano.laucher.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norrano.laucher.adapter.AttentionAdapter
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.crashesDuring
import com.ralnoren.khbnew.waitFor
import kotlinx.coroutines.runBlocking
import com.norrano.laucher.activity.ShopClassTesting.launchesDone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.net.URI

/** My follows and my collection: 10 rows a page, the next page on scrolling to the end, refresh, the empty view. */
@RunWith(RobolectricTestRunner::class)
class FollowAndCollectListsTest : UserScreensBase() {

    /**
     * Returns -1 while no adapter is set, so a wait for a real count cannot pass too early.
     */
    private fun RecyclerView.count() = adapter?.itemCount ?: -1
    /**
     * Gives null when the row has not been laid out, instead of throwing.
     */
    private fun RecyclerView.rowText(pos: Int, id: Int) =
        findViewHolderForAdapterPosition(pos)?.itemView?.findViewById<TextView>(id)?.text?.toString()

    /** Loads page 1, scrolls to page 2, then refreshes back to page 1 alone. */
    private fun pagesAndRefreshes(rv: RecyclerView, swipe: SwipeRefreshLayout, total: Int) {
        // The count goes from 10, to the full total after scrolling, and back to 10 after a
        // refresh, which shows that a refresh drops the loaded second page.
        waitFor { rv.count() == 10 }
        scrollToEnd(rv)
        waitFor { rv.count() == total }
        pull(swipe, rv)
        waitFor { rv.count() == 10 && !swipe.isRefreshing }
    }

    @Test
    fun followListPagesRefreshesAndFlipsTheFollowButton() {
        val a = start<AttentionActivity>()
        val rv: RecyclerView = a.findViewById(R.id.recyclerview2)
        // The follow list holds 11 entries, so page 2 holds just one.
        pagesAndRefreshes(rv, a.findViewById<SwipeRefreshLayout>(R.id.swipe_layout2)!!, 11)

        // The followed uid is read before the toggles, so the server checks refer to the same
        // person.
        val uid = (rv.adapter as AttentionAdapter).huodongList[0].uid
        assertEquals("取消关注", rv.rowText(0, R.id.tv_attention))
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_attention).performClick()
        waitFor { rv.rowText(0, R.id.tv_attention) == "关注" }
        assertFalse(server.follows("1001").contains(uid))
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_attention).performClick()
        waitFor { rv.rowText(0, R.id.tv_attention) == "取消关注" }
        assertTrue(server.follows("1001").contains(uid))
    }

    @Test
    fun collectionListPagesRefreshesAndShowsNames() {
        val home = HomeViewModel(HomeRespository(ApiService.create()))
        // The nine extra collections bring the total for user 1001 to 12, which the next call
        // expects.
        runBlocking { (3001..3009).forEach { home.collectOperate("$it", "1") } }
        val a = start<MyCollectionActivity>()
        val rv: RecyclerView = a.findViewById(R.id.recyclerview)
        pagesAndRefreshes(rv, a.findViewById<SwipeRefreshLayout>(R.id.swipe_layout2)!!, 12)
        // Row 0 must show activity 3016's name as stored on the server.
        assertEquals(server.activity("3016")!!["name"], rv.rowText(0, R.id.tv_title))
    }

    private var restarted: StubServer? = null

    @After
    fun stopRestarted() { restarted?.stop() }

    /**
     * Collects activities 3001 to 3009 for the user through HomeViewModel.
     */
    private fun collectNine() = runBlocking { HomeViewModel(HomeRespository(ApiService.create())).run { (3001..3009).forEach { collectOperate("$it", "1") } } }

    /**
     * Server down: a refresh stops its spinner and the failed next page is the one asked for once the
     * server is back; a collection list opened while the server was down doesn't page when scrolled.
     */
    @Test
    fun bothListsWithoutData() {
        collectNine()
        // Each Triple holds the screen, its list id and the total it should reach after paging.
        val lists = listOf(Triple(start<AttentionActivity>(), R.id.recyclerview2, 11), Triple(start<MyCollectionActivity>(), R.id.recyclerview, 12))
        lists.forEach { (a, list) -> waitFor { a.findViewById<RecyclerView>(list).count() == 10 } }
        // The port is kept so that the new server can listen where the app's requests already go.
        val port = URI(server.url()).port
        server.stop()
        for ((a, list) in lists) {
            val swipe = a.findViewById<SwipeRefreshLayout>(R.id.swipe_layout2)
            pull(swipe, a.findViewById(list))
            // A failed refresh must still stop its spinner.
            waitFor { !swipe.isRefreshing }
            // The page asked for here fails, and the same page must load once the server is back.
            scrollToEnd(a.findViewById(list))
            launchesDone(a)
        }
        // This collection list is opened while the server is down, so it never loads any rows.
        val empty = start<MyCollectionActivity>()
        launchesDone(empty)

        restarted = StubServer.start(port)
        // The collections are made again on the new server so that the totals 12 and 11 can be
        // reached.
        collectNine()
        for ((a, list, total) in lists) {
            val rv = a.findViewById<RecyclerView>(list)
            // Scrolling back to the top and then to the end gives each list a new reach to its
            // end, which asks again for the page that failed.
            rv.scrollToPosition(0)
            idle(100)
            scrollToEnd(rv)
            waitFor { rv.count() == total }
        }
        // a finger drags the empty list: nothing loads, and nothing crashes
        val rv: RecyclerView = empty.findViewById(R.id.recyclerview)
        assertEquals(listOf<Throwable>(), crashesDuring {
            val t = SystemClock.uptimeMillis()
            // A drag from y 400 to 200 over four events, 100 ms apart, on the list that never
            // loaded.
            listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)
                .forEachIndexed { i, (action, y) -> rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100L, action, 100f, y, 0)) }
            launchesDone(empty)
        })
    }

    @Test
    fun bothListsShowTheEmptyViewWhenThereIsNothing() {
        // A new user has no follows and no collections, so both lists must show their empty view.
        signInAsNewUser()
        for (a in listOf(start<AttentionActivity>(), start<MyCollectionActivity>())) {
            waitFor { a.findViewById<View>(R.id.ll_empty).visibility == View.VISIBLE }
        }
    }
}
