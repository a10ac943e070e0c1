/*
 * Binds a list of ShopBean entries into RecyclerView rows that show the shop name, the intro and a
 * logo loaded with Glide. The constructor stores its list and context by reference, and each bind
 * reads them again. Tapping anywhere on a row opens DianPuMoreActivity with the shop's shop_id,
 * storeId and name under the keys "ids", "storeid" and "title". Every row starts a logo load;
 * there is no branch that clears the image.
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
import com.norrano.laucher.activity.DianPuMoreActivity
import com.norrano.laucher.data.ShopBean

import java.util.ArrayList

class DianPuAdapter(huodongs: ArrayList<ShopBean>, context: Context) :
    RecyclerView.Adapter<DianPuAdapter.ViewHolder>() {
    lateinit var huodongList: ArrayList<ShopBean>
    lateinit var mContext: Context
    var type = 0

    init {
        huodongList = huodongs
        mContext = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_dianpu, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return huodongList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvName.text = huodongList.get(position).name
        holder.tvContent.text = huodongList.get(position).intro
        // This uses the same substring rule as the thumbnails: "logo/s.png" becomes the host
        // prefix plus "logo/s.png", while any value containing "http" is loaded as it is.
        var mimage = huodongList[position].logo
        // Relative paths are resolved against the server host
        if (!mimage.contains("http")) {
            mimage = "https://www.app-host.example/" + huodongList[position].logo
        }
        // Each bind starts a new request into the recycled ImageView, which replaces any earlier
        // request Glide holds for that view.
        Glide.with(holder.img.context)
            .load(mimage)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.img)
        // The whole row is the tap target; the listener is replaced on every bind and keeps the
        // position from bind time.
        holder.itemView.setOnClickListener {
            mContext.startActivity(
                Intent(
                    mContext,
                    DianPuMoreActivity::class.java
                ).putExtra("ids", huodongList.get(position).shop_id).putExtra("storeid",huodongList.get(position).storeId).putExtra("title",huodongList.get(position).name)
            )
        }
    }

    /**
     * Each view is looked up once per inflated row, so binding does not repeat findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView
        val tvContent: TextView
        val tvDate: TextView
        val img: ImageView

        init {
            tvName = itemView.findViewById(R.id.tvtitle)
            tvContent = itemView.findViewById(R.id.tvcontent)
            tvDate = itemView.findViewById(R.id.tvdate)
            img = itemView.findViewById(R.id.imgContent)
        }
    }

    interface comeItemClick {
        fun onItemClick(pos: Int)
    }

    var mItemClick: comeItemClick? = null
}
