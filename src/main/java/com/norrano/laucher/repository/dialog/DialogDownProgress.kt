package com.norrano.laucher.repository.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.ProgressBar
import com.ralnoren.khbnew.R

/**
 * Download progress: a bar from 0 to 100 the caller moves with setProgressBar.
 */
class DialogDownProgress(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_down_progress)
        // Back and outside taps don't close it; the caller must dismiss it.
        setCancelable(false)
    }

    fun setProgressBar(progress: Int) {
        // ProgressBar clamps values outside its range.
        findViewById<ProgressBar>(R.id.progress_bar).progress = progress
    }
}
