/*
 * Shows a list of OrderBean records as rows built from item_over_layout, with each row showing a
 * start time, a name, an action label and a thumbnail fetched through Glide. The adapter holds the
 * caller's list and reads it on every bind, so a caller that changes that list must notify the
 * adapter. The public type field picks the action label, and the optional mItemClick listener
 * receives the position of a tapped thumbnail.
 */
package com.norrano.laucher.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ralnoren.khbnew.R
import com.norrano.laucher.data.OrderBean

import java.util.ArrayList

/**
 * The list passed in becomes huodongList by reference in the init block, so later changes the
 * caller makes show up here once the adapter is notified.
 */
class OrderAdapter(huodongs: ArrayList<OrderBean>, var mContext: Context) : RecyclerView.Adapter<OrderAdapter.ViewHolder>() {
    var huodongList: ArrayList<OrderBean>
    /**
     * Read on every bind: 2 selects the first action label, and any other value, including the
     * default 0, selects the second.
     */
    var type = 0
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.item_over_layout, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        viewHolder.tvContent.text = huodongList[i].startTime
        viewHolder.tvName.text = huodongList[i].name
        if (type == 2) {
            viewHolder.tvAction.text = "加入会议"
        } else {
            viewHolder.tvAction.text = "开始会议"
        }
        // Each bean must have a non-null thumb with at least one entry, because both the !! and
        // the [0] are unchecked here; only the first entry is shown.
        var href = huodongList[i].thumb!![0]
        // Relative image paths are resolved against the site host
        if (!href.contains("http")) {
            href = "https://www.app.example" + huodongList[i].thumb!![0]
        }
        Glide.with(viewHolder.img.context)
                .load(href)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(viewHolder.img)
        // Only the image reacts to taps, and it reports the index captured when this row was
        // bound.
        viewHolder.img.setOnClickListener {
            if (mItemClick != null) {
                mItemClick!!.onItemClick(i)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView
        val tvType: TextView
        val tvAction: TextView
        val tvContent: TextView
        val img: ImageView

        init {
            tvName = itemView.findViewById(R.id.tvtitle)
            tvType = itemView.findViewById(R.id.tvtype)
            tvAction = itemView.findViewById(R.id.tvAction)
            tvContent = itemView.findViewById(R.id.tvcontent)
            img = itemView.findViewById(R.id.imgContent)
        }
    }

    /**
     * While this is null, taps do nothing; set it from outside to receive positions.
     */
    var mItemClick: comeItemClick? = null

    interface comeItemClick {
        fun onItemClick(pos: Int)
    }

    init {
        huodongList = huodongs
    }
}
