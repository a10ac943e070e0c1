/*
 * Opens NextActivity with no extras and checks the number field is there. Then it stores a user,
 * opens the activity with the extras the live-class list passes, types a meeting number and
 * presses join. KHBEngine is a single process-wide instance whose startCount only grows, so the
 * test compares against the count read just before joining. The engine's config must then hold the
 * typed number and the stored nickname.
 */
package com.ralnoren.khbnew.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.fenronix.khbuilib.engine.KHBEngine
import com.google.gson.Gson
import com.norrano.appmarket.data.UserBean
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.startServer
import com.ralnoren.khbnew.utils.SpUtils
import com.ralnoren.khbnew.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The meeting-number form: shown with or without the tag; join hands the meeting to the engine. */
@RunWith(RobolectricTestRunner::class)
class NextActivityTest {
    private val server = startServer()

    @After fun stop() = server.stop()

    @Test
    fun joinsTheTypedMeetingUnderTheSignedInUser() {
        // As the drawer opens it: no extras.
        assertNotNull(Robolectric.buildActivity(NextActivity::class.java).setup().get().findViewById(R.id.et_conf_number))

        val ctx = RuntimeEnvironment.getApplication()
        // The user is parsed from JSON into a UserBean and saved in preferences, which is where
        // the join takes its nickname.
        SpUtils.setUserInfo(ctx, Gson().fromJson("""{"nickname":"张老师","id":"1001"}""", UserBean::class.java))
        // As the live-class list opens it.
        val a = Robolectric.buildActivity(NextActivity::class.java, Intent(ctx, NextActivity::class.java)
            .putExtra("type", 0).putExtra("isEdit", false).putExtra("tag", "JoinConfFragment")).setup().get()
        val engine = KHBEngine.getInstance()
        val before = engine.startCount
        a.findViewById<EditText>(R.id.et_conf_number).setText("90000001")
        a.findViewById<View>(R.id.btn_join).performClick()
        // The join completes through the looper, so waitFor spins it until exactly one more
        // startConf has happened.
        waitFor { engine.startCount == before + 1 }
        // The typed meeting number ends up in config.docServer.
        assertEquals("90000001", engine.config.docServer)
        assertEquals("张老师", engine.config.nickname)
    }
}
