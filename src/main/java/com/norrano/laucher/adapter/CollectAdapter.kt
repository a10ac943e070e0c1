/*
 * Shows a list of CollectBean rows, each with a name and a thumbnail taken from the first entry of
 * its thumb list. Taps on the image are reported by position to the optional comeItemClick held in
 * mItemClick. The adapter keeps the list it was given and reads it by position, so changes to that
 * list appear only after one of this adapter's notify calls.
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
import com.norrano.laucher.data.CollectBean

class CollectAdapter(huodongs: ArrayList<CollectBean>,context: Context) : RecyclerView.Adapter<CollectAdapter.ViewHolder>() {
    var mContext: Context = context
    var huodongList: ArrayList<CollectBean> = huodongs
    /**
     * Optional; while it is null, tapping a row's image does nothing.
     */
    var mItemClick: comeItemClick? = null
    var type: Int = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_collection, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvName.setText(huodongList.get(position).name)
        // An image is loaded only when thumb is non-null and non-empty, and only its first entry
        // is used; otherwise the row's image is cleared.
        if (huodongList.get(position).thumb!=null){
            if (huodongList.get(position).thumb.size>0){
                var url = huodongList.get(position).thumb.get(0)
                if (!url.contains("http")) {
                    url = "https://www.app-server.example" + huodongList.get(position).thumb.get(0)
                }

                // Loads asynchronously with a cross-fade and replaces any earlier request on this
                // recycled view.
                Glide.with(holder.img.context)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.img)
            } else {
                // Clearing is needed because views are recycled. Without it, a row with no
                // thumbnail would keep the image of the row last bound to the same view and could
                // receive that row's late-arriving load.
                Glide.with(holder.img.context).clear(holder.img)
            }
        } else {
            Glide.with(holder.img.context).clear(holder.img)
        }

        // The listener receives the position this row had when it was bound.
        holder.img.setOnClickListener {
            if (mItemClick!=null){
                mItemClick?.onItemClick(position)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * tv_title is looked up through com.ralnoren.khbxyb.R, while img comes from this package's
         * R.
         */
        val tvName: TextView = itemView.findViewById(com.ralnoren.khbxyb.R.id.tv_title)
        val img: ImageView = itemView.findViewById(R.id.img)

    }

    /**
     * Implemented by the owner of the list so it can react to a tap on a row's image, given that
     * row's position.
     */
    interface comeItemClick {
        fun onItemClick(pos: Int)
    }
}
