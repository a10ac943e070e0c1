/*
 * Shows a meeting-settings screen whose two radio groups and one text toggle write to shared state
 * outside the fragment. onCreateView inflates the layout, binds the fields, then runs initLayout,
 * which first checks buttons to match the current state and only afterwards attaches listeners.
 * The bitrate group sets four TestUtils flags and an encode preference, the resolution group
 * stores one of four VideoUtils configs in the meeting set event, and the text toggle flips a
 * stored preference and its own label. onDestroyView unbinds the fields again.
 */
package com.evtatro.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenronix.khbuilib.event.MeetingDataHelper;
import com.fenronix.media.utils.TestUtils;
import com.fenronix.media.utils.VideoUtils;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;

/**
 * The annotated fields are not private, so the generated FragmentMeetSet_ViewBinding can assign
 * them.
 */
public class FragmentMeetSet extends BaseFragment {
    @BindView(R.id.rl_pingfen)
    TextView tvHard;
    @BindView(R.id.mMSMyselfTranslateSwitch)
    RadioGroup radioall;
    @BindView(R.id.mItemVideoView)
    RadioButton radioButton1;
    @BindView(R.id.mLargeNickname)
    RadioButton radioButton2;
    @BindView(R.id.mMSCancel)
    RadioButton radioButton3;
    @BindView(R.id.mMSMyselfTranslateLayout)
    RadioButton radioButton4;

    @BindView(R.id.mMSSaveShorthandSwitch)
    RadioGroup radio_resolationall;
    @BindView(R.id.mMSOtherSrcLayout)
    RadioButton radio_resolationButton1;
    @BindView(R.id.mMSOtherSrcTextSwitch)
    RadioButton radio_resolationButton2;
    @BindView(R.id.mMSOtherTranslateLayout)
    RadioButton radio_resolationButton3;
    @BindView(R.id.mMSOtherTranslateTextSwitch)
    RadioButton radio_resolationButton4;
    /**
     * Set in onCreateView and used in onDestroyView, so onDestroyView assumes onCreateView ran
     * first.
     */
    private Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_add_input, container, false);
        // Binding has to come before initLayout, which dereferences every bound field.
        unbinder = ButterKnife.bind(this, inflate);
        initLayout();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields are cleared with the view, so a fragment kept on the back stack does
        // not hold the old view tree.
        unbinder.unbind();
    }

    private void initLayout() {
        // Each flag is tested on its own. If several are true, the last setChecked wins because a
        // RadioGroup keeps one button checked; if none is true, no bitrate button starts checked.
        if(TestUtils.INSTANCE.getMaxBitrate_All()){
            radioButton1.setChecked(true);
        }
        if(TestUtils.INSTANCE.getMaxBitrate_1000000()){
            radioButton2.setChecked(true);
        }
        if(TestUtils.INSTANCE.getMaxBitrate_250000()){
            radioButton3.setChecked(true);
        }
        if(TestUtils.INSTANCE.getMaxBitrate_100000()){
            radioButton4.setChecked(true);
        }

        // If the stored config matches none of the four getters, no resolution button starts
        // checked.
        if(MeetingDataHelper.INSTANCE.getMeetingSetEvent().getVideoConfig() == VideoUtils.Companion.getInstance().getR1080()){
            radio_resolationButton1.setChecked(true);
        }
        if(MeetingDataHelper.INSTANCE.getMeetingSetEvent().getVideoConfig() == VideoUtils.Companion.getInstance().getR720()){
            radio_resolationButton2.setChecked(true);
        }
        if(MeetingDataHelper.INSTANCE.getMeetingSetEvent().getVideoConfig() == VideoUtils.Companion.getInstance().getR540()){
            radio_resolationButton3.setChecked(true);
        }
        if(MeetingDataHelper.INSTANCE.getMeetingSetEvent().getVideoConfig() == VideoUtils.Companion.getInstance().getR360()){
            radio_resolationButton4.setChecked(true);
        }
        // Listeners are attached after the initial setChecked calls, so restoring the screen does
        // not write the settings back.
        radio_resolationall.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The ids are those bound to radio_resolationButton1 to 4, in order; for example,
                // choosing mMSOtherSrcTextSwitch stores getR720().
                if (checkedId == R.id.mMSOtherSrcLayout) {
                    MeetingDataHelper.INSTANCE.getMeetingSetEvent().setVideoConfig(VideoUtils.Companion.getInstance().getR1080());
                } else if (checkedId == R.id.mMSOtherSrcTextSwitch) {
                    MeetingDataHelper.INSTANCE.getMeetingSetEvent().setVideoConfig(VideoUtils.Companion.getInstance().getR720());
                } else if (checkedId == R.id.mMSOtherTranslateLayout) {
                    MeetingDataHelper.INSTANCE.getMeetingSetEvent().setVideoConfig(VideoUtils.Companion.getInstance().getR540());
                } else if (checkedId == R.id.mMSOtherTranslateTextSwitch) {
                    MeetingDataHelper.INSTANCE.getMeetingSetEvent().setVideoConfig(VideoUtils.Companion.getInstance().getR360());
                }
            }
        });
        // Each branch writes all four flags, leaving exactly one true, so the next initLayout
        // checks a single button.
        radioall.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.mItemVideoView) {
                    // Only the first option stores false for the encode setting; the three capped
                    // options store true.
                    SpUtils.setEnCodeSetting(mContext,false);
                    TestUtils.INSTANCE.setMaxBitrate_100000(false);
                    TestUtils.INSTANCE.setMaxBitrate_250000(false);
                    TestUtils.INSTANCE.setMaxBitrate_1000000(false);
                    TestUtils.INSTANCE.setMaxBitrate_All(true);
                } else if (checkedId == R.id.mLargeNickname) {
                    SpUtils.setEnCodeSetting(mContext,true);
                    TestUtils.INSTANCE.setMaxBitrate_100000(false);
                    TestUtils.INSTANCE.setMaxBitrate_250000(false);
                    TestUtils.INSTANCE.setMaxBitrate_1000000(true);
                    TestUtils.INSTANCE.setMaxBitrate_All(false);
                } else if (checkedId == R.id.mMSCancel) {
                    SpUtils.setEnCodeSetting(mContext,true);
                    TestUtils.INSTANCE.setMaxBitrate_100000(false);
                    TestUtils.INSTANCE.setMaxBitrate_250000(true);
                    TestUtils.INSTANCE.setMaxBitrate_1000000(false);
                    TestUtils.INSTANCE.setMaxBitrate_All(false);
                } else if (checkedId == R.id.mMSMyselfTranslateLayout) {
                    SpUtils.setEnCodeSetting(mContext,true);
                    TestUtils.INSTANCE.setMaxBitrate_100000(true);
                    TestUtils.INSTANCE.setMaxBitrate_250000(false);
                    TestUtils.INSTANCE.setMaxBitrate_1000000(false);
                    TestUtils.INSTANCE.setMaxBitrate_All(false);
                }
            }
        });

        // The label is chosen from the stored flag: true shows the first text, false shows the
        // second.
        if (SpUtils.getBianMaSetting(mContext)) {
            tvHard.setText("关闭");
        } else {
            tvHard.setText("开启");
        }
        tvHard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle decides from the displayed label, not from the preference, so the two
                // stay in step only while nothing else changes the preference.
                if (tvHard.getText().toString().equals("关闭")) {
                    tvHard.setText("开启");
                    SpUtils.setBianMaSetting(mContext, false);
                } else {
                    tvHard.setText("关闭");
                    SpUtils.setBianMaSetting(mContext, true);
                }
                // The same status toast is shown after every toggle, in either direction.
                ToastUtils.showErrorStatus(mContext, "重新启动后起效");
            }
        });
    }
}
