/*
 * Binds a list of HuoDongBean items into RecyclerView rows showing start time, name, summary and a
 * thumbnail loaded with Glide. Tapping a row opens ActivityInfo with that item's data. The adapter
 * keeps the list object it was given in the constructor, so getItemCount and onBindViewHolder read
 * whatever that list holds when RecyclerView calls them.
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

import java.io.Serializable

//1.创建自定义适配器
class TanSuoAdapter(huodongs: java.util.ArrayList<HuoDongBean>, context: Context) : RecyclerView.Adapter<TanSuoAdapter.ViewHolder>() {
    lateinit var huodongList: java.util.ArrayList<HuoDongBean>

    var type: Int = 0
    lateinit var mContext: Context
    var mItemClick: comeItemClick? = null
    //2.定义嵌套类 ViewHolder,保存 findViewById 得到的控件
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvtitle)
        val tvContent: TextView = itemView.findViewById(R.id.tvcontent)
        val tvDate: TextView = itemView.findViewById(R.id.tvdate)
        val img: ImageView = itemView.findViewById(R.id.imgContent)

    }


    /**
     * Stores both constructor arguments so the lateinit fields are set before RecyclerView calls
     * any override.
     */
    init {
        mContext = context
        huodongList = huodongs

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent gives the row its layout params, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_tansuo, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvDate.text = huodongList[position].startTime
        holder.tvName.text = huodongList[position].name
        holder.tvContent.text = huodongList[position].summary
        // Only the first thumb entry is shown; a null or empty list clears the row's image.
        if(huodongList[position].thumb!=null){
            if(huodongList[position].thumb.size>0){

            var url:String=huodongList[position].thumb[0]
            if(!url.contains("http")){
                url="https://www.imagehost.example"+huodongList[position].thumb[0]
            }
            // Glide is tied to the image view's context so the request follows that context's
            // lifecycle, and the cross-fade animates the new image in.
            Glide.with(holder.img.context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.img)
            }else{
                // Clearing is needed because rows are recycled: without it a reused row would keep
                // showing the previous item's image.
                Glide.with(holder.img.context).clear(holder.img)
            }
        }else{
            Glide.with(holder.img.context).clear(holder.img)
        }
        // The tap passes the item's id as "ids", its thumb list as "thumb" (cast to Serializable,
        // so a null list goes through as null) and meeting_id as "meet_id".
        holder.itemView.setOnClickListener { mContext.startActivity(Intent(mContext, ActivityInfo::class.java). putExtra("ids", huodongList[position].id) .putExtra("thumb", huodongList[position].thumb as Serializable?) .putExtra("meet_id", huodongList[position].meeting_id)) }
    }

    /**
     * Callback that receives the adapter position of a clicked row.
     */
    interface comeItemClick {
        fun onItemClick(pos: Int)
    }

}
