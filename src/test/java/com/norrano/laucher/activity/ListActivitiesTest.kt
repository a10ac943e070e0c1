/*
 * Shares list-screen gestures in Lists and runs them over five list screens that page 10 rows at a
 * time. Each screen shows page 1 and loads the next page when scrolled to its end. A
 * pull-to-refresh takes it back to page 1, its first row opens ActivityInfo, and it shows an empty
 * view when the server has nothing. Lists.offline stops the server mid-list and brings another up
 * on the same port through a callback. Any test that calls it must therefore let that callback
 * replace the server field it keeps.
 */
package com.norrano.laucher.activity

import android.app.Activity
import androidx.activity.ComponentActivity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.request.RequestOptions
import com.norrano.appmarket.repository.LoginRepository
import com.norrano.appmarket.viewmodel.LoginViewModel
import com.norrano.laucher.adapter.TanSuoAdapter
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.startServer
import com.ralnoren.khbnew.waitFor
import kotlinx.coroutines.runBlocking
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
import com.norrano.laucher.activity.Lists.offline
import com.norrano.laucher.activity.Lists.open
import com.norrano.laucher.activity.Lists.pull
import com.norrano.laucher.activity.Lists.settle
import com.norrano.laucher.activity.Lists.text
import org.robolectric.Shadows.shadowOf
import com.norrano.laucher.activity.ShopClassTesting.launchesDone
import stubserver.StubServer
import java.net.URI
import java.time.Duration

/** Helpers the screen tests of this package share (in an object, so other files' names can't clash). */
object Lists {
    val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    /** Images load from the cache only: the screens' image hosts are never asked; one not there shows [missing]. */
    fun <T : Activity> open(cls: Class<T>, intent: Intent, missing: Drawable? = null): T {
        // Glide is set up again on every open so each image request is cache-only; with the grey
        // ColorDrawable that pages passes, an uncached image shows grey instead of nothing.
        Glide.init(app, GlideBuilder().setDefaultRequestOptions(RequestOptions().onlyRetrieveFromCache(true).error(missing)))
        // setClass fills in the target, so callers may pass a bare Intent carrying only extras or
        // a link.
        return Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get()
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Thirty steps of 100 ms move the main looper three seconds ahead, letting smooth scrolls and
     * posted work run.
     */
    fun settle() = repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /**
     * A finger pulls the list down far enough to refresh. The spinner's view animation, which would
     * end when drawn (not done here), is ended by hand: its end is what calls the refresh listener.
     */
    fun pull(swipe: SwipeRefreshLayout) {
        // All events share one down time; the finger goes from y 10 to y 1010 in ten 100-pixel
        // moves 20 ms apart, then lifts at 240 ms.
        val t = SystemClock.uptimeMillis()
        val x = swipe.width / 2f
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (i in 1..10) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 10f + i * 100, 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x, 1010f, 0))
        // isRefreshing here shows the drag went past the layout's trigger distance; the refresh
        // listener has not run yet.
        assertTrue(swipe.isRefreshing)
        // onAnimationEnd is protected on View, so it is reached by reflection and called on the
        // layout's child whose simple class name is CircleImageView.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }
            .invoke((0 until swipe.childCount).map(swipe::getChildAt).first { it.javaClass.simpleName == "CircleImageView" })
    }

    /**
     * On page 1 [server] goes down: a refresh stops its spinner and a scroll to the end loads nothing. Back on
     * its port ([up]), the next scroll to the end brings the page that failed ([total] rows in all).
     */
    fun offline(a: ComponentActivity, rv: RecyclerView, swipe: SwipeRefreshLayout, total: Int, server: StubServer, up: (port: Int) -> Unit) {
        // The port is read before stopping so up can bring a server back on that same port.
        val port = URI(server.url()).port
        server.stop()
        pull(swipe)
        // The refresh request fails, yet the spinner must still stop.
        waitFor { !swipe.isRefreshing }
        // Position 9 is page 1's last row; reaching it asks for page 2, which fails with the
        // server down.
        rv.smoothScrollToPosition(9)
        settle()
        // Waiting for the screen's coroutines to end makes sure the failed page request has been
        // handled before the server returns.
        ShopClassTesting.launchesDone(a)
        up(port)
        // Scrolling to the top and back to the end asks for the next page again; if the failed
        // page had been counted as loaded, the request would be for the page after it and the
        // count would not reach total.
        rv.scrollToPosition(0)
        settle()
        rv.smoothScrollToPosition(9)
        settle()
        waitFor { rv.adapter?.itemCount == total }
    }
}

/** Lists page 10 at a time from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ListActivitiesTest {
    private var server = startServer()

    @After
    fun stop() { runCatching { server.stop() } }

    /** First page, page 2 at the end, refresh back to page 1, and the first row opens ActivityInfo. */
    private fun <T : Activity> pages(cls: Class<T>, intent: Intent, total: Int, firstId: String, home: Boolean = false): T {
        val a = open(cls, intent, ColorDrawable(Color.GRAY))
        // Home uses recyclerview and swipe_layout; the other screens use recyclerview2 and
        // swipe_layout2.
        val rv = a.findViewById<RecyclerView>(if (home) R.id.recyclerview else R.id.recyclerview2)
        waitFor { rv.adapter?.itemCount == 10 }
        // A layout pass at the current size binds the visible rows, so the holder for position 0
        // can be found.
        rv.layout(0, 0, rv.width, rv.height)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        // The first row's title must equal the server's name for firstId, the first activity that
        // screen lists.
        assertEquals(server.activity(firstId)["name"], row.findViewById<TextView>(R.id.tvtitle).text)

        // Scrolling to row 9 loads page 2; every total used here is at most 20, so two pages hold
        // the whole list.
        rv.smoothScrollToPosition(9)
        settle()
        waitFor { rv.adapter?.itemCount == total }

        rv.scrollToPosition(0)
        settle()
        pull(a.findViewById(if (home) R.id.swipe_layout else R.id.swipe_layout2))
        // After the refresh the list holds page 1 again, 10 rows.
        waitFor { rv.adapter?.itemCount == 10 }
        settle()
        // Home rows open from their image, rows on the other screens from the whole row.
        val first = rv.findViewHolderForAdapterPosition(0)!!.itemView
        (if (home) first.findViewById<View>(R.id.imgContent) else first).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ActivityInfo::class.java.name, next.component!!.className)
        assertEquals(firstId, next.getStringExtra("ids"))
        // meet_id is "7100" followed by the id.
        assertEquals("7100$firstId", next.getStringExtra("meet_id"))
        return a
    }

    /**
     * Opens without the grey error image and waits for the empty view; home's empty view is
     * rl_empty instead of ll_empty.
     */
    private fun <T : Activity> empty(cls: Class<T>, intent: Intent, emptyId: Int = R.id.ll_empty): T =
        open(cls, intent).also { a -> waitFor { a.findViewById<View>(emptyId).visibility == View.VISIBLE } }

    /** Also: a row that showed its picture (grey: thumbs aren't fetched), bound again to an activity without thumbs, shows none. */
    @Test
    fun explore() {
        // TanSuoActivity lists 20 rows starting at 3001.
        val rv = pages(TanSuoActivity::class.java, Intent(), 20, "3001").findViewById<RecyclerView>(R.id.recyclerview2)
        val holder = rv.findViewHolderForAdapterPosition(0) as TanSuoAdapter.ViewHolder
        // With images cache-only the thumb is never fetched, so the drawable that shows up is the
        // grey error one.
        waitFor { holder.img.drawable != null }
        (rv.adapter as TanSuoAdapter).run { huodongList[1].thumb.clear(); onBindViewHolder(holder, 1) }
        // Binding item 1, whose thumbs were just cleared, into row 0's holder must leave no
        // picture from the earlier bind.
        assertNull(holder.img.drawable)
    }

    @Test
    fun sponsorsMore() {
        // Sponsor 1001 has 15 rows, first 3013; sponsor 1005 has none, and its screen still shows
        // the title taken from the intent.
        pages(CYTuiJianMoreActivity::class.java, Intent().putExtra("uid", "1001").putExtra("title", "周晓"), 15, "3013")
        val none = empty(CYTuiJianMoreActivity::class.java, Intent().putExtra("uid", "1005").putExtra("title", "赵青"))
        assertEquals("赵青", none.text(R.id.tv_title))
    }

    @Test
    fun shopMore() {
        val shop = Intent().putExtra("ids", "2001").putExtra("storeid", "ST2001").putExtra("title", "晓晓瑜伽馆")
        // Shop 2001 lists 15 rows from 3013; shop 2999 has none and shows 暂无课程 in tv_wu.
        pages(DianPuMoreActivity::class.java, shop, 15, "3013")
        val none = empty(DianPuMoreActivity::class.java, Intent().putExtra("ids", "2999").putExtra("storeid", "ST2999"))
        assertEquals("暂无课程", none.text(R.id.tv_wu))
    }

    @Test
    fun shopClasses() {
        // The same shop opened by ids alone; 2999 again shows the empty view.
        pages(ActivityDianPuClasses::class.java, Intent().putExtra("ids", "2001"), 15, "3013")
        empty(ActivityDianPuClasses::class.java, Intent().putExtra("ids", "2999"))
    }

    @Test
    fun home() {
        val vm = HomeViewModel(HomeRespository(ApiService.create()))
        // Ten ConfirmOrder calls for 3001 to 3010 run first; after them home lists 13 rows
        // starting at 3001.
        runBlocking { (3001..3010).forEach { vm.ConfirmOrder(it.toString()) } }
        pages(HomeActivity::class.java, Intent(), 13, "3001", home = true)

        val login = LoginViewModel(LoginRepository(ApiService.create()))
        // A mobile with no account logs in with the code the server issued for it; home then shows
        // rl_empty.
        runBlocking { login.sendCode("13900000123", "login"); login.loginbycode("13900000123", server.smsCode("13900000123", "login")) }
        empty(HomeActivity::class.java, Intent(), R.id.rl_empty)
    }

    /** Server down: a refresh stops its spinner and a failed next page is asked for again once the server is back. */
    @Test
    fun listsWithoutData() {
        // Each screen is paired with the full row count that offline must reach once the server is
        // back.
        for ((cls, intent, total) in listOf(Triple(TanSuoActivity::class.java, Intent(), 20),
                Triple(CYTuiJianMoreActivity::class.java, Intent().putExtra("uid", "1001"), 15),
                Triple(DianPuMoreActivity::class.java, Intent().putExtra("ids", "2001").putExtra("storeid", "ST2001"), 15),
                Triple(ActivityDianPuClasses::class.java, Intent().putExtra("ids", "2001"), 15))) {
            val a = open(cls, intent)
            val rv = a.findViewById<RecyclerView>(R.id.recyclerview2)
            waitFor { rv.adapter?.itemCount == 10 }
            offline(a, rv, a.findViewById(R.id.swipe_layout2), total, server) { server = StubServer.start(it) }
        }
        val home = open(HomeActivity::class.java, Intent())
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
        // Home is only checked for its spinner stopping; the server stops once the list has its
        // adapter.
        waitFor { home.findViewById<RecyclerView>(R.id.recyclerview).adapter != null }
        server.stop()
        pull(swipe)
        waitFor { !swipe.isRefreshing }
    }

    @Test
    fun joinMeetOpensFromALink() {
        // A VIEW intent whose link carries ids=3001 must not make JoinMeetActivity finish on
        // start.
        val a = open(JoinMeetActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://join.example/?ids=3001")))
        assertFalse(a.isFinishing)
    }
}
