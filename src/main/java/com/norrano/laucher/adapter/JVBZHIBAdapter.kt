/*
 * Shows a list of HuoDongBean entries as rows with a name, start time, an action label and an
 * optional thumbnail loaded through Glide. onBindViewHolder fills the nested ViewHolder from
 * huodongList at the given position and chooses the action label from type. A tap on the action
 * view goes to mItemClick with the position. A tap on the row opens ActivityJVBInfo with the
 * entry's id, thumbnail list and meeting id.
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
import java.util.ArrayList

class JVBZHIBAdapter(
    //活动实体类
    huodongs: ArrayList<HuoDongBean>,
    context: Context
) :
    RecyclerView.Adapter<JVBZHIBAdapter.ViewHolder>() {
    var huodongList = ArrayList<HuoDongBean>()
    var mContext = context
    /**
     * Read only in onBindViewHolder: 2 selects the first action label, and any other value,
     * including the default 0, selects the second.
     */
    var type = 0
    var mItemClick: comeItemClick? = null

    init {
        huodongList = huodongs

    }


    interface comeItemClick {
        fun onItemClick(pos: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.item_jvb_zhibo, parent, false
        )
        return ViewHolder(view);
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // startTime is shown exactly as stored, with no parsing or formatting.
        holder.tvContent.text = huodongList.get(position).startTime


        holder.tvName.text = huodongList.get(position).name

        if (type == 2) {
            holder.tvAction.text = "加入活动"
        } else {
            holder.tvAction.text = "开始活动"
        }


        // Only the first thumbnail is shown, and only when the list is non-null and non-empty;
        // otherwise the row's image is cleared.
        if (huodongList.get(position).thumb != null && huodongList.get(
                position
            ).thumb.size > 0
        ) {
            var url = huodongList.get(position).thumb[0]
            // A value containing "http" anywhere is used as is. Any other value is treated as a
            // path and appended to the media-server host, so "/a.jpg" becomes that host followed
            // by "/a.jpg".
            if (!url.contains("http")) {
                url = "https://www.media-server.example" + huodongList.get(
                    position
                ).thumb[0]
            }
            Glide.with(holder.img.context).load(
                url
            ).
            transition(
                DrawableTransitionOptions
                    .withCrossFade()
            )
                .into(holder.img)
        } else {
            // Clearing cancels any pending load and empties the view, so a recycled row does not
            // keep the previous row's thumbnail.
            Glide.with(holder.img.context).clear(holder.img)
        }
        holder.tvAction.setOnClickListener(View.OnClickListener { v ->
            if (null != mItemClick) {
                mItemClick!!.onItemClick(position)
            }
        });
        holder.itemView.setOnClickListener(View.OnClickListener { v ->

            mContext.startActivity(
                Intent(mContext, ActivityJVBInfo::class.java)
                    .putExtra("ids", huodongList.get(position).id)
                    .putExtra("thumb", huodongList.get(position).thumb as Serializable)
                    .putExtra("meet_id", huodongList.get(position).meeting_id)
                    .putExtra("flag", true)
            )


        })
    }

    /**
     * Looks up the four views once per inflated row, so binding never searches the view hierarchy
     * again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvName: TextView

        val tvAction: TextView
        val tvContent: TextView
        val img: ImageView

        init {

            tvName = itemView.findViewById(R.id.tvtitle)

            tvAction = itemView.findViewById(R.id.tvAction)
            tvContent = itemView.findViewById(R.id.tvcontent)
            img = itemView.findViewById(R.id.imgContent)

        }
    }

}
