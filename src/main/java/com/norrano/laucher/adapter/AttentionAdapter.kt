/*
 * Shows a list of AttentionBean rows, each with a nickname, a circular avatar and an action label.
 * Taps on the label are reported by position to the optional comeItemClick held in mItemClick. The
 * adapter keeps the list it was given and reads it by position in getItemCount and
 * onBindViewHolder. Changes to that list therefore appear only after one of this adapter's notify
 * calls.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.ralnoren.khbnew.R
import com.norrano.laucher.data.AttentionBean

class AttentionAdapter(huodongs: ArrayList<AttentionBean>,context: Context) : RecyclerView.Adapter<AttentionAdapter.ViewHolder>() {
    var mContext: Context = context
    var huodongList: ArrayList<AttentionBean> = huodongs
    /**
     * Optional; while it is null, tapping the action label does nothing.
     */
    var mItemClick: comeItemClick? = null
    var type: Int = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_attention, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvName.setText(huodongList.get(position).nickname)
        var avatar = huodongList.get(position).avatar
        if (!avatar.contains("http")) {
            avatar = "https://www.app-server.example/" + huodongList.get(position).avatar
        }
        // Loads asynchronously with a cross-fade and a circle crop. Glide replaces any earlier
        // request on the same recycled image view.
        Glide.with(holder.img.context)
            .load(avatar)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(holder.img)
        // A type of 0 gets the first label; any other value gets the second.
        if (huodongList.get(position).type==0){
            holder.tvAction.setText("取消关注")
        }else{
            holder.tvAction.setText("关注")
        }
        // The listener receives the position this row had when it was bound.
        holder.tvAction.setOnClickListener {
            if (mItemClick!=null){
                mItemClick?.onItemClick(position)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * tv_name is resolved from com.ralnoren.khbxyb.R, while the other ids come from this
         * package's R.
         */
        val tvName: TextView = itemView.findViewById(com.ralnoren.khbxyb.R.id.tv_name)
        val tvAction: TextView = itemView.findViewById(R.id.tv_attention)
        val img: ImageView = itemView.findViewById(R.id.img_head)

    }

    /**
     * Implemented by the owner of the list so it can react to a tap on a row's action label, given
     * that row's position.
     */
    interface comeItemClick {
        fun onItemClick(pos: Int)
    }
}
