package com.evtatro.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;

/**
 * General settings page: shows the app's name and the device model.
 */
public class FragmentChangGui extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pad_info, container, false);
        TextView tvInfo = view.findViewById(R.id.tv_pad_info);
        // The layout is shared with FragmentNetWork: one TextView, with two lines split by "\n".
        tvInfo.setText("应用：" + getString(R.string.app_name) + "\n设备型号：" + Build.MODEL);
        return view;
    }
}
