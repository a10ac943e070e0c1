/*
 * Covers list fragments whose rows join a meeting through the KHBEngine singleton, plus the
 * address book, the featured groups and the order tabs. Each server is seeded from seed.json with
 * an edit, and all of them are kept in servers so @After stops them, including those started
 * mid-test for the empty and offline cases. Each test hosts a fragment, waits for the first page
 * of ten, checks row texts and what taps start, then runs the shared pages, offline and
 * leftAndBack helpers from ListFragmentsTest.kt.
 */
package com.norrano.laucher.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.request.RequestOptions
import com.fenronix.khbuilib.engine.KHBEngine
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.norrano.laucher.activity.ActivityAddMember
import com.norrano.laucher.activity.ActivityInfo
import com.norrano.laucher.activity.TapLayoutActivity
import com.norrano.laucher.adapter.JinPinItemAdapter
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.ui.file.VideoPlayerActivity
import com.ralnoren.khbnew.crashesDuring
import com.ralnoren.khbnew.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Lists whose rows join a meeting, and the address book. */
@RunWith(RobolectricTestRunner::class)
class JoinListFragmentsTest {
    private val servers = ArrayList<StubServer>()
    /**
     * Port 0 takes any free port. Passing the port of a stopped server restarts it at the same
     * address, which the offline step needs.
     */
    private fun seed(port: Int = 0, edit: (JsonObject) -> Unit = {}) = startServerWith(port, edit).also { servers.add(it) }

    /** Images load from the cache only: the rows' image host is never asked. */
    @Before
    fun cacheOnly() = Glide.init(RuntimeEnvironment.getApplication(), GlideBuilder().setDefaultRequestOptions(RequestOptions().onlyRetrieveFromCache(true)))

    @After
    fun stop() = servers.forEach { it.stop() }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * nextStartedActivity removes the intent from the queue, so each call returns the next start
     * only once.
     */
    private fun Fragment.started() = shadowOf(requireActivity()).nextStartedActivity

    /** The engine is handed the server's config for the activity named [name]. */
    private fun joined(server: StubServer, name: String, join: () -> Unit) {
        val engine = KHBEngine.getInstance()
        // The engine is a singleton that outlives tests, so the count is taken relative to its
        // value before join.
        val before = engine.startCount
        join()
        waitFor { engine.startCount == before + 1 }
        val a = server.activities().first { it["name"] == name }
        // vrurl is the server URL with the activity's roomUrl appended, docServer carries its
        // meeting_id, and server is the bare URL.
        assertEquals(server.url() + a["roomUrl"], engine.config.vrurl)
        assertEquals(a["meeting_id"], engine.config.docServer)
        assertEquals(server.url(), engine.config.server)
    }

    /** The signed-in user's 12 live and upcoming activities; none once all have ended; the server down and back; the view made again. */
    @Test
    fun activitiesToJoin() {
        val server = seed()
        val f = host(ItemFragment1())
        // The first page holds ten of the twelve activities.
        waitFor { f.count == 10 }
        val row = f.row(0)
        assertEquals("加入活动", row.text(R.id.tvAction))
        joined(server, row.text(R.id.tvtitle)) { row.findViewById<View>(R.id.tvAction).performClick() }
        row.findViewById<View>(R.id.imgContent).performClick()
        val info = f.started()
        assertEquals(ActivityInfo::class.java.name, info.component!!.className)
        assertEquals(server.activities().first { it["name"] == row.text(R.id.tvtitle) }["id"], info.getStringExtra("ids"))
        val host = f.requireView().findViewById<TextView>(R.id.btn_search)
        assertEquals("举办活动", host.text.toString())
        host.performClick()
        val web = f.started()
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://www.events.example", web.dataString)
        // The empty server marks every activity with status "4". A null text skips the check of
        // the empty message.
        f.pages(12, ::ItemFragment1, { seed { s -> s.getAsJsonArray("activities").forEach { it.asJsonObject.addProperty("status", "4") } } }, null)
        // The lambda restarts the server on the old port with the unedited seed, so scrolling to
        // the end must bring 12 rows.
        f.offline(server, 12) { seed(it) }
        f.leftAndBack()
    }

    /** 14 members; a phone tap opens the player, 添加 opens ActivityAddMember; none, the empty view; the server down and back; the view made again. */
    @Test
    fun addressBook() {
        // drop(1) leaves out the first user in the seed, and every other user id becomes a member
        // of 1001.
        val members: (JsonObject) -> Unit = { s -> s.getAsJsonObject("members").add("1001", JsonArray().apply { s.getAsJsonArray("users").drop(1).forEach { add(it.asJsonObject["id"]) } }) }
        val server = seed(edit = members)
        val f = host(TongXunluFragment())
        waitFor { f.count == 10 }
        val first = server.user(server.members("1001").first())
        assertEquals(first["nickname"], f.row(0).text(R.id.tv_name))
        assertEquals(first["mobile"], f.row(0).text(R.id.tv_phone))
        f.row(0).findViewById<View>(R.id.tv_phone).performClick()
        assertEquals(VideoPlayerActivity::class.java.name, f.started().component!!.className)
        f.requireView().findViewById<View>(R.id.btn_search).performClick()
        assertEquals(ActivityAddMember::class.java.name, f.started().component!!.className)
        // An empty members array for 1001 makes the reopened fragment show its empty view.
        f.pages(14, ::TongXunluFragment, { seed { it.getAsJsonObject("members").add("1001", JsonArray()) } }, null)
        // The restart reapplies members; without it the restored server would serve the seed's own
        // member list instead of 14.
        f.offline(server, 14) { seed(it, members) }
        f.leftAndBack()
    }

    /** Three groups of the server's activities; collect flips what the server holds, refresh reloads, and with the server down ends. */
    @Test
    fun featured() {
        val server = seed()
        val f = host(FragmentJinXunCY())
        waitFor { f.count == 3 }
        // The lambda looks the view up again on each call, so it sees the view as re-bound after
        // each collect.
        val item = { f.row(0).findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(0)!!.itemView }
        assertEquals("适合你的直播课", f.row(0).text(R.id.tv_name))
        val name = item().text(R.id.tv_title)
        val id = server.activities().first { it["name"] == name }["id"] as String
        // The collect state is read from the resource the background was created from.
        val shown = { shadowOf(item().findViewById<View>(R.id.tv_collect).background).createdFromResId == R.mipmap.collected_icon }
        // Two rounds flip the state and flip it back, so the test holds whether or not the seed
        // already has the activity collected.
        repeat(2) {
            val was = server.collects("1001").contains(id)
            assertEquals(was, shown())
            item().findViewById<View>(R.id.ll_collect).performClick()
            // The request is asynchronous, so the wait is on the adapter's iscollect flag turning
            // "1" after adding or "0" after removing.
            waitFor { (f.row(0).findViewById<RecyclerView>(R.id.recyclerview).adapter as JinPinItemAdapter).huodongList[0].iscollect == (if (was) "0" else "1") }
            assertEquals(!was, server.collects("1001").contains(id))
            assertEquals(!was, shown())
        }
        item().findViewById<View>(R.id.img).performClick()
        f.started().run { assertEquals(ActivityInfo::class.java.name, component!!.className); assertEquals(id, getStringExtra("ids")) }
        joined(server, name) { item().findViewById<View>(R.id.tv_join).performClick() }
        val before = f.list.adapter
        f.pullToRefresh()
        // The identity check proves the refresh built a new adapter rather than keeping the old
        // list.
        waitFor { f.list.adapter !== before && f.count == 3 }
        assertFalse(f.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing)
        server.stop()
        f.pullToRefresh()
        // With the server stopped, the refresh must still end its spinner.
        waitFor { !f.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing }
        // Joining then finds no conference: nothing starts, nothing crashes.
        assertEquals(listOf<Throwable>(), crashesDuring { item().findViewById<View>(R.id.tv_join).performClick(); waitFor { f.settled } })
    }

    /** The two OrderFragment tabs of TapLayoutActivity, once the pager has made them. */
    private fun orderTabs(): List<OrderFragment> {
        // setup() brings the activity up to resumed, so its pager can create the tabs.
        val a = Robolectric.buildActivity(TapLayoutActivity::class.java).setup().get()
        val tabs = { a.supportFragmentManager.fragments.filterIsInstance<OrderFragment>() }
        waitFor { tabs().size == 2 }
        return tabs()
    }

    /** Both tabs list the orders of state 1: the seed's two plus ten copies; none, the empty view; the server down and back. */
    @Test
    fun orders() {
        // Ten deep copies of the first order with ids 6000 to 6009 are added; deepCopy keeps the
        // original order's id unchanged.
        val twelve: (JsonObject) -> Unit = { val o = it.getAsJsonArray("orders"); repeat(10) { i -> o.add(o[0].deepCopy().asJsonObject.apply { addProperty("id", "${6000 + i}") }) } }
        val server = seed(edit = twelve)
        val tabs = orderTabs()
        waitFor { tabs[1].count == 10 }
        // Reopening builds a fresh TapLayoutActivity whose first tab is already added, so pages
        // does not host it again.
        tabs[0].pages(12, { orderTabs()[0] }, { seed { it.add("orders", JsonArray()) } }, null)
        tabs[0].offline(server, 12) { seed(it, twelve) }
    }
}
