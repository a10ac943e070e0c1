/*
 * Shows RiChengBean records as rows built from item_richeng, binding only each bean's start time
 * into the first text view. The adapter reads the caller's list, held by reference, on each bind.
 * A tap on that first text view reports the row's bound position to the optional mItemClick
 * listener.
 */
package com.norrano.laucher.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnoren.khbnew.R
import com.norrano.laucher.data.RiChengBean

import java.util.ArrayList

class RiChengAdapter(huodongs: ArrayList<RiChengBean>, var mContext: Context) : RecyclerView.Adapter<RiChengAdapter.ViewHolder>() {
    var huodongList: ArrayList<RiChengBean>
    var type = 0
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.item_richeng, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        // The first text view is the only one written during a bind.
        viewHolder.tv1.text = huodongList[i].startTime

        // Only this text view takes taps, so taps elsewhere on the row are not reported.
        viewHolder.tv1.setOnClickListener {
            if (mItemClick != null) {
                mItemClick!!.onItemClick(i)
            }
        }
    }

    /**
     * The three text views are looked up once, when the holder is created, and then reused across
     * binds.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv1: TextView
        val tv2: TextView
        val tv3: TextView

        init {
            tv1= itemView.findViewById(R.id.tv_1)
            tv2 = itemView.findViewById(R.id.tv_2)
            tv3 = itemView.findViewById(R.id.tv_3)
        }
    }

    /**
     * A null listener makes taps do nothing.
     */
    var mItemClick: comeItemClick? = null

    interface comeItemClick {
        fun onItemClick(pos: Int)
    }

    /**
     * Keeps the list the caller passed in, so the caller and the adapter work on the same list.
     */
    init {
        huodongList = huodongs
    }
}
