package com.evtatro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.NetUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Network settings page: whether the network is up and the device's IPv4 address.
 */
public class FragmentNetWork extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pad_info, container, false);
        TextView tvInfo = view.findViewById(R.id.tv_pad_info);
        // This tells whether a network is connected, not whether any server can be reached.
        tvInfo.setText("网络状态：" + (NetUtil.getNetStatus(mContext) ? "已连接" : "未连接") + "\nIP地址：" + getIp());
        return view;
    }

    /** The first IPv4 address that is not loopback, or "" when there is none. */
    private String getIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Loopback and IPv6 addresses are skipped. When several qualify, interface
                    // order decides which one is shown.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces shows the same empty text as finding none.
            return "";
        }
        return "";
    }
}
