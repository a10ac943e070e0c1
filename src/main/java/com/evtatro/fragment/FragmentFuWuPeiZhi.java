package com.evtatro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

/**
 * Server settings: pick the mainland (1) or Hong Kong (2) server or restore the default (0), or
 * type an address and port; 确定 stores the address as CommonDataUrl's main url and the choice as
 * its seturl.
 */
public class FragmentFuWuPeiZhi extends BaseFragment {
    TextView tv11;
    TextView tv22;
    TextView tvs1;
    TextView tvs2;
    TextView tvh;
    TextView tvConfirm;
    LinearLayout ll1;
    LinearLayout ll2;
    LinearLayout lls;
    EditText edt1;
    EditText edt2;
    /**
     * The last server choice (0 default, 1 mainland, 2 Hong Kong). It is only stored when 确定 is
     * pressed.
     */
    private int seturl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fu_wu_pei_zhi, container, false);
        ButterKnife.bind(this, view);
        tv11.setText("中国大陆：" + CommonDataUrl.chinaUrl);
        tv22.setText("中国香港：" + CommonDataUrl.chinaTwUrl);
        // Starts from the stored choice, so saving without picking a preset keeps it.
        seturl = CommonDataUrl.getSeturl();
        // Until a main url has been stored, the field shows default_url.
        edt1.setText(CommonDataUrl.getMainUrl() == null ? CommonDataUrl.default_url : CommonDataUrl.getMainUrl());
        return view;
    }

    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.img_del2 || id == R.id.smallLabel) {
            choose(1, CommonDataUrl.chinaUrl);
        } else if (id == R.id.img_down || id == R.id.small_btn) {
            choose(2, CommonDataUrl.chinaTwUrl);
        } else if (id == R.id.rl_phone) {
            choose(0, CommonDataUrl.default_url);
        } else if (id == R.id.rl_duoyuyan) {
            String address = edt1.getText().toString().trim();
            if (address.isEmpty()) {
                ToastUtils.showShort(mContext, "请输入服务器地址");
                return;
            }
            String port = edt2.getText().toString().trim();
            // Port is joined with a colon, e.g. "host" and "8080" give "host:8080". An empty port
            // stores the address alone.
            CommonDataUrl.setMainUrl(port.isEmpty() ? address : address + ":" + port);
            // Typing an address by hand does not change seturl; the last preset picked is stored
            // with it.
            CommonDataUrl.setSeturl(seturl);
            ToastUtils.showShort(mContext, "已保存");
        }
    }

    private void choose(int which, String url) {
        seturl = which;
        edt1.setText(url);
        // The port is cleared so a preset is not saved with an old port.
        edt2.setText("");
    }
}
