package com.ralnoren.khbnew

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.request.RequestOptions
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README), not a test: Robolectric is the app's host here. It starts the server
 * stand-in, launches the manifest's launcher activity with api.base.url pointing at the server and
 * writes a PNG of the screen and its visible texts under target/start/. With -Dstart.mobile=<phone>
 * it then logs in as a user would (the SMS code is read from the server's log) and does the same
 * for the screen that opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = startServer()
        println("Server stand-in at " + server.url())
        val app = RuntimeEnvironment.getApplication()
        // Images come from hosts that can't be had here: Glide shows what it has cached, no more.
        Glide.init(app, GlideBuilder().setDefaultRequestOptions(RequestOptions().onlyRetrieveFromCache(true)))
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch)
            .setup().get()
        show(launcher, "1-launcher")
        // Without -Dstart.mobile the run ends after the first screenshot and stops the server.
        val mobile = System.getProperty("start.mobile") ?: return server.stop()

        launcher.findViewById<EditText>(R.id.et_account).setText(mobile)
        launcher.findViewById<TextView>(R.id.tv_getCode).performClick()
        var code: String? = null
        // smsCode is null until the code has been sent, so it is read inside the wait.
        waitFor { server.smsCode(mobile, "login").also { code = it } != null }
        launcher.findViewById<EditText>(R.id.et_password).setText(code)
        launcher.findViewById<Button>(R.id.btn_Login).performClick()
        waitFor { launcher.isFinishing }
        val next = shadowOf(launcher).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val shell = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // Waits for a list with rows, so the screenshot shows the loaded data.
        waitFor { rows(shell.window.decorView) > 0 }
        show(shell, "2-after-login")
        server.stop()
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        // The decor view gets its size from setup(). createBitmap throws on a width or height of
        // 0.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory of the run.
        val file = File("target/start/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${activity.javaClass.name}: $file")
        println(texts(root).joinToString(" | "))
    }

    private fun rows(view: View): Int = when {
        view.visibility != View.VISIBLE -> 0
        // A RecyclerView is matched before ViewGroup, so its adapter items are counted and its row
        // views are not counted again.
        view is RecyclerView -> view.adapter?.itemCount ?: 0
        view is ViewGroup -> (0 until view.childCount).sumOf { rows(view.getChildAt(it)) }
        else -> 0
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        // EditTexts and Buttons are TextViews, so typed text and button labels are listed too.
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
