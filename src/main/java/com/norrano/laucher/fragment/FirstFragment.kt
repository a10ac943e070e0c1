/*
 * Shows two fixed web images once the view is set up, each loaded by Glide with a cross-fade into
 * its own ImageView.
 */
package com.norrano.laucher.fragment

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ralnoren.khbnew.R

class FirstFragment : BaseFragment(){
    override fun getLayoutResources(): Int {
        return R.layout.first_fragment
    }

    override fun initView() {
        // Skipped when the fragment has no activity; Glide.with(activity) ties the request to that
        // activity's lifecycle, so loading stops when the activity is destroyed.
        activity?.let {
            Glide.with(it)
                .load("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fhbimg.b0.upaiyun.com%2Febdb0b6f7f4073fbfa411ae2858ab46ecc91ae13a781-Ixn7JH_fw658&refer=http%3A%2F%2Fhbimg.b0.upaiyun.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1621910037&t=8f376f3e02e2c719c57b47fae0d1d2f1")
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(requireView().findViewById<ImageView>(R.id.img_1))

        }
        // Same steps as above for the second image, into img_2.
        activity?.let {
            Glide.with(it)
                .load("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fdesk-fd.zol-img.com.cn%2Ft_s960x600c5%2Fg2%2FM00%2F0D%2F07%2FChMlWl7UaoWIVwQEADjkQvRGK_0AAPq-QGzcU8AOORa330.jpg&refer=http%3A%2F%2Fdesk-fd.zol-img.com.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1621912144&t=742933a34a652767db0610f5eb2e2488")
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(requireView().findViewById<ImageView>(R.id.img_2))
        }
   }
    /**
     * Left empty; both images are requested in initView.
     */
    override fun loadData() {

    }
}
