package com.norrano.laucher.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norrano.appmarket.repository.LoginRepository
import com.norrano.appmarket.viewmodel.LoginViewModel
import com.norrano.laucher.repository.api.ApiService
import com.ralnoren.khbnew.startServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The server stand-in around each test, and the few gestures the profile/list screen tests share. */
abstract class UserScreensBase {
    /**
     * One server per test, stopped after it.
     */
    val server = startServer()

    @After
    fun stopServer() = server.stop()

    inline fun <reified T : Activity> start(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    fun toast(): String? = ShadowToast.getTextOfLatestToast()
    fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity

    /** Taps the action sheet's row with that text. */
    fun sheetItem(text: String) = find(ShadowDialog.getLatestDialog().window!!.decorView) { it is TextView && it.text == text }!!.performClick()

    /**
     * Depth-first search in child order; the first view that matches wins.
     */
    private fun find(v: View, hit: (View) -> Boolean): View? = if (hit(v)) v
        else (0 until ((v as? ViewGroup)?.childCount ?: 0)).asSequence().mapNotNull { find((v as ViewGroup).getChildAt(it), hit) }.firstOrNull()

    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun scrollToEnd(rv: RecyclerView) {
        rv.smoothScrollToPosition(rv.adapter!!.itemCount - 1)
        // 2 s of main-looper time lets the smooth scroll and any load it starts finish.
        idle(2000)
    }

    /**
     * Pull to refresh: back at the top, a drag down far enough starts the spinner. Robolectric never
     * ends the spinner's animation (View.onAnimationEnd), so the listener is then called as that end would.
     */
    fun pull(swipe: SwipeRefreshLayout, list: RecyclerView) {
        // The layout starts a refresh only while the list can't scroll up, so the list goes back
        // to the top first.
        list.scrollToPosition(0)
        idle(100)
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 40f,
                MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f)) {
            // Every event shares time t; only y changes: 20 → 400.
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        assertTrue(swipe.isRefreshing)
        // mListener is a private field, read by reflection; renaming it in the library breaks this
        // helper.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Code-logs in a mobile with no account yet: the server then answers for a new user with no lists. */
    fun signInAsNewUser() = runBlocking {
        val login = LoginViewModel(LoginRepository(ApiService.create()))
        login.sendCode("13900000077", "login")
        login.loginbycode("13900000077", server.smsCode("13900000077", "login"))
    }
}
