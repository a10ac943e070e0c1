package com.ralnoren.khbnew

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Starts the server stand-in on a free port and points the app's ApiService at it. */
fun startServer(): StubServer = StubServer.start(0).also { System.setProperty("api.base.url", it.url()) }

/** Runs the main looper until [done] holds: the screens' coroutines resume there once the server answered. */
fun waitFor(timeoutMs: Long = 10000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Idled before each check, so work queued by the last answer runs first.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        Thread.sleep(10)
    }
}

/** What [action] threw on the main thread: Robolectric only prints what a coroutine throws there. */
fun crashesDuring(action: () -> Unit): List<Throwable> {
    val crashes = ArrayList<Throwable>()
    val main = Thread.currentThread()
    val old = main.uncaughtExceptionHandler
    main.setUncaughtExceptionHandler { _, e -> crashes += e }
    // The old handler comes back even if the action throws.
    try { action() } finally { main.uncaughtExceptionHandler = old }
    return crashes
}
