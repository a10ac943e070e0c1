package com.norrano.laucher.repository.dialog

import android.app.Dialog
import android.view.Window
import android.widget.TextView
import com.norrano.laucher.repository.activity.MainActivity
import com.ralnoren.khbnew.R

/**
 * Confirms the role switch: OK switches through MainActivity.updateView(), cancel only closes.
 */
class DialogConfirm(activity: MainActivity) : Dialog(activity) {

    init {
        // Must come before setContentView. Without a title bar, setTitle is redirected to
        // tv_title.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm)
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // Dismisses first, so the dialog is gone before the view switches.
            dismiss()
            activity.updateView()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    /** The title line shows the role the caller hands in. */
    override fun setTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.tv_title).text = title
    }
}
