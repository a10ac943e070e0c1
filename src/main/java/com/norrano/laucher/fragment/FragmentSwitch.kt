/*
 * Fills frame_layout1 with TongXunluFragment on start and swaps in TongXunluFragment or
 * JiaoLianFragment when switchFragment gets a tab key. Both swaps go through the activity's
 * fragment manager.
 */
package com.norrano.laucher.fragment

import com.ralnoren.khbnew.R

class FragmentSwitch: BaseFragment() {

    override fun initView() {
        setDefaultFragment()

    }


    private fun setDefaultFragment() {
        val fm = requireActivity().supportFragmentManager
        val transaction = fm.beginTransaction()
        // Each call replaces the container with a new instance, so the earlier page's state is not
        // kept.
        transaction.replace(R.id.frame_layout1, TongXunluFragment())
        transaction.commitAllowingStateLoss()
    }
    private fun setJiaoLianFragment() {
        val fm = requireActivity().supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.replace(R.id.frame_layout1, JiaoLianFragment())
        transaction.commitAllowingStateLoss()
    }
    fun switchFragment(type:String){
        // "tap2" selects TongXunluFragment, and any other string selects JiaoLianFragment.
        if(type == "tap2"){
            setDefaultFragment()
        }else{
            setJiaoLianFragment()
        }

    }


    override fun loadData() {

    }

    override fun getLayoutResources(): Int = R.layout.fragment_switch


}
