/*
 * Fills item_tansuo rows for a list of ActivityInfoBean, the adapter that JvBanAdapter places
 * inside each of its rows. Each row shows the entry's start time, name and first thumbnail.
 * onBindViewHolder sets the texts and loads or clears the image through Glide. It also makes a tap
 * on the row open ActivityInfo with the entry's id, thumb list and meeting_id. huodongList is the
 * same list object the caller passed in, so it is not copied. No tap in this adapter goes through
 * mItemClick.
 */
package com.norrano.laucher.adapter

import android.annotation.SuppressLint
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
import com.norrano.laucher.data.ActivityInfoBean

import java.io.Serializable

class JvBanItemAdapter(huodongs:ArrayList<ActivityInfoBean>, context: Context): RecyclerView.Adapter<JvBanItemAdapter.ViewHolder>() {

    var mItemClick: comeItemClick? = null
    lateinit var huodongList: ArrayList<ActivityInfoBean>
    var type = 0
    lateinit var mContext: Context
    init {
        this.huodongList = huodongs
        this.mContext = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_tansuo, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }

    interface comeItemClick {
        fun onItemClick(pos: Int)
    }
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // startTime is shown exactly as stored, with no formatting here.
        holder.tvdate.text=huodongList[position].startTime
        holder.tvName.text=huodongList[position].name
        // The image is loaded only when thumb is non-null and has at least one entry; otherwise
        // the row's image is cleared.
        if (huodongList[position].thumb != null) {
            if (huodongList[position].thumb.size>0) {

                // relative thumbnail paths are resolved against the server host
                var uri = huodongList[position].thumb[0]
                if (!uri.contains("http"))
                    uri = "https://www.appserver.example"+huodongList[position].thumb[0]
                Glide.with(holder.img.context).load(uri)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(holder.img)
            }else{
                // Holders are recycled, so clearing stops a row with an empty thumb list from
                // keeping another entry's picture.
                Glide.with(holder.img.context).clear(holder.img)
            }
        }else{
            Glide.with(holder.img.context).clear(holder.img)
        }

        holder.itemView.setOnClickListener {

            // The cast picks the Serializable overload of putExtra for thumb, and it throws at tap
            // time if the runtime object is not Serializable.
            mContext.startActivity(Intent(mContext, ActivityInfo::class.java).putExtra("ids",huodongList[position].id).putExtra("thumb", huodongList[position].thumb as Serializable)
                .putExtra("meet_id", huodongList[position].meeting_id))
        }


    }

  /**
   * The three views are found once per holder and reused on every bind.
   */
  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvtitle)
        val tvdate: TextView = itemView.findViewById(R.id.tvcontent)
        val img: ImageView = itemView.findViewById(R.id.imgContent)
    }




}
