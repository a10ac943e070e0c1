/*
 * Shows HuoDongBean records as rows built from item_over_layout, with a start time, a name and an
 * optional first thumbnail loaded through Glide. The adapter keeps the caller's list by reference
 * and reads it on each bind. A tap anywhere on a row goes to the optional mItemClick listener with
 * that row's bound position.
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
import com.norrano.laucher.repository.data.HuoDongBean

import java.util.ArrayList

class OverAdapter(huodongs: ArrayList<HuoDongBean>, var mContext: Context) : RecyclerView.Adapter<OverAdapter.ViewHolder>() {
    var huodongList: ArrayList<HuoDongBean>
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
        // A null or empty thumb clears the row's image instead of loading one.
        if (huodongList[i].thumb != null && huodongList[i].thumb!!.size > 0) {
            // The first entry is itself nullable and gets a !!, so a list whose first element is
            // null is not accepted even though the list passed the size check.
            var href = huodongList[i].thumb!![0]!!
            // Relative image paths are resolved against the site host
            if (!href.contains("http")) {
                href = "https://www.app.example" + huodongList[i].thumb!![0]!!
            }
            Glide.with(viewHolder.img.context)
                    .load(href)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(viewHolder.img)
        } else {
            // Recycled holders keep whatever image they last showed, so clearing here keeps a
            // thumbless row from showing the previous row's picture.
            Glide.with(viewHolder.img.context).clear(viewHolder.img)
        }
        // The whole row is the tap target here, and it passes the index i captured at bind time.
        viewHolder.itemView.setOnClickListener {
            if (mItemClick != null)
               { mItemClick!!.onItemClick(i) }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView
        val tvContent: TextView
        val img: ImageView

        init {
            tvName = itemView.findViewById(R.id.tvtitle)
            tvContent = itemView.findViewById(R.id.tvcontent)
            img = itemView.findViewById(R.id.imgContent)
        }
    }

    /**
     * Left null, row taps are ignored.
     */
    var mItemClick: comeItemClick? = null

    interface comeItemClick {
        fun onItemClick(pos: Int)
    }

    init {
        huodongList = huodongs
    }
}
