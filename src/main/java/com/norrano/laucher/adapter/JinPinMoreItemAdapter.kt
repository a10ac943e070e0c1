/*
 * Binds a list of HuoDongBean items into rows that show the start time, the name and a thumbnail
 * loaded with Glide. Tapping the collect area switches the icon to collected on screen only, with
 * no change to the bean and no listener call. The join and image taps do nothing, and mItemClick
 * is never invoked inside the adapter. The adapter keeps the caller's ArrayList itself, so later
 * changes to that list appear only after the adapter is notified.
 */
package com.norrano.laucher.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ralnoren.khbnew.R
import com.norrano.laucher.data.ActivityInfoBean
import com.norrano.laucher.repository.data.HuoDongBean

/**
 * Same row layout as JinPinItemAdapter but for HuoDongBean items; no collected state is read, so
 * every bind resets the collect icon to the plain one the layout defines.
 */
class JinPinMoreItemAdapter(huodongs: ArrayList<HuoDongBean>, context: Context) : RecyclerView.Adapter<JinPinMoreItemAdapter.ViewHolder>() {

    /**
     * Both are assigned in init from the constructor arguments before any adapter callback can
     * run.
     */
    lateinit var mContext: Context
    lateinit var huodongList: ArrayList<HuoDongBean>
    var type = 0

    init {
        mContext = context
        huodongList = huodongs
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(mContext).inflate(R.layout.item_jin_pin_adatper, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }

    var mItemClick: comeItemClick? = null

    interface comeItemClick {
        fun onItemCollectClick(bean: ActivityInfoBean, adapter: JinPinItemAdapter)
        fun onItemJoinClick(bean: ActivityInfoBean)
        fun onItemImageClick(bean: ActivityInfoBean)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvContent.text = huodongList[position].startTime
        holder.tvName.text = huodongList[position].name
        // A null or empty thumb list clears the row's image; only the first entry is used.
        if (huodongList[position].thumb!=null&&huodongList[position].thumb.size>0){
            // For example, "/upload/a.jpg" becomes the host followed by that path, while a value
            // containing "http" anywhere is loaded as given.
            var img: String = huodongList[position].thumb[0]
            // relative paths are served from the app's host
            if (!img.contains("http")) {
                img = "https://www.app-host.example" + huodongList[position].thumb[0]
            }
            Glide.with(holder.img.context)
                    .load(img)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.img)
        } else {
            // Clearing cancels any load still pending for the recycled view and drops its old
            // image.
            Glide.with(holder.img.context).clear(holder.img)
        }
        holder.tvCollect.background= mContext.resources.getDrawable(R.mipmap.collect_icon)
        // The collected icon lasts only until this row is bound again, when the reset above
        // restores the plain one, for example after scrolling it off screen and back.
        holder.llCollect.setOnClickListener {
            holder.tvCollect.background= mContext.resources.getDrawable(R.mipmap.collected_icon)
        }
        // These empty listeners still replace any listener the recycled holder had and leave the
        // views clickable.
        holder.tvJoin.setOnClickListener {
        }
        holder.img.setOnClickListener {}
    }

    /**
     * Looks up the six child views once per inflated row so that each bind reuses them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView
        val tvContent: TextView
        val tvJoin: TextView
        val tvCollect: TextView
        val llCollect: LinearLayout
        val img: ImageView

        init {
            tvName = itemView.findViewById(com.ralnoren.khbxyb.R.id.tv_title)
            tvContent = itemView.findViewById(R.id.tv_date)
            tvJoin = itemView.findViewById(com.ralnoren.khbxyb.R.id.tv_join)
            tvCollect = itemView.findViewById(R.id.tv_collect)
            llCollect = itemView.findViewById(com.ralnoren.khbxyb.R.id.ll_collect)
            img = itemView.findViewById(R.id.img)
        }
    }
}
