/*
 * Shows one row per SponosorActivityBean with the sponsor's nickname, a nested RecyclerView of
 * that sponsor's activities and a "more" link. Each bind creates a fresh JvBanItemAdapter over
 * that sponsor's activity list, so the inner list is rebuilt whenever an outer row is rebound. The
 * link opens CYTuiJianMoreActivity and passes the sponsor's uid, with the nickname sent as the
 * title. No tap in this adapter goes through mItemClick.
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
import com.norrano.laucher.activity.CYTuiJianMoreActivity
import com.norrano.laucher.data.SponosorActivityBean

class JvBanAdapter(huodongs:ArrayList<SponosorActivityBean>, context: Context): RecyclerView.Adapter<JvBanAdapter.ViewHolder>() {

    var mItemClick: comeItemClick? = null
    lateinit var huodongList: ArrayList<SponosorActivityBean>
    var type = 0
    lateinit var mContext: Context
    init {
        this.huodongList = huodongs
        this.mContext = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_jvban_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }

    interface comeItemClick {
        fun onItemClick(pos: Int)
    }
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvName.text=huodongList[position].nickname

        // The extras are read from huodongList when the link is tapped, not when the row is bound.
        holder.tvMore.setOnClickListener {
            mContext.startActivity(
                Intent(mContext,CYTuiJianMoreActivity::class.java)
                    .putExtra("uid",huodongList[position].uid)
                    .putExtra("title",huodongList[position].nickname))
        }

       // the "more" link is only shown when there are more than three activities
       if (huodongList[position].activity.size>3){
           holder.tvMore.visibility = View.VISIBLE
           // Both branches attach the same kind of adapter and differ only in tvMore's visibility.
           // For example, four activities show the link and three hide it.
           holder.recyclerView.adapter=JvBanItemAdapter(huodongList[position].activity,mContext)
       }else{

           holder.recyclerView.adapter=JvBanItemAdapter(huodongList[position].activity,mContext)
           // GONE is set explicitly because a recycled holder may still be VISIBLE from a sponsor
           // with more than three activities.
           holder.tvMore.visibility = View.GONE
       }
    }

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These ids come from a different R class than the layout. They must exist in
         * item_jvban_layout, or the lookup fails on null.
         */
        val tvName: TextView = itemView.findViewById(com.ralnoren.khbxyb.R.id.tv_name)
      val recyclerView: RecyclerView = itemView.findViewById(com.ralnoren.khbxyb.R.id.recyclerview)
      /**
       * tv_more is the only id here that comes from the same R class as the layout it is looked up
       * in.
       */
      val tvMore: TextView = itemView.findViewById(R.id.tv_more)

    }




}
