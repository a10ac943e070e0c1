package com.norrano.laucher.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.waitFor
import kotlinx.coroutines.Job
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Helpers for the shop-class screens' tests. */
object ShopClassTesting {
    /** Idles until every coroutine the screen launched has ended (its server answer handled). */
    fun launchesDone(owner: LifecycleOwner) = waitFor { owner.lifecycleScope.coroutineContext[Job]!!.children.none() }

    /** Taps what shows [text] in the latest dialog (action sheet row, picker button). */
    fun tapInDialog(text: String) {
        val views = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches views whose text contains [text], ignoring case. first()
        // throws if nothing matches.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        views.first().performClick()
    }

    /** rl_fengmian, then 拍照 (the camera writes [bytes] where asked) or 从相册选取 (a file with [bytes] comes back). */
    fun pickImage(a: Activity, camera: Boolean, bytes: ByteArray) {
        // Without the permission, 拍照 would ask for it instead of starting the camera.
        if (camera) shadowOf(a.application).grantPermissions(android.Manifest.permission.CAMERA)
        a.findViewById<View>(R.id.rl_fengmian).performClick()
        tapInDialog(if (camera) "拍照" else "从相册选取")
        val req = shadowOf(a).nextStartedActivityForResult
        val data = if (camera) {
            // A camera result carries no data: the photo is the file written to EXTRA_OUTPUT.
            File(req.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).writeBytes(bytes); null
        } else Intent().setData(Uri.fromFile(File.createTempFile("pick", ".jpg").apply { writeBytes(bytes) }))
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, data)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : RecyclerView.ViewHolder> row(rv: RecyclerView, i: Int): T {
        // The holder may only appear after a posted layout, so it is awaited rather than read at
        // once.
        waitFor { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i) as T
    }
}
