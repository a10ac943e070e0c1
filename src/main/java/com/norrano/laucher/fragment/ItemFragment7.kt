/*
 * Shows the installed app's versionCode, read from the package manager, in tv_version.
 */
package com.norrano.laucher.fragment

import com.ralnoren.khbnew.R
import kotlinx.android.synthetic.main.item_layout_about.*

class ItemFragment7: BaseFragment() {

    override fun getLayoutResources(): Int {
        return R.layout.item_layout_about
    }
    override fun initView() {

           // Without a package manager the chain yields null and the text shows "null".
           tv_version.setText(activity?.packageManager
                ?.getPackageInfo(activity?.packageName!!, 0)
                ?.versionCode
                .toString())

    }

    override fun loadData() {

    }

}
