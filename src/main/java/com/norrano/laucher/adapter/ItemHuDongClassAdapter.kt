/*
 * Shows a list of ConfidBean entries as rows with a date header, title, cid text and formatted
 * start time. onCreateViewHolder inflates item_hudong_class into the nested ViewHolder, and
 * onBindViewHolder fills its views from huodongList at the given position. A tap on the action
 * view goes to mItemClick with the position. A tap elsewhere on the row opens ActivityConfDetail
 * carrying that entry.
 */
package com.norrano.laucher.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.utils.TextUtils
import com.norrano.laucher.activity.ActivityConfDetail
import com.norrano.laucher.repository.data.ConfidBean

import java.util.ArrayList

class ItemHuDongClassAdapter(
    //活动实体类
    huodongs: ArrayList<ConfidBean>,
    context: Context
) :
    RecyclerView.Adapter<ItemHuDongClassAdapter.ViewHolder>() {
    /**
     * After init this refers to the caller's own list, so the caller's later changes appear once
     * the adapter is notified.
     */
    var huodongList = ArrayList<ConfidBean>()
    var mContext = context
    var type = 0
    /**
     * Optional listener; while it is null, taps on the action view do nothing.
     */
    var mItemClick: comeItemClick? = null

    init {
        huodongList = huodongs

    }


    interface comeItemClick {
        fun onItemClick(pos: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.item_hudong_class, parent, false
        )
        return ViewHolder(view);
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //第一个肯定显示
        if (position != 0) {
            val currnetDate = huodongList.get(position).time
            if (currnetDate == huodongList.get(position - 1).time) {
                //与上一组日期相同，则隐藏日期
                holder.tvdate.visibility = View.GONE
            } else {
                //日期与上一组不同
                holder.tvdate.visibility = View.VISIBLE
            }
        } else {
            // Row 0 has no previous row, so its date always shows. Every branch sets visibility
            // because a recycled holder keeps its last row's value.
            holder.tvdate.visibility = View.VISIBLE
        }
        holder.tvcontent.text = huodongList.get(position).cid
        holder.tvName.text = huodongList.get(position).name
        // startTime is parsed and reformatted through TextUtils before it is put into tvtime.
        val calendar =TextUtils.normalParseTime(huodongList.get(position).startTime)

        holder.tvtime.setText(TextUtils.getTime(calendar))

        holder.tvdate.setText(huodongList.get(position).time)

        holder.tvAction.setOnClickListener(View.OnClickListener { v ->
            if (null != mItemClick) {
                mItemClick!!.onItemClick(position)
            }
    })
    holder.itemView.setOnClickListener(View.OnClickListener { v ->
        mContext.startActivity(
            Intent(mContext, ActivityConfDetail::class.java)
                .putExtra("detail",huodongList[position])
        )
    })
}
class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvName: TextView
    val tvcontent: TextView
    val tvtime: TextView
    val tvAction: TextView
    val tvdate: TextView

    init {
        tvName = itemView.findViewById(R.id.tvtitle)
        tvcontent = itemView.findViewById(R.id.tvcontent)
        tvAction = itemView.findViewById(R.id.tvAction)
        tvdate =itemView.findViewById(R.id.tv_date)
        tvtime=itemView.findViewById(com.ralnoren.khbxyb.R.id.tv_time)
    }
}

}
