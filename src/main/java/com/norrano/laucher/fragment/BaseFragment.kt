package com.norrano.laucher.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates getLayoutResources(); initView() runs once the view exists, then loadData().
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutResources(): Int

    abstract fun initView()

    abstract fun loadData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false; the fragment manager adds the view to the container.
        return inflater.inflate(getLayoutResources(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before loadData, so data lands in views that already exist. Both run again
        // each time the view is recreated.
        initView()
        loadData()
    }
}
