/*
 * Feeds a RecyclerView with one row per ApplicationInfo in mApps, each inflated from item_layout.
 * Binding leaves rows untouched, so each row shows only what the layout itself contains. The same
 * mContext is used both to inflate rows and to start the uninstall screen.
 */
package com.norrano.laucher.adapter

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralnoren.khbnew.R

class AppAdapter(var mApps: List<ApplicationInfo>,var mContext: Context) : RecyclerView.Adapter<AppAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mApps.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }

    /**
     * Opens the system uninstall screen for the given package, passed as a package: URI such as
     * package:com.example.app. FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not
     * an Activity.
     */
    private fun uninstallapp(packname: String) {
        val intent = Intent(Intent.ACTION_DELETE)
        intent.data = Uri.parse("package:$packname")

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mContext.startActivity(intent)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
