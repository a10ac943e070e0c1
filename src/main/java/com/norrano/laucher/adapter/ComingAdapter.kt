/*
 * Binds a list of HuoDongBean entries into RecyclerView rows that show the start time, the name,
 * an action label and a thumbnail loaded with Glide. The constructor stores its list and context
 * by reference, and every bind reads them again, so changes to that list show once the adapter is
 * notified. The caller sets type, which picks the action label text. A tap on the label is passed
 * to mItemClick with the row position. A tap on the image opens ActivityInfo with the entry's id,
 * thumb list and meeting_id as extras.
 */
package com.norrano.laucher.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ralnoren.khbnew.R
import com.norrano.laucher.activity.ActivityInfo
import com.norrano.laucher.repository.data.HuoDongBean

import java.util.ArrayList

class ComingAdapter(huodongs: ArrayList<HuoDongBean>, context: Context) : RecyclerView.Adapter<ComingAdapter.ViewHolder>() {
    lateinit var huodongList: ArrayList<HuoDongBean>
    lateinit var mContext: Context
    /**
     * Read on each bind, so a change shows only for rows bound after it, unless the caller
     * refreshes the adapter.
     */
    var type = 0

    init {
        huodongList = huodongs
        mContext = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_coming_activity, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvContent.text = huodongList.get(position).startTime
        holder.tvName.text = huodongList.get(position).name
        // A value of 2 selects one label; any other value, including the default 0, selects the
        // other.
        when (type) {
            2 -> {
                holder.tvAction.text = "加入活动"
            }
            else -> {
                holder.tvAction.text = "开始活动"
            }
        }

        // Only the first thumb entry is shown, and only when the list is present and non-empty;
        // otherwise the row's image is cleared.
        if (huodongList.get(position).thumb != null && huodongList.get(position).thumb!!.size > 0) {
            // For example, "img/a.png" has no "http", so it becomes the host prefix plus
            // "img/a.png". The test is a substring match, so any path containing "http" anywhere
            // is loaded unchanged.
            var url = huodongList.get(position).thumb!!.get(0)
            // Relative paths are resolved against the server host
            if (!url.contains("http")) {
                url = "https://www.app-host.example/" + huodongList.get(position).thumb!!.get(0)
            }
            Glide.with(holder.img.context)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.img)
        } else {
            // Clearing is needed because holders are recycled; without it, a reused row could
            // still show the image of the item bound to it before.
            Glide.with(holder.img.context).clear(holder.img)
        }

        // The listener is set again on every bind and keeps the position from bind time; when
        // mItemClick is null, a tap does nothing.
        holder.tvAction.setOnClickListener {
            mItemClick?.onItemClick(position)
        }
        holder.img.setOnClickListener {
            // The extras are read by ActivityInfo under the keys "ids", "thumb" and "meet_id";
            // "thumb" carries the whole list and may be null.
            mContext.startActivity(
                Intent(mContext, ActivityInfo::class.java).putExtra("ids", huodongList.get(position).id)
                    .putExtra("thumb", huodongList.get(position).thumb)
                    .putExtra("meet_id", huodongList.get(position).meeting_id)
            )
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvtitle)
        val tvType: TextView = itemView.findViewById(R.id.tvtype)
        val tvAction: TextView = itemView.findViewById(R.id.tvAction)
        val tvContent: TextView = itemView.findViewById(R.id.tvcontent)
        val img: ImageView = itemView.findViewById(R.id.imgContent)
    }

    /**
     * The caller implements this to react to action-label taps; pos is the adapter position from
     * the bind.
     */
    interface comeItemClick {
        fun onItemClick(pos: Int)
    }

    var mItemClick: comeItemClick? = null
}
