/*
 * Runs five list fragments against stub servers seeded per test. Each fragment shows page 1, its
 * taps open the expected screens, and more pages load up to a total. pages, offline and
 * leftAndBack then check the empty state, a stopped and restarted server and a rebuilt view. seed
 * records every server it starts, so @After stops all of them, including those started by
 * offline's restart lambdas or for an empty case. The edit lambdas change the seed JSON before the
 * server starts, which gives the row counts the tests expect.
 */
package com.norrano.laucher.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.request.RequestOptions
import com.fenronix.khbuilib.engine.KHBEngine
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.norrano.laucher.activity.*
import com.norrano.laucher.repository.data.ConfidBean
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.ui.NextActivity
import com.ralnoren.khbnew.waitFor
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Live-class, conference, sponsor and shop lists against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ClassListFragmentsTest {
    private val servers = ArrayList<StubServer>()

    /** Images load from the cache only: the image hosts the adapters name are never asked. */
    @Before
    fun glide() = Glide.init(RuntimeEnvironment.getApplication(), GlideBuilder().setDefaultRequestOptions(RequestOptions().onlyRetrieveFromCache(true)))

    @After
    fun stop() = servers.forEach { it.stop() }

    /**
     * Every server seed starts goes into servers, so the restart lambdas passed to offline need no
     * cleanup of their own.
     */
    private fun seed(port: Int = 0, edit: (JsonObject) -> Unit = {}) = startServerWith(port, edit).also { servers.add(it) }
    /**
     * JsonObject.add replaces the existing activities member, so the seed has no activities at
     * all.
     */
    private val noActivities: (JsonObject) -> Unit = { it.add("activities", JsonArray()) }

    /** Taps [v] and returns what the host then started, checking it is [cls]. */
    private fun Fragment.tap(v: View, cls: Class<*>) = v.performClick().let {
        // nextStartedActivity takes the intent off Robolectric's queue, so each tap checks only
        // what it started.
        shadowOf(requireActivity()).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }
    }
    private fun View.title() = findViewById<TextView>(R.id.tvtitle).text.toString()
    /**
     * Returns the whole activity entry whose name matches, not its id; callers read ["id"] and
     * other fields from it.
     */
    private fun StubServer.idOf(name: String) = activities().first { it["name"] == name }

    @Test
    fun shopClasses() {
        val server = seed()
        val f = host(FragmentJVBZHIBO())
        waitFor { f.count == 10 }
        // The shop header's three views open ActivityMyShop, JvBManageClassesActivity and
        // ActivityCreateShopClass.
        f.tap(f.requireView().findViewById(R.id.img_shop), ActivityMyShop::class.java)
        f.tap(f.requireView().findViewById(R.id.tv_shop_action), JvBManageClassesActivity::class.java)
        f.tap(f.requireView().findViewById(R.id.btn_search), ActivityCreateShopClass::class.java)
        val row = f.row(0)
        // The row's title picks the activity on the server, and the opened screen must get that
        // activity's id as ids.
        assertEquals(server.idOf(row.title())["id"], f.tap(row, ActivityJVBInfo::class.java).extras!!["ids"].toString())
        // The row's tvAction starts NextActivity with tag JoinConfFragment.
        assertEquals("JoinConfFragment", f.tap(row.findViewById(R.id.tvAction), NextActivity::class.java).getStringExtra("tag"))
        // 15 rows over two pages; null is passed where joins passes an empty-view text.
        f.pages(15, ::FragmentJVBZHIBO, { seed(edit = noActivities) }, null)
        f.offline(server, 15) { seed(it) }
    }

    /** Back on the screen after page 2, the list starts again from page 1; the pager drops its view while it loads: no crash. */
    @Test
    fun shopClassesLeftAndBack() {
        // The server is kept only in servers; this test needs no handle on it.
        seed()
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val f = FragmentJVBZHIBO()
        // Hosted in a bare FragmentActivity so the whole activity can go through pause, stop,
        // restart and resume.
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        waitFor { f.count == 10 }
        f.scrollToEnd()
        waitFor { f.count == 15 }
        // The adapter from before leaving is kept to show that a new one is made on return.
        val before = f.list.adapter
        screen.pause().stop().restart().resume()
        // Coming back builds a new adapter holding page 1 only, 10 rows, not the 15 loaded before.
        waitFor { f.list.adapter !== before && f.count == 10 }
        val crashes = ArrayList<Throwable>()
        // Exceptions thrown on this thread are collected instead of ending the test, and the
        // handler is removed in finally.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            f.pullToRefresh()
            // Both jobs are taken before detach, since after the view is destroyed the fragment's
            // viewLifecycleOwner is no longer available.
            val loads = listOf(f.lifecycleScope, f.viewLifecycleOwner.lifecycleScope).map { it.coroutineContext.job }
            f.parentFragmentManager.beginTransaction().detach(f).commitNow()
            // The fragment is detached while the refresh runs; waiting until both scopes have no
            // running children lets any late result arrive.
            waitFor { loads.all { it.children.none() } }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        // No load that ended after the view went may have thrown.
        assertEquals(listOf<Throwable>(), crashes)
    }

    /** Rows open ActivityJVBInfo; 加入活动 hands the engine the server's config for the row's meeting; no activities, the empty view; the server down and back; the view made again. */
    private fun joins(make: () -> Fragment, edit: (JsonObject) -> Unit, page2: Int, emptyText: String) {
        val server = seed(edit = edit)
        val f = host(make())
        waitFor { f.count == 10 }
        val row = f.row(0)
        val a = server.idOf(row.title())
        assertEquals(a["id"], f.tap(row, ActivityJVBInfo::class.java).extras!!["ids"].toString())
        // The engine is a singleton, so the count is read before the tap and must rise by exactly
        // one.
        val engine = KHBEngine.getInstance()
        val before = engine.startCount
        row.findViewById<View>(R.id.tvAction).performClick()
        waitFor { engine.startCount == before + 1 }
        val c = engine.config
        // server and vrurl are built from the stub's URL, userId is 1001, and docServer must hold
        // the activity's meeting_id.
        assertEquals(listOf(server.url(), "1001", server.url() + a["roomUrl"], a["meeting_id"]), listOf(c.server, c.userId, c.vrurl, c.docServer))
        f.pages(page2, make, { seed(edit = noActivities) }, emptyText)
        // The restart applies the same edit so the row counts match the first server's.
        f.offline(server, page2) { seed(it, edit) }
        f.leftAndBack()
    }

    /**
     * 12 rows over two pages, and the empty text 暂无推荐课程.
     */
    @Test fun myLiveClasses() = joins(::FragmentJVBPTZHIBO, {}, 12, "暂无推荐课程")

    /** The user joins every activity: 21 live or upcoming. */
    @Test
    fun joinedLiveClasses() = joins(::FragmentCYZHIBOKE, { s ->
        s.getAsJsonObject("joins").add("1001", JsonArray().apply { s.getAsJsonArray("activities").forEach { add(it.asJsonObject["id"]) } })
    }, 20, RuntimeEnvironment.getApplication().getString(R.string.wu_canzhiboke))

    /** One flat page under date headers: ten conferences from 2027-01-10, then fourteen; the server down and back; the view made again; a user with none sees no rows. */
    @Test
    fun conferences() {
        val server = seed()
        val f = host(FragmentHuDongClasses())
        waitFor { f.count == 10 }
        // ll_1 and ll_3 open ActivityZhuanShuClass and ActivityCreateZhuanShuClass.
        f.tap(f.requireView().findViewById(R.id.ll_1), ActivityZhuanShuClass::class.java)
        f.tap(f.requireView().findViewById(R.id.ll_3), ActivityCreateZhuanShuClass::class.java)
        // The first row hands ActivityConfDetail a ConfidBean carrying the first conference's cid
        // and time.
        val detail = f.tap(f.row(0), ActivityConfDetail::class.java).getParcelableExtra<ConfidBean>("detail")!!
        assertEquals(listOf("90000001", "2027-01-10"), listOf(detail.cid, detail.time))
        // header scrolls to i first so the row is bound, and gives tv_date's text only when it is
        // visible: rows 0 and 6 start a date group, row 1 continues one.
        val header = { i: Int -> f.list.scrollToPosition(i); f.row(i).findViewById<TextView>(R.id.tv_date).run { if (visibility == View.VISIBLE) text.toString() else null } }
        assertEquals(listOf("2027-01-10", null, "2027-01-11"), listOf(header(0), header(1), header(6)))
        // 14 conferences in all, so page 2 adds four.
        f.scrollToEnd()
        waitFor { f.count == 14 }
        f.list.scrollToPosition(13)
        // Row 13 is the fourteenth conference.
        assertEquals("90000014", f.row(13).findViewById<TextView>(R.id.tvcontent).text)
        val before = f.list.adapter
        f.pullToRefresh()
        // A refresh builds a new adapter holding page 1 only.
        waitFor { f.list.adapter !== before && f.count == 10 }
        f.offline(server, 14) { seed(it) }
        f.leftAndBack()
        // With a server that has no conferences, the fresh fragment gets an adapter with zero
        // rows.
        seed { it.add("conferences", JsonArray()) }
        val none = host(FragmentHuDongClasses())
        waitFor { none.list.adapter != null }
        assertEquals(0, none.count)
    }

    /** Sponsors 1002-1004 and, with one activity each, 1005-1015; 更多 and the nested rows open their screens; the server down and back. */
    @Test
    fun sponsors() {
        // The seed's activities[15] is copied once for each uid from 1005 to 1015, with id "4"
        // followed by the uid, so those sponsors have one activity each; deepCopy keeps the copies
        // apart.
        val sponsored: (JsonObject) -> Unit = { s ->
            val acts = s.getAsJsonArray("activities")
            (1005..1015).forEach { u -> acts.add(acts[15].deepCopy().asJsonObject.apply { addProperty("id", "4$u"); addProperty("uid", "$u") }) }
        }
        val server = seed(edit = sponsored)
        val f = host(FragmentTuiJianCY())
        waitFor { f.count == 10 }
        val row = f.row(0)
        // The first sponsor row's 更多 opens CYTuiJianMoreActivity for uid 1002, with that sponsor's
        // name as title.
        val more = f.tap(row.findViewById(R.id.tv_more), CYTuiJianMoreActivity::class.java)
        assertEquals(listOf("1002", "林岚"), listOf(more.getStringExtra("uid"), more.getStringExtra("title")))
        // Each sponsor row nests its own list, and its first inner row opens ActivityInfo for the
        // activity with that title.
        val inner = row.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(server.idOf(inner.title())["id"], f.tap(inner, ActivityInfo::class.java).extras!!["ids"].toString())
        // 14 sponsor rows over two pages.
        f.pages(14, ::FragmentTuiJianCY, { seed(edit = noActivities) }, null)
        f.offline(server, 14) { seed(it, sponsored) }
    }

    /** The seed's four shops plus eight copies, then none; a row opens DianPuMoreActivity; the server down and back; the view made again. */
    @Test
    fun shops() {
        // shops[0] is copied for i from 5 to 12, giving shop ids 2005 to 2012; eight copies plus
        // the seed's four make 12.
        val twelve: (JsonObject) -> Unit = { s -> val shops = s.getAsJsonArray("shops"); (5..12).forEach { i -> shops.add(shops[0].deepCopy().asJsonObject.apply { addProperty("shop_id", "${2000 + i}") }) } }
        val server = seed(edit = twelve)
        val f = host(FragmentJVDianPu())
        waitFor { f.count == 10 }
        val started = f.tap(f.row(0), DianPuMoreActivity::class.java)
        // The row passes the shop's id, store id and name as ids, storeid and title.
        assertEquals(listOf("2001", "ST2001", "晓晓瑜伽馆"), listOf("ids", "storeid", "title").map { started.extras!![it].toString() })
        // Emptying shops gives the empty case.
        f.pages(12, ::FragmentJVDianPu, { seed { it.add("shops", JsonArray()) } }, null)
        f.offline(server, 12) { seed(it, twelve) }
        f.leftAndBack()
    }
}
