package com.ralnoren.khbnew.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.SpUtils;

/**
 * A meeting-number form: join starts the meeting with that number under the signed-in user.
 */
public class JoinConfFragment extends BaseFragment {
    public static final String TAG = "JoinConfFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_join_conf, container, false);
        final EditText number = view.findViewById(R.id.et_conf_number);
        view.findViewById(R.id.btn_join).setOnClickListener(v -> {
            // The user is read at tap time. When nobody has logged in, it is the guest "游客" with
            // an empty uid.
            SpUtils.UserInfo user = SpUtils.getUserInfo(mContext);
            // The number is only trimmed; an empty one is passed on as it is.
            KhbManager.startConf(requireActivity(), user.getNickname(), user.getUid(), number.getText().toString().trim());
        });
        return view;
    }
}
