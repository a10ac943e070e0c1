/*
 * Builds a vertical list of sections, where each row holds a title and a nested RecyclerView
 * filled by a JinPinItemAdapter from that entry's list. The owning FragmentJinXunCY is set as the
 * click listener of every nested adapter, so item taps inside any section reach the fragment.
 */
package com.norrano.laucher.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnoren.khbnew.R
import com.norrano.laucher.data.JinPinListBean
import com.norrano.laucher.fragment.FragmentJinXunCY

class JinPinAdapter(
    var huodongList: ArrayList<JinPinListBean>,
    var mContext: Context, var mFragment: FragmentJinXunCY
) : RecyclerView.Adapter<JinPinAdapter.ViewHolder>() {

    var mItemClick: comeItemClick? = null
    var type : Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(mContext).inflate(R.layout.item_jvban_layout, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the first three positions set a title; a recycled holder at position 3 or later
        // keeps whatever title it last showed.
        if(position == 0){
            holder.tvName.text = "适合你的直播课"
        }else if (position == 1){
            holder.tvName.text = "推荐课程"
        }else if (position == 2){
            holder.tvName.text = "最新课程"
        }
        // The listener is empty, so taps on the more label do nothing.
        holder.tvMore.setOnClickListener {  }
        // A new inner adapter is created on every bind, and the !! throws if an entry's list is
        // null.
        val adapter = JinPinItemAdapter(huodongList[position].list!!, mContext)
        holder.recyclerView.adapter = adapter
        adapter.mItemClick = mFragment

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvName: TextView = itemView.findViewById(com.ralnoren.khbxyb.R.id.tv_name)
        val recyclerView : RecyclerView = itemView.findViewById(com.ralnoren.khbxyb.R.id.recyclerview)
        val tvMore : TextView = itemView.findViewById(R.id.tv_more)

    }
    interface comeItemClick {
        fun onItemClick(pos: Int)
    }
}
