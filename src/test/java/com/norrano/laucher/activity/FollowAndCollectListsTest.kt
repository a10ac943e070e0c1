package com.norrano.laucher.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norrano.laucher.adapter.AttentionAdapter
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My follows and my collection: 10 rows a page, the next page on scrolling to the end, refresh, the empty view. */
@RunWith(RobolectricTestRunner::class)
class FollowAndCollectListsTest : UserScreensBase() {

    private fun RecyclerView.count() = adapter?.itemCount ?: -1
    private fun RecyclerView.rowText(pos: Int, id: Int) =
        findViewHolderForAdapterPosition(pos)?.itemView?.findViewById<TextView>(id)?.text?.toString()

    /** Loads page 1, scrolls to page 2, then refreshes back to page 1 alone. */
    private fun pagesAndRefreshes(rv: RecyclerView, swipe: SwipeRefreshLayout, total: Int) {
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
        pagesAndRefreshes(rv, a.findViewById<SwipeRefreshLayout>(R.id.swipe_layout2)!!, 11)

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
        runBlocking { (3001..3009).forEach { home.collectOperate("$it", "1") } }
        val a = start<MyCollectionActivity>()
        val rv: RecyclerView = a.findViewById(R.id.recyclerview)
        pagesAndRefreshes(rv, a.findViewById<SwipeRefreshLayout>(R.id.swipe_layout2)!!, 12)
        assertEquals(server.activity("3016")!!["name"], rv.rowText(0, R.id.tv_title))
    }

    @Test
    fun bothListsShowTheEmptyViewWhenThereIsNothing() {
        signInAsNewUser()
        for (a in listOf(start<AttentionActivity>(), start<MyCollectionActivity>())) {
            waitFor { a.findViewById<View>(R.id.ll_empty).visibility == View.VISIBLE }
        }
    }
}
