/*
 * Binds a list of HuoDongBean entries into item_jvb_manage rows, showing each entry's name, first
 * thumbnail and an action label chosen by its status. onCreateViewHolder inflates a row,
 * ViewHolder looks up its five views once, and onBindViewHolder fills them and attaches listeners
 * for one position. Taps on the three action views go to mItemClick as a position plus a numeric
 * code. A tap on the row itself opens ActivityJVBInfo with the entry's id, thumb list and
 * meeting_id. huodongList is the same list object the caller passed in, so it is not copied.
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
import com.norrano.laucher.activity.ActivityJVBInfo
import com.norrano.laucher.repository.data.HuoDongBean

import java.io.Serializable

class JvBManageItemAdapter(huodongs:ArrayList<HuoDongBean>, context: Context): RecyclerView.Adapter<JvBManageItemAdapter.ViewHolder>() {

    /**
     * Receives the action codes from row taps; while it is null, taps on the three action views do
     * nothing.
     */
    var mItemClick: comeItemClick? = null
    lateinit var huodongList: ArrayList<HuoDongBean>
    var type = 0
    lateinit var mContext: Context
    init {
        this.huodongList = huodongs
        this.mContext = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_jvb_manage, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }

    /**
     * status is 0 or 1 from tvAction, 3 from tvAction1 and 2 from tvAction2.
     */
    interface comeItemClick {
        fun onItemClick(pos: Int, status : Int)
    }
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        holder.tvName.text=huodongList[position].name
        if (huodongList[position].thumb != null) {
            if (huodongList[position].thumb.size>0) {

                // relative thumbnail paths are resolved against the server host
                var uri = huodongList[position].thumb[0]
                // Any path that contains "http" anywhere is used unchanged; a path such as
                // "/up/a.jpg" becomes the fixed host followed by "/up/a.jpg".
                if (!uri.contains("http"))
                    uri = "https://www.appserver.example"+huodongList[position].thumb[0]
                Glide.with(holder.img.context).load(uri)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(holder.img)
            }else{
                // Holders are reused, so clearing keeps a row with no thumbnail from showing the
                // image of the entry it displayed before.
                Glide.with(holder.img.context).clear(holder.img)
            }
        }else{
            Glide.with(holder.img.context).clear(holder.img)
        }
        // Status 1 gets one label and every other status gets the other; the click handler below
        // uses the same test.
        if (huodongList[position].status==1){
            holder.tvAction.text="下架"
        }else{
            holder.tvAction.text="上架"
        }

        holder.tvAction.setOnClickListener {

            // The code sent is the flipped status: a status of 1 sends 0, and any other status
            // sends 1.
            if (huodongList[position].status==1){
                mItemClick?.onItemClick(position, 0)
            }else{
                mItemClick?.onItemClick(position, 1)
            }
        }
        holder.tvAction1.setOnClickListener {
            mItemClick?.onItemClick(position,3)
        }

        holder.tvAction2.setOnClickListener {
            mItemClick?.onItemClick(position,2)
        }

        holder.itemView.setOnClickListener {

            // The cast picks the Serializable overload of putExtra for thumb, and it throws at tap
            // time if the runtime object is not Serializable.
            mContext.startActivity(Intent(mContext, ActivityJVBInfo::class.java).putExtra("ids",huodongList[position].id).putExtra("thumb", huodongList[position].thumb as Serializable)
                .putExtra("meet_id", huodongList[position].meeting_id))
        }


    }

  /**
   * Views are found once per holder, so binding does not search the view tree on every scroll.
   */
  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvtitle)
        val tvAction: TextView = itemView.findViewById(R.id.tvAction)
        val tvAction1: TextView = itemView.findViewById(R.id.tvAction1)
        val tvAction2: TextView = itemView.findViewById(R.id.tvAction2)
        val img: ImageView = itemView.findViewById(R.id.imgContent)
    }




}
