/*
 * Hosts a four-tab bottom bar that swaps child fragments in the frame_layout1 container. initView
 * creates one instance of each tab fragment and shows FragmentHuDongClasses first. It then gives
 * each ll_bottom_N row a click listener. Each click replaces the container's content with that
 * tab's fragment and repaints all four icons and labels, so only the tapped one has its on
 * drawable and color_000000 text. switchFragment is a separate entry point. It puts a fresh
 * TongXunluFragment or JiaoLianFragment into the same container id through the activity's fragment
 * manager.
 */
package com.norrano.laucher.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralnoren.khbnew.R

class TapBarLayoutFragment : BaseFragment() {

    /**
     * The tab fragments are created once in initView, and the same instances are re-added on every
     * tap. They stay null until then, so the !! uses in the click listeners require initView to
     * have run first.
     */
    var mTapLayoutSYFragment: TapLayoutSYFragment? = null
    var mTapLayoutMyClasses: TapLayoutMyClassFragment? = null

    var fragmentHuDongClasses: FragmentHuDongClasses? = null
    var moreFragment: MoreFragment? = null

    /**
     * The layout must contain frame_layout1, the ll_bottom_1 to ll_bottom_4 rows and the
     * img_bottom_N and tv_bottom_N views that initView looks up.
     */
    override fun getLayoutResources(): Int {
        return R.layout.fragment_tapbar_layout
    }

    /**
     * Runs through the activity's supportFragmentManager, not the childFragmentManager the tabs
     * use, so this transaction is held by the activity's manager. Every call builds a new
     * TongXunluFragment.
     */
    private fun setDefaultFragment() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val tongXunluFragment = TongXunluFragment()
        transaction.replace(R.id.frame_layout1, tongXunluFragment)
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // the change may then be lost when state is restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Same pattern as setDefaultFragment: a new JiaoLianFragment per call, committed through the
     * activity's manager.
     */
    private fun setJiaoLianFragment() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val jiaoLianFragment = JiaoLianFragment()
        transaction.replace(R.id.frame_layout1, jiaoLianFragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Only the exact string "tap2" picks TongXunluFragment. Every other value, including an empty
     * or misspelled one, falls through to JiaoLianFragment.
     */
    fun switchFragment(type: String) {
        if (type == "tap2") {
            setDefaultFragment()
        } else {
            setJiaoLianFragment()
        }
    }

    /**
     * Nothing is fetched here; all setup happens in initView.
     */
    override fun loadData() {

    }

    override fun initView() {
        mTapLayoutSYFragment = TapLayoutSYFragment()
        mTapLayoutMyClasses = TapLayoutMyClassFragment()
        moreFragment = MoreFragment()
        fragmentHuDongClasses = FragmentHuDongClasses()
        // The initial content is the same instance that the fourth tab re-adds later.
        childFragmentManager.beginTransaction().replace(R.id.frame_layout1, fragmentHuDongClasses!!)
            .commitAllowingStateLoss()
        // Each listener follows one order: replace the content, then reset all four icons and
        // labels. requireView throws if the view no longer exists, and the getColor !! throws if
        // the fragment is detached from its activity.
        requireView().findViewById<LinearLayout>(R.id.ll_bottom_1).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                childFragmentManager.beginTransaction().replace(R.id.frame_layout1, mTapLayoutSYFragment!!)
                    .commitAllowingStateLoss()
                // Example: tapping tab 1 gives img_bottom_1 sy_icon_on and the other three icons
                // their off drawables, and tv_bottom_1 turns color_000000 while the rest turn
                // color_C6C6C6.
                requireView().findViewById<ImageView>(R.id.img_bottom_1).background =activity?.resources?.getDrawable(R.mipmap.sy_icon_on)
                requireView().findViewById<ImageView>(R.id.img_bottom_2).background =activity?.resources?.getDrawable(R.mipmap.mid_icon_off)
                requireView().findViewById<ImageView>(R.id.img_bottom_3).background =activity?.resources?.getDrawable(R.mipmap.more_off)

                requireView().findViewById<TextView>(R.id.tv_bottom_1).setTextColor(activity?.getColor(R.color.color_000000)!!)
                requireView().findViewById<TextView>(R.id.tv_bottom_2).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
                requireView().findViewById<TextView>(R.id.tv_bottom_3).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
                requireView().findViewById<ImageView>(R.id.img_bottom_4).background =activity?.resources?.getDrawable(R.mipmap.more_off)
                requireView().findViewById<TextView>(R.id.tv_bottom_4).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
            }

        })

        // Second tab: shows the my-classes instance and switches img_bottom_2 to mid_icon_on.
        requireView().findViewById<LinearLayout>(R.id.ll_bottom_2).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                childFragmentManager.beginTransaction().replace(R.id.frame_layout1, mTapLayoutMyClasses!!)
                    .commitAllowingStateLoss()
                requireView().findViewById<ImageView>(R.id.img_bottom_1).background =activity?.resources?.getDrawable(R.mipmap.sy_icon_off)
                requireView().findViewById<ImageView>(R.id.img_bottom_2).background =activity?.resources?.getDrawable(R.mipmap.mid_icon_on)
                requireView().findViewById<ImageView>(R.id.img_bottom_3).background =activity?.resources?.getDrawable(R.mipmap.more_off)
                requireView().findViewById<ImageView>(R.id.img_bottom_4).background =activity?.resources?.getDrawable(R.mipmap.more_off)
                requireView().findViewById<TextView>(R.id.tv_bottom_4).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
                requireView().findViewById<TextView>(R.id.tv_bottom_1).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
                requireView().findViewById<TextView>(R.id.tv_bottom_2).setTextColor(activity?.getColor(R.color.color_000000)!!)
                requireView().findViewById<TextView>(R.id.tv_bottom_3).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
            }

        })
        // Third tab: shows moreFragment and marks only the third icon and label as selected.
        requireView().findViewById<LinearLayout>(R.id.ll_bottom_3).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                childFragmentManager.beginTransaction().replace(R.id.frame_layout1, moreFragment!!)
                    .commitAllowingStateLoss()
                requireView().findViewById<ImageView>(R.id.img_bottom_1).background =activity?.resources?.getDrawable(R.mipmap.sy_icon_off)
                requireView().findViewById<ImageView>(R.id.img_bottom_2).background =activity?.resources?.getDrawable(R.mipmap.mid_icon_off)
                // Tabs 3 and 4 share the more_on and more_off drawables, so their icons look alike
                // and only the label color tells them apart.
                requireView().findViewById<ImageView>(R.id.img_bottom_3).background =activity?.resources?.getDrawable(R.mipmap.more_on)
                requireView().findViewById<ImageView>(R.id.img_bottom_4).background =activity?.resources?.getDrawable(R.mipmap.more_off)
                requireView().findViewById<TextView>(R.id.tv_bottom_4).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
                requireView().findViewById<TextView>(R.id.tv_bottom_1).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
                requireView().findViewById<TextView>(R.id.tv_bottom_2).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
                requireView().findViewById<TextView>(R.id.tv_bottom_3).setTextColor(activity?.getColor(R.color.color_000000)!!)
            }

        })
        requireView().findViewById<LinearLayout>(R.id.ll_bottom_4).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Re-adds the instance that initView displayed at start.
                childFragmentManager.beginTransaction().replace(R.id.frame_layout1, fragmentHuDongClasses!!)
                    .commitAllowingStateLoss()
                requireView().findViewById<ImageView>(R.id.img_bottom_1).background =activity?.resources?.getDrawable(R.mipmap.sy_icon_off)
                requireView().findViewById<ImageView>(R.id.img_bottom_2).background =activity?.resources?.getDrawable(R.mipmap.mid_icon_off)
                requireView().findViewById<ImageView>(R.id.img_bottom_3).background =activity?.resources?.getDrawable(R.mipmap.more_off)
                requireView().findViewById<ImageView>(R.id.img_bottom_4).background =activity?.resources?.getDrawable(R.mipmap.more_on)
                requireView().findViewById<TextView>(R.id.tv_bottom_1).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
                requireView().findViewById<TextView>(R.id.tv_bottom_2).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
                requireView().findViewById<TextView>(R.id.tv_bottom_3).setTextColor(activity?.getColor(R.color.color_C6C6C6)!!)
                requireView().findViewById<TextView>(R.id.tv_bottom_4).setTextColor(activity?.getColor(R.color.color_000000)!!)
            }

        })
    }

}
