package com.norrano.laucher.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norrano.laucher.adapter.OverAdapter
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.startServer
import com.ralnoren.khbnew.ui.file.VideoPlayerActivity
import com.ralnoren.khbnew.waitFor
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.net.URI

/** The server stand-in on a copy of the seed with [edit] applied (seed.json itself stays as it is); a [port] brings it back there. */
fun startServerWith(port: Int = 0, edit: (JsonObject) -> Unit): StubServer {
    // The edit is applied to a parsed copy, and seed.json on disk is left untouched.
    val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject.also(edit)
    // The edited seed goes to a temp file named by stub.seed only for the start call.
    System.setProperty("stub.seed", File.createTempFile("seed", ".json").apply { writeText(seed.toString()) }.path)
    // api.base.url is overwritten on every start, so the app calls the server started last.
    // finally clears stub.seed even if start throws.
    return try { StubServer.start(port).also { System.setProperty("api.base.url", it.url()) } } finally { System.clearProperty("stub.seed") }
}

/** Shows [f] in a plain FragmentActivity, as a pager page. */
fun <F : Fragment> host(f: F): F = f.also {
    // setup takes the activity to resumed, and commitNow makes the fragment's view exist when this
    // returns.
    Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
}

/**
 * The lists use one of two ids depending on the layout.
 */
val Fragment.list: RecyclerView get() = requireView().run { findViewById(R.id.recyclerview) ?: findViewById(R.id.recycle_list) }
val Fragment.count get() = list.adapter?.itemCount ?: 0

/** Row [i] of the list after a layout pass. */
fun Fragment.row(i: Int): View = list.run {
    // Until it has a size, the list lays out no rows and findViewHolderForAdapterPosition gives
    // null; a fixed 320 by 400 gives it one.
    measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
    layout(0, 0, 320, 400)
    findViewHolderForAdapterPosition(i)!!.itemView
}

/** The user drags at the end of the list and lets go: the scroll stops there. */
fun Fragment.scrollToEnd() {
    list.scrollToPosition(count - 1)
    row(count - 1)
    val t = SystemClock.uptimeMillis()
    // The finger moves up 150 px from y 300, with events 500 ms apart, and lifts where it stopped,
    // so the drag ends at rest.
    listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 150f).forEachIndexed { i, (a, y) ->
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500L, a, 10f, y, 0))
    }
}

/** The end of a pull-down: the spinner shows and the layout's refresh listener runs. */
fun Fragment.pullToRefresh() {
    val swipe = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
    // Calling the listener directly does not show the spinner, so it is set here and the fragment
    // has to clear it. The listener has no getter and is read by reflection.
    swipe.isRefreshing = true
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** The screen's loads have all come back. */
val Fragment.settled get() = list.scrollState == RecyclerView.SCROLL_STATE_IDLE &&
    listOf(lifecycleScope, viewLifecycleOwner.lifecycleScope).all { it.coroutineContext.job.children.none() }

/**
 * On page 1, [server] goes down: a pull-to-refresh stops its spinner, a scroll to the end loads nothing. Back on
 * its port ([up]), the next scroll to the end brings page 2 ([page2] rows in all).
 */
fun Fragment.offline(server: StubServer, page2: Int, up: (port: Int) -> Unit) {
    // The port is taken before the stop so the server can come back at the address the app still
    // holds.
    val port = URI(server.url()).port
    server.stop()
    pullToRefresh()
    waitFor { !requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing }
    scrollToEnd()
    // Nothing should load, so the test waits for an idle list and no running jobs, since the count
    // stays the same.
    waitFor { settled }
    up(port)
    scrollToEnd()
    waitFor { count == page2 }
}

/** On page 2, the page's view goes (its pager page or tab leaves) and is made again: the list shows page 1 afresh. */
fun Fragment.leftAndBack() {
    // detach and attach destroy and remake the view while keeping the same fragment instance.
    parentFragmentManager.beginTransaction().detach(this).commitNow()
    parentFragmentManager.beginTransaction().attach(this).commitNow()
    waitFor { count == 10 }
}

/** First page, page 2 at the end, refresh back to page 1, then the empty view on [empty]'s server ([reopen] may host it itself). */
fun Fragment.pages(page2: Int, reopen: () -> Fragment, empty: () -> StubServer, emptyText: String?) {
    waitFor { count == 10 }
    scrollToEnd()
    waitFor { count == page2 }
    val before = list.adapter
    pullToRefresh()
    // A new adapter instance with 10 rows shows that the refresh replaced the list rather than
    // appending to it.
    waitFor { list.adapter !== before && count == 10 }
    // Started last, the empty server is the one api.base.url now names.
    empty()
    // A fragment that reopen already added is used as it is; any other is hosted here.
    val again = reopen().let { if (it.isAdded) it else host(it) }
    waitFor { again.requireView().findViewById<View>(R.id.rl_empty).visibility == View.VISIBLE }
    assertEquals(View.GONE, again.list.visibility)
    if (emptyText != null) assertEquals(emptyText, again.requireView().findViewById<TextView>(R.id.tv_empty1).text.toString())
}

@RunWith(RobolectricTestRunner::class)
class ListFragmentsTest {
    private val servers = ArrayList<StubServer>()

    @After
    fun stop() = servers.forEach { it.stop() }

    /** Every activity ended (a replay with a video) and joined by the signed-in user, or none ended. */
    private fun ended(yes: Boolean, port: Int = 0) = seed(port) { s ->
        val acts = s.getAsJsonArray("activities")
        // Every activity gets status "4" when ended or "1" when not, and video "1" either way.
        acts.forEach { it.asJsonObject.run { addProperty("status", if (yes) "4" else "1"); addProperty("video", "1") } }
        // User 1001's joins list every activity.
        s.getAsJsonObject("joins").add("1001", JsonArray().apply { acts.forEach { add(it.asJsonObject["id"]) } })
    }

    /** Replay lists: paging, refresh, a row opens the player with its roomUrl, a reused row drops its picture, the empty view, the server down and back, the view made again. */
    private fun replays(make: () -> Fragment, page2: Int, emptyText: Int, offline: Boolean = true, back: Boolean = true) {
        // Thumbs come from the cache only; one not there shows grey, the row's picture here.
        Glide.init(RuntimeEnvironment.getApplication(), GlideBuilder().setDefaultRequestOptions(RequestOptions().onlyRetrieveFromCache(true).error(ColorDrawable(Color.GRAY))))
        // The row thumbs miss the cache, so each shows the grey error drawable.
        val server = ended(true)
        val f = host(make())
        waitFor { f.count == 10 }
        val row = f.row(0)
        row.performClick()
        val started = shadowOf(f.requireActivity()).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, started.component!!.className)
        val name = row.findViewById<TextView>(R.id.tvtitle).text.toString()
        assertEquals(server.activities().first { it["name"] == name }["roomUrl"], started.getStringExtra(VideoPlayerActivity.EXTRA_URL))
        val holder = f.list.findViewHolderForAdapterPosition(0) as OverAdapter.ViewHolder
        // The test waits until row 0's picture is set, so the clearing below has something to
        // clear.
        waitFor { holder.img.drawable != null }
        (f.list.adapter as OverAdapter).run { huodongList[1].thumb.clear(); onBindViewHolder(holder, 1) }
        // Binding row 1, which has no thumb, must drop the picture left from row 0.
        assertNull(holder.img.drawable)
        // Reopening makes a new fragment against the server where nothing has ended.
        f.pages(page2, make, { ended(false) }, f.getString(emptyText))
        if (offline) f.offline(server, page2) { ended(true, it) }
        if (back) f.leftAndBack()
    }

    @Test fun shopReplays() = replays(::FragmentJVBSYHuiFang, 20, R.string.wu_zhibohuifang)
    @Test fun myReplays() = replays(::OverJVBPFragment, 15, R.string.wu_zhibocanhuifang)
    @Test fun joinedReplays() = replays(::OverFragment, 20, R.string.wu_zhibocanhuifang)
    /**
     * Video classes skip the server-down and view-remade steps.
     */
    @Test fun videoClasses() = replays(::ShiPinKeFragment, 20, R.string.wu_zhibohuifang, offline = false, back = false)
    /**
     * Coach replays skip the view-remade step.
     */
    @Test fun coachReplays() = replays(::JiaoLianFragment, 15, R.string.wu_zhibohuifang, back = false)

    private fun seed(port: Int = 0, edit: (JsonObject) -> Unit) = startServerWith(port, edit).also { servers.add(it) }

    /** The signed-in user's collects: all 28 activities, then none; the server down and back; the view made again. */
    @Test
    fun collected() {
        // User 1001 collects all 28 activities; the two pages loaded show 20 of them.
        val all: (JsonObject) -> Unit = { it.getAsJsonObject("collects").add("1001", JsonArray().apply { it.getAsJsonArray("activities").forEach { a -> add(a.asJsonObject["id"]) } }) }
        val server = seed(edit = all)
        val f = host(FragmentShouCang())
        f.pages(20, ::FragmentShouCang, { seed { it.getAsJsonObject("collects").add("1001", JsonArray()) } }, "暂无收藏内容")
        f.offline(server, 20) { seed(it, all) }
        f.leftAndBack()
    }

    /** 11 rows in the seed; the 关注/取消关注 label flips with what the server holds; the server down and back. The seed has no empty list. */
    @Test
    fun following() {
        // The plain seed is used here, in which 11 users are followed.
        val server = startServer().also { servers.add(it) }
        val f = host(FragmentAttention())
        waitFor { f.count == 10 }
        f.scrollToEnd()
        waitFor { f.count == 11 }
        val before = f.list.adapter
        f.pullToRefresh()
        waitFor { f.list.adapter !== before && f.count == 10 }
        val label = { f.row(0).findViewById<TextView>(R.id.tv_attention) }
        // In the seed, row 0 is followed: the server has 1001 following 1002.
        assertEquals("取消关注", label().text)
        label().performClick()
        waitFor { label().text == "关注" }
        assertFalse(server.follows("1001").contains("1002"))
        label().performClick()
        waitFor { label().text == "取消关注" }
        assertTrue(server.follows("1001").contains("1002"))
        // An empty edit brings the plain seed back on the same port.
        f.offline(server, 11) { seed(it) {} }
    }
}
