package com.evtatro.fragment;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.evtatro.adapter.SheXiangTouListAdapter;
import com.evtatro.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera settings page: lists the cameras the way FragmentMaiKeFeng lists microphones.
 */
public class FragmentSheXiangTou extends BaseFragment implements SheXiangTouListAdapter.OnItemClick {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_she_xiang_tou, container, false);
        List<DeviceBean> list = new ArrayList<>();
        CameraManager cameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                // facing is an Integer; it is null-checked before the == tests unbox it against
                // the int constants.
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                // Anything neither front nor back counts as external. The id is appended, e.g.
                // "后置摄像头 0", so cameras facing the same way still differ.
                String name = facing == null ? "摄像头" : facing == CameraCharacteristics.LENS_FACING_FRONT ? "前置摄像头"
                        : facing == CameraCharacteristics.LENS_FACING_BACK ? "后置摄像头" : "外接摄像头";
                list.add(new DeviceBean(name + " " + id, 0));
            }
        } catch (CameraAccessException e) {
            // On an access failure nothing is listed, rather than a partial list, and the title
            // hides with it.
            list.clear();
        }
        TextView tvList = view.findViewById(R.id.tv_device_title);
        // The title is hidden when there are no cameras.
        tvList.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        RecyclerView rv = view.findViewById(R.id.rv_devices);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(new SheXiangTouListAdapter(getActivity(), list, this));
        return view;
    }

    @Override
    public void onItemClick(int position) {
        // Switching devices is not supported, so every tap only shows this toast.
        ToastUtils.showShort(getActivity(), "无法切换设备");
    }

    @Override
    public void onLongClick(int position) {

    }
}
