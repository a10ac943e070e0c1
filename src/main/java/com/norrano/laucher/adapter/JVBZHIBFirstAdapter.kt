/*
 * Binds a list of HuoDongBean items into rows that show a start time, a name, an action label and
 * a thumbnail loaded with Glide. The action label depends on the mutable type field, which is read
 * at bind time, so a change to type only shows after the rows are rebound. Tapping the action
 * label passes the row position to mItemClick. Tapping anywhere else on the row starts
 * ActivityJVBInfo with the item's id, thumb list and meeting id as extras.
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
import com.norrano.laucher.activity.ActivityJVBInfo
import com.norrano.laucher.repository.data.HuoDongBean

import java.io.Serializable

class JVBZHIBFirstAdapter(var huodongList: ArrayList<HuoDongBean>, var mContext: Context) : RecyclerView.Adapter<JVBZHIBFirstAdapter.ViewHolder>() {

    /**
     * Optional callback; while it is null, taps on the action label do nothing.
     */
    var mItemClick : comeItemClick ?= null
    /**
     * Only the value 2 selects the first label; any other value, including the default 0, selects
     * the second.
     */
    var type : Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(mContext).inflate(R.layout.item_jvb_zhibo, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvContent.text = huodongList[position].startTime
        holder.tvName.text = huodongList[position].name
        if(type == 2){
            holder.tvAction.text = "加入活动"
        }else{
            holder.tvAction.text = "开会活动"
        }
        // A null or empty thumb list loads no image and clears the row's one.
        if(huodongList[position].thumb != null){
            if(huodongList[position].thumb.size > 0){
                // Only the first thumb is shown.
                var url = huodongList[position].thumb[0]
                // relative thumb paths are prefixed with the site host
                if(!url.contains("http")){
                    url = "https://www.media-host.example" + huodongList[position].thumb[0]
                }
                Glide.with(holder.img.context)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.img)
            }else{
                // Clearing is needed because holders are recycled; without it, a reused row would
                // keep showing the previous item's image.
                Glide.with(holder.img.context).clear(holder.img)
            }
        }else{
            Glide.with(holder.img.context).clear(holder.img)
        }
        // The lambda captures the position from this bind, so it stays fixed until the row is
        // rebound.
        holder.tvAction.setOnClickListener {
            mItemClick ?.onItemClick(position)
        }
        holder.itemView.setOnClickListener {
            // The extras are read from huodongList when the click happens, using the position
            // captured when the row was bound.
            mContext.startActivity(
                Intent(
                    mContext,
                    ActivityJVBInfo::class.java
                )
                    .putExtra("ids", huodongList[position].id)
                    .putExtra("thumb", huodongList[position].thumb as Serializable)
                    .putExtra("meet_id", huodongList[position].meeting_id)
            )
        }
    }

     class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

         val tvName : TextView = itemView.findViewById(R.id.tvtitle)
         val tvAction : TextView = itemView.findViewById(R.id.tvAction)
         val tvContent : TextView = itemView.findViewById(R.id.tvcontent)
         val img : ImageView = itemView.findViewById(R.id.imgContent)

    }
    /**
     * The owner implements this to handle action-label taps by adapter position.
     */
    interface comeItemClick{
        fun onItemClick(pos :Int)
    }
}
