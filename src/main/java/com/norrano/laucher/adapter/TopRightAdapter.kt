/*
 * Shows a list of strings as single-text rows and reports taps on a row's text to mItemClick by
 * position. The listener is optional: with none set, taps do nothing.
 */
package com.norrano.laucher.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnoren.khbnew.R

//1.创建自定义适配器
class TopRightAdapter(huodongs: java.util.ArrayList<String>, context: Context) : RecyclerView.Adapter<TopRightAdapter.ViewHolder>() {
    lateinit var huodongList: java.util.ArrayList<String>

    var type: Int = 0
    lateinit var mContext: Context
    /**
     * Set by the caller after construction; while null, taps are ignored.
     */
    var mItemClick: comeItemClick? = null
    //2.定义嵌套类 ViewHolder,保存 findViewById 得到的控件
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(com.ralnoren.khbxyb.R.id.tv_title)

    }


    /**
     * Fills the lateinit fields before RecyclerView calls any override.
     */
    init {
        mContext = context
        huodongList = huodongs

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_top_right, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvName.text = huodongList[position]
        // The ?. call makes a missing listener a no-op, and the position passed is the one
        // captured when this row was bound.
        holder.tvName.setOnClickListener { mItemClick?.onItemClick(position) }
    }

    interface comeItemClick {
        fun onItemClick(pos: Int)
    }

}
