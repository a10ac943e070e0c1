/*
 * Binds a list of ActivityInfoBean items into rows built from the item_jin_pin_adatper layout.
 * Each row shows the item's start time, its name, a collect icon chosen from iscollect, and a
 * thumbnail loaded with Glide. Taps on the collect area, the join text and the image are passed to
 * the optional comeItemClick listener, and a collect tap also switches the icon locally. The
 * adapter keeps the caller's own ArrayList, so later changes to that list appear only after the
 * adapter is notified.
 */
package com.norrano.laucher.adapter

import android.annotation.SuppressLint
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

class JinPinItemAdapter(huodongs: ArrayList<ActivityInfoBean>, context: Context) : RecyclerView.Adapter<JinPinItemAdapter.ViewHolder>() {

    /**
     * Both are assigned in init from the constructor arguments, so they are set before any adapter
     * callback runs.
     */
    lateinit var mContext: Context
    lateinit var huodongList: ArrayList<ActivityInfoBean>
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

    /**
     * When null, taps are not passed on, but a collect tap still switches the icon.
     */
    var mItemClick: comeItemClick? = null

    interface comeItemClick {
        fun onItemCollectClick(bean: ActivityInfoBean, adapter: JinPinItemAdapter)
        fun onItemJoinClick(bean: ActivityInfoBean)
        fun onItemImageClick(bean: ActivityInfoBean)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.tvContent.text = huodongList[position].startTime

        holder.tvName.text = huodongList[position].name
        // Only the exact string "1" counts as collected; null or any other value shows the plain
        // icon. Every bind sets one of the two icons, so a recycled row never keeps the previous
        // item's icon.
        val collectStatus=huodongList[position].iscollect
        if (collectStatus=="1"){
            //已收藏
            holder.tvCollect.background= mContext.resources.getDrawable(R.mipmap.collected_icon)
        }else{
            holder.tvCollect.background= mContext.resources.getDrawable(R.mipmap.collect_icon)
        }
        // A null or empty thumb list clears the row's image; only the first entry is ever shown.
        if (huodongList[position].thumb!=null&&huodongList[position].thumb.size>0){
            // For example, a thumb of "/upload/a.jpg" gets the host prefixed, while any value
            // containing "http" anywhere is loaded unchanged.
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
            // Clearing cancels a pending load for this recycled view and removes its old image, so
            // the row does not show another item's thumbnail.
            Glide.with(holder.img.context).clear(holder.img)
        }
        holder.llCollect.setOnClickListener {
            if (mItemClick != null) {
                mItemClick!!.onItemCollectClick(huodongList[position],this)


            }
            // Runs after the callback whether or not a listener is set, so the icon shows
            // collected even if the handler leaves iscollect unchanged; the next bind shows
            // whatever iscollect then holds.
            holder.tvCollect.background= mContext.resources.getDrawable(R.mipmap.collected_icon)
        }
        holder.tvJoin.setOnClickListener {
            if (mItemClick != null) {
                mItemClick!!.onItemJoinClick(huodongList[position])
            }
        }
        holder.img.setOnClickListener { if (mItemClick != null) mItemClick!!.onItemImageClick(huodongList[position]) }
    }

    /**
     * The child views are looked up once when the row is inflated and reused on every bind.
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
