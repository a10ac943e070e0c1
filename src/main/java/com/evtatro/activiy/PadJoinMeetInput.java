/*
 * Shows a full-screen numeric keypad for typing a meeting number and starting a conference with
 * it. onCreate inflates the layout, binds the views through ButterKnife, sizes every key from the
 * stored screen dimensions in initLayout, then sets key backgrounds and focus behaviour in
 * initFocus. Half a second later mHandler moves focus to tv1. Every key press arrives in
 * onClickView, which keeps tvnum holding the typed digits grouped with dashes by spiltestr, and
 * strips those dashes again whenever it reads the number back.
 */
package com.evtatro.activiy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.SpUtils;

public class PadJoinMeetInput extends BaseActivity {
    /**
     * tv0 to tv9 are the digit keys, tvhuitui removes the last digit, tvClear empties the number,
     * tvJoin starts the conference and tvnum displays the number; the binding class assigns all of
     * these fields from layout ids.
     */
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    TextView tv8;
    TextView tv9;
    TextView tv0;
    TextView tvhuitui;
    TextView tvClear;
    TextView tvJoin;
    TextView tvnum;
    LinearLayout ll1;
    LinearLayout ll2;
    TextView tvBack;
    /**
     * Clicking rlClose finishes the activity, and its focus state decides the text colour of
     * tvBack.
     */
    RelativeLayout rlClose;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the window refuses
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_file_byid_list);
        // Binding has to come before initLayout and initFocus, since both dereference the bound
        // fields and would hit null otherwise.
        ButterKnife.bind(this);
        initLayout();
        // Focus reaches tv1 500 ms later through mHandler; handleMessage never reads the message
        // code, so the value 10 plays no part.
        mHandler.sendEmptyMessageDelayed(10, 500);
        initFocus();
    }

    private void initFocus() {
        // The digit, tvhuitui and tvClear keys get a fixed border that does not change with focus;
        // only tvJoin and rlClose react to focus below.
        tv0.setBackground(getResources().getDrawable(R.drawable.chat_time_border));
        tv1.setBackground(getResources().getDrawable(R.drawable.chat_time_border));
        tv2.setBackground(getResources().getDrawable(R.drawable.chat_time_border));
        tv3.setBackground(getResources().getDrawable(R.drawable.chat_time_border));
        tv4.setBackground(getResources().getDrawable(R.drawable.chat_time_border));
        tv5.setBackground(getResources().getDrawable(R.drawable.chat_time_border));
        tv6.setBackground(getResources().getDrawable(R.drawable.chat_time_border));
        tv7.setBackground(getResources().getDrawable(R.drawable.chat_time_border));
        tv8.setBackground(getResources().getDrawable(R.drawable.chat_time_border));
        tv9.setBackground(getResources().getDrawable(R.drawable.chat_time_border));
        tvhuitui.setBackground(getResources().getDrawable(R.drawable.chat_time_border));
        tvClear.setBackground(getResources().getDrawable(R.drawable.chat_time_border));
        // tvJoin swaps both background and text colour on each focus change, so it looks different
        // while it is the focused key.
        tvJoin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvJoin.setBackground(getResources().getDrawable(R.drawable.my_wallet_icon));
                    tvJoin.setTextColor(getResources().getColor(R.color.mtrl_btn_text_color_disabled));
                }else {
                    tvJoin.setTextColor(getResources().getColor(R.color.btnPressedColor));
                    tvJoin.setBackground(getResources().getDrawable(R.drawable.text_border));
                }
            }
        });
        rlClose.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus){
                            tvBack.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                        }else {
                            tvBack.setTextColor(getResources().getColor(R.color.btnPressedColor));
                        }
                    }
                });
        // Each key and rlClose is made focusable so focus navigation can move between them, and so
        // the delayed tv1.requestFocus can take effect.
        tv0.setFocusable(true);
        tv1.setFocusable(true);
        tv2.setFocusable(true);
        tv3.setFocusable(true);
        tv4.setFocusable(true);
        tv5.setFocusable(true);
        tv6.setFocusable(true);
        tv7.setFocusable(true);
        tv8.setFocusable(true);
        tv9.setFocusable(true);
        tvhuitui.setFocusable(true);
        tvClear.setFocusable(true);
        tvJoin.setFocusable(true);
        rlClose.setFocusable(true);
    }

    private void initLayout() {
        // Every size below is derived from these stored dimensions with integer division, so
        // results are truncated; with a width of 1400 and a height of 700, tvnum is 280 wide, ll1
        // is 560 wide at left margin 560 and top margin 100, and ll2 has top margin 50.
        int screenWidth = KHBApplication.getApp().width;
        int screenHeight = KHBApplication.getApp().height;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth/5,ViewGroup.LayoutParams.WRAP_CONTENT);
        tvnum.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(screenWidth*2 / 5, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams3.leftMargin = screenWidth*2 / 5;
        layoutParams3.topMargin = screenHeight / 7;
        ll1.setLayoutParams(layoutParams3);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(screenWidth/5,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = screenHeight/14;
        ll2.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(screenWidth/5,ViewGroup.LayoutParams.WRAP_CONTENT);
        // tvJoin's top margin is the same width*2/35 as one key's side, 80 for a width of 1400.
        layoutParams8.topMargin = screenWidth*2 / 35;
        tvJoin.setLayoutParams(layoutParams8);

        // Each key is a square of width*2/35 with a gap of width/70, so a width of 1400 gives 80
        // by 80 keys spaced 20 apart. tv1, tv4, tv7 and tvhuitui get no left margin, and tv1, tv2
        // and tv3 get no top margin.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(screenWidth*2 / 35,screenWidth*2 / 35);
        tv1.setLayoutParams(layoutParams4);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(screenWidth*2 / 35,screenWidth*2 / 35);
        layoutParams5.leftMargin = screenWidth / 70;
        tv2.setLayoutParams(layoutParams5);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(screenWidth*2 / 35,screenWidth*2 / 35);
        layoutParams6.leftMargin = screenWidth / 70;
        tv3.setLayoutParams(layoutParams6);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(screenWidth*2 / 35,screenWidth*2 / 35);
        layoutParams7.topMargin = screenWidth / 70;
        tv4.setLayoutParams(layoutParams7);
        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(screenWidth*2 / 35,screenWidth*2 / 35);
        layoutParams9.leftMargin = screenWidth / 70;
        layoutParams9.topMargin = screenWidth / 70;
        tv5.setLayoutParams(layoutParams9);
        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(screenWidth*2 / 35,screenWidth*2 / 35);
        layoutParams10.leftMargin = screenWidth / 70;
        layoutParams10.topMargin = screenWidth / 70;
        tv6.setLayoutParams(layoutParams10);
        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(screenWidth*2 / 35,screenWidth*2 / 35);
        layoutParams11.topMargin = screenWidth / 70;
        tv7.setLayoutParams(layoutParams11);
        LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(screenWidth*2 / 35,screenWidth*2 / 35);
        layoutParams12.leftMargin = screenWidth / 70;
        layoutParams12.topMargin = screenWidth / 70;
        tv8.setLayoutParams(layoutParams12);
        LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(screenWidth*2 / 35,screenWidth*2 / 35);
        layoutParams13.leftMargin = screenWidth / 70;
        layoutParams13.topMargin = screenWidth / 70;
        tv9.setLayoutParams(layoutParams13);
        LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams(screenWidth*2 / 35,screenWidth*2 / 35);
        layoutParams14.topMargin = screenWidth / 70;
        tvhuitui.setLayoutParams(layoutParams14);
        LinearLayout.LayoutParams layoutParams15 = new LinearLayout.LayoutParams(screenWidth*2 / 35,screenWidth*2 / 35);
        layoutParams15.leftMargin = screenWidth / 70;
        layoutParams15.topMargin = screenWidth / 70;
        tv0.setLayoutParams(layoutParams15);
        LinearLayout.LayoutParams layoutParams16 = new LinearLayout.LayoutParams(screenWidth*2 / 35,screenWidth*2 / 35);
        layoutParams16.leftMargin = screenWidth / 70;
        layoutParams16.topMargin = screenWidth / 70;
        tvClear.setLayoutParams(layoutParams16);
    }

    /**
     * Dispatches on the id of the clicked view. Each digit key removes the dashes from tvnum,
     * appends its digit, and lets spiltestr regroup the result. Typing 6 onto "123-45" gives
     * "12345" plus "6", which is "123456" and is displayed as "123-456".
     */
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.mVideoTianC:
                finish();
                break;
            case R.id.relative_roll:
                //1
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "")+"1"));
                break;
            case R.id.relative_yaw:
                //2
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "")+"2"));
                break;
            case com.fenronix.khbuilib.R.id.remoteVideoLl:
                //3
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "")+"3"));
                break;
            case com.fenronix.khbuilib.R.id.remote_fanzhuan:
                //4
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "")+"4"));
                break;
            case R.id.rg_choose_county:
                //5
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "")+"5"));
                break;
            case R.id.rightArrow:
                //6
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "")+"6"));
                break;
            case butterknife.R.id.right_icon:
                //7
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "")+"7"));
                break;
            case com.fenronix.khbuilib.R.id.right_name:
                //8
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "")+"8"));
                break;
            case butterknife.R.id.right_side:
                //9
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "")+"9"));
                break;
            // Same pattern as the other digit keys, appending 0.
            case R.id.relative_right_eye:
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "")+"0"));
                //0
                break;
            case R.id.rl_pravicy2:
                //删一个
                if (tvnum.length()>0){
                    // Strips dashes, drops the last digit and regroups; "123-456-7" becomes
                    // "1234567", then "123456", shown as "123-456".
                    tvnum.setText(spiltestr((tvnum.getText().toString().replace("-", "")).substring(0, tvnum.getText().toString().replace("-", "").length() - 1)));
                }
                break;
            case R.id.rl_duoyuyan:
                //清空
                tvnum.setText("");
                break;
            case R.id.rl_setting:
                //确定
                KhbManager.startConf(this,
                        SpUtils.getUserInfo(mContext).getNickname(),
                        SpUtils.getUserInfo(mContext).getUid(), tvnum.getText().toString().replace("-", ""));
                break;
            default:
                break;
        }
    }

    /**
     * Expects digits only; callers strip the dashes first, otherwise the lengths would count them.
     * The first three digits form one group, the next three a second, and everything from the
     * seventh digit on a third, with no upper limit; "1234" gives "123-4", and "1234567890" gives
     * "123-456-7890".
     */
    private String spiltestr(String digits){
        if (digits.length() <= 3){
            return digits;
        }else if (digits.length()>3&&digits.length()<= 6){
            return digits.substring(0,3)+"-"+digits.substring(3,digits.length());
        }else if (digits.length() > 6){
            return digits.substring(0,3)+"-"+digits.substring(3,6)+"-"+digits.substring(6,digits.length());
        }
        return digits;
    }
    /**
     * Any message posted here moves focus to tv1, whatever its code; onCreate posts the only one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.v("companyactivity99", "请求焦点");
            tv1.requestFocus();
        }
    };
}
