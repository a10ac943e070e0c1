/*
 * Lists UserBean entries in item_txl rows, showing each one's nickname and mobile. Taps on the
 * mobile text are forwarded to mItemClick with the row position. Only the mobile text view gets a
 * click handler here, and the head image view is looked up but not filled.
 */
package com.norrano.laucher.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnoren.khbnew.R
import com.norrano.appmarket.data.UserBean

//1.创建自定义适配器
class TxlAdapter(huodongs: java.util.ArrayList<UserBean>, context: Context) : RecyclerView.Adapter<TxlAdapter.ViewHolder>() {
    lateinit var huodongList: java.util.ArrayList<UserBean>

    var type: Int = 0
    lateinit var mContext: Context
    /**
     * Set by the caller after construction; while null, taps on the mobile text are ignored.
     */
    var mItemClick: comeItemClick? = null
    //2.定义嵌套类 ViewHolder,保存 findViewById 得到的控件
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(com.ralnoren.khbxyb.R.id.tv_name)
        /**
         * Bound to tv_phone and filled with the user's mobile in onBindViewHolder.
         */
        val tvAction: TextView = itemView.findViewById(com.ralnoren.khbxyb.R.id.tv_phone)
        val img: ImageView = itemView.findViewById(R.id.img_head)

    }


    init {
        mContext = context
        huodongList = huodongs

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_txl, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvName.text = huodongList[position].nickname
        holder.tvAction.text = huodongList[position].mobile
        // The listener receives the position captured when this row was bound.
        holder.tvAction.setOnClickListener { mItemClick?.onItemClick(position) }
    }

    interface comeItemClick {
        fun onItemClick(pos: Int)
    }

}
