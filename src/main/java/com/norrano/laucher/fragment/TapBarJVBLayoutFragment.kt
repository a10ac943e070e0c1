/*
 * Hosts a three-tab bottom bar that swaps child fragments in frame_layout1. initView creates the
 * three child fragments once and shows the first tab. Each bottom item's click listener swaps in
 * its own fragment and restyles all three icons and labels, so only the tapped item gets its "on"
 * image and color_000000 text. loadData does nothing.
 */
package com.norrano.laucher.fragment

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnoren.khbnew.R

class TapBarJVBLayoutFragment:BaseFragment() {
    /**
     * The three child fragments stay null until initView runs, and the click listeners unwrap them
     * with !!, so they must not be cleared while the listeners can fire.
     */
    var mTapLayoutSYFragment: TapLayoutJVBSYFragment? = null
    var mTapLayoutMyClasses: TapLayoutJVBMyClassFragment? = null
    var tongXunluFragment: TongXunluFragment? = null

    override fun getLayoutResources(): Int {
        return R.layout.fragment_tapbarjv_layout
    }

    /**
     * Reads the fragment's view with view!!, so it throws NullPointerException if called before
     * the view exists or after it is destroyed.
     */
    override fun initView() {

        mTapLayoutSYFragment = TapLayoutJVBSYFragment()
        mTapLayoutMyClasses = TapLayoutJVBMyClassFragment()
        tongXunluFragment = TongXunluFragment()

        // Shows the first tab on startup without touching the bar styling, so the layout's default
        // icons and colors must already match this tab.
        childFragmentManager.beginTransaction()
            .replace(R.id.frame_layout1, mTapLayoutSYFragment!!)
            .commitAllowingStateLoss();
        // replace removes whatever fragment is in frame_layout1 and adds this one. Tapping the
        // already shown tab runs the same replace on the same instance again.
        view!!.findViewById<LinearLayout>(R.id.ll_bottom_1).setOnClickListener {
            childFragmentManager.beginTransaction()
                .replace(R.id.frame_layout1, mTapLayoutSYFragment!!)
                .commitAllowingStateLoss();
            // All three icons are reset on every tap rather than only the old and new ones, so no
            // record of the previous tab is needed.
            view!!.findViewById<ImageView>(R.id.img_bottom_1).background = activity?.resources?.getDrawable(R.mipmap.sy_icon_on)
            view!!.findViewById<ImageView>(R.id.img_bottom_2).background = activity?.resources?.getDrawable(R.mipmap.mid_icon_off)
            view!!.findViewById<ImageView>(R.id.img_bottom_3).background = activity?.resources?.getDrawable(R.mipmap.tx_icon_off)
            // activity?.getColor(...)!! throws if the fragment is detached from its activity when
            // the tap arrives.
            view!!.findViewById<TextView>(R.id.tv_bottom_1).setTextColor(activity?.getColor(R.color.color_000000)!!)
            view!!.findViewById<TextView>(R.id.tv_bottom_2).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
            view!!.findViewById<TextView>(R.id.tv_bottom_3).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
        }
        // Same pattern as the first item but selects the second slot: the second icon and label
        // get the "on" styling and the other two are turned off.
        view!!.findViewById<LinearLayout>(R.id.ll_bottom_2).setOnClickListener {
            childFragmentManager.beginTransaction()
                .replace(R.id.frame_layout1, mTapLayoutMyClasses!!)
                .commitAllowingStateLoss();
            view!!.findViewById<ImageView>(R.id.img_bottom_1).background = activity?.resources?.getDrawable(R.mipmap.sy_icon_off)
            view!!.findViewById<ImageView>(R.id.img_bottom_2).background = activity?.resources?.getDrawable(R.mipmap.mid_icon_on)
            view!!.findViewById<ImageView>(R.id.img_bottom_3).background = activity?.resources?.getDrawable(R.mipmap.tx_icon_off)
            view!!.findViewById<TextView>(R.id.tv_bottom_1).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
            view!!.findViewById<TextView>(R.id.tv_bottom_2).setTextColor(activity?.getColor(R.color.color_000000)!!)
            view!!.findViewById<TextView>(R.id.tv_bottom_3).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
        }
        // Same pattern again for the third slot, showing tongXunluFragment and making only the
        // third icon and label look selected.
        view!!.findViewById<LinearLayout>(R.id.ll_bottom_3).setOnClickListener {
            childFragmentManager.beginTransaction()
                .replace(R.id.frame_layout1, tongXunluFragment!!)
                .commitAllowingStateLoss();
            view!!.findViewById<ImageView>(R.id.img_bottom_1).background = activity?.resources?.getDrawable(R.mipmap.sy_icon_off)
            view!!.findViewById<ImageView>(R.id.img_bottom_2).background = activity?.resources?.getDrawable(R.mipmap.mid_icon_off)
            view!!.findViewById<ImageView>(R.id.img_bottom_3).background = activity?.resources?.getDrawable(R.mipmap.tx_icon_on)
            view!!.findViewById<TextView>(R.id.tv_bottom_1).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
            view!!.findViewById<TextView>(R.id.tv_bottom_2).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
            view!!.findViewById<TextView>(R.id.tv_bottom_3).setTextColor(activity?.getColor(R.color.color_000000)!!)
        }
    }

    /**
     * Left empty, so this class loads no data of its own.
     */
    override fun loadData() {

    }

}
