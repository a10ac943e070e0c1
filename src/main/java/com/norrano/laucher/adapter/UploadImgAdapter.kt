/*
 * Displays uploaded images from a list of UploadItemBean and lets the user delete one. Each item's
 * flag decides whether its delete label is visible. A long press sets flag 1 on the pressed item
 * and 0 on all others, then redraws, so exactly one label shows. Tapping that label removes the
 * item from the list and redraws every row.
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
import com.ralnoren.khbnew.R
import com.norrano.laucher.repository.data.UploadItemBean

//1.创建自定义适配器
class UploadImgAdapter(huodongs: java.util.ArrayList<UploadItemBean>, context: Context) : RecyclerView.Adapter<UploadImgAdapter.ViewHolder>() {
    /**
     * The caller's list object; deletions and flag changes made here change it directly.
     */
    lateinit var huodongList: java.util.ArrayList<UploadItemBean>

    var type: Int = 0
    lateinit var mContext: Context
    var mItemClick: comeItemClick? = null
    //2.定义嵌套类 ViewHolder,保存 findViewById 得到的控件
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDel: TextView = itemView.findViewById(com.ralnoren.khbxyb.R.id.tv_del)
        val img: ImageView = itemView.findViewById(R.id.img_logo)

    }


    init {
        mContext = context
        huodongList = huodongs

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_img, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every url is loaded as host plus url, so items must hold a path relative to that host;
        // for example "/p.png" becomes host + "/p.png".
        Glide.with(holder.img.context)
            .load("https://www.imagehost.example" + huodongList[position].url)
            .into(holder.img)
        // flag 0 hides the delete label and any other value shows it.
        if (huodongList[position].flag == 0) {
            holder.tvDel.visibility = View.GONE
        } else {
            holder.tvDel.visibility = View.VISIBLE
        }
        holder.tvDel.setOnClickListener {
            huodongList.removeAt(position)
            // Rebinding every row makes each listener capture its new position after the removal.
            notifyDataSetChanged()
        }
        // 长按时只让被按住的图片显示删除按钮
        holder.img.setOnLongClickListener {

            // Example: with three items and position 1 pressed, the flags become 0, 1, 0.
            for (i in 0 until huodongList.size) {
                if (i == position) {
                    huodongList[i].flag = 1
                } else {
                    huodongList[i].flag = 0
                }
            }
            notifyDataSetChanged()
            // Returning false leaves the long press unconsumed by this listener.
            false
        }
    }

    interface comeItemClick {
        fun onItemClick(pos: Int)
    }

}
