/*
 * Implements a full-screen settings screen: a left column of tab rows picks which settings
 * fragment is shown in one container on the right. onCreate stores the display size on the
 * application object, and initLayout reads it back to size the rows and the container as fractions
 * of the screen. Each tab click in onClickView calls setSelected with an index and shows only that
 * row's marker image. setSelected builds one transaction that hides every fragment created so far,
 * then adds the chosen fragment on first use and shows it. Fragments stay added while hidden, so
 * each tab keeps its state between switches.
 */
package com.evtatro.activiy;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.KHBApplication;
import com.evtatro.fragment.FragmentChangGui;
import com.evtatro.fragment.FragmentFuWuPeiZhi;
import com.evtatro.fragment.FragmentMaiKeFeng;
import com.evtatro.fragment.FragmentMeetSet;
import com.evtatro.fragment.FragmentNetWork;
import com.evtatro.fragment.FragmentSheXiangTou;
import com.evtatro.fragment.FragmentYangShengQi;

public class PadActivitySet extends BaseActivity {

    /**
     * Filled by PadActivitySet_ViewBinding during ButterKnife.bind. rl3 to rl8 are the tab rows,
     * and img3 to img8 are their markers, paired by onClickView. rl2 is the row whose click closes
     * the screen, and tvBack is recoloured by rl2's focus.
     */
    TextView tv1;
    TextView tvBack;
    RelativeLayout rl1;
    RelativeLayout rl2;
    LinearLayout ll2;
    RelativeLayout rl3;
    ImageView img3;
    ImageView img4;
    RelativeLayout rl4;
    ImageView img5;
    RelativeLayout rl5;
    ImageView img6;
    RelativeLayout rl6;
    ImageView img7;
    RelativeLayout rl7;
    ImageView img8;
    RelativeLayout rl8;
    RelativeLayout fragment;

    /**
     * Replaced on every setSelected call and committed before that call returns; no other method
     * reads it.
     */
    private FragmentTransaction ftr;

    /**
     * Each field is null until its tab is first selected or the manager restores it. Once set, the
     * fragment stays added, so setSelected adds it at most once and hideTransaction can hide it.
     */
    private FragmentChangGui fragmentChangGui;
    private FragmentSheXiangTou fragmentSheXiangTou;
    private FragmentMeetSet fragmentMeetSet;
    private FragmentFuWuPeiZhi fragmentFuWuPeiZhi;
    private FragmentNetWork fragmentNetWork;
    private FragmentMaiKeFeng fragmentMaiKeFeng;
    private FragmentYangShengQi fragmentYangShengQi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.item_pay_method);
        // Must come before initLayout and initfocus, because both dereference the bound views.
        ButterKnife.bind(this);
        // The size is stored here and read back by initLayout, so initLayout must stay below these
        // lines or it sizes the rows from whatever the application object held before.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        KHBApplication.getApp().width = defaultDisplay.getWidth();
        KHBApplication.getApp().height = defaultDisplay.getHeight();

        initLayout();
        // After a rotation or a restart the fragment manager has restored the tabs' fragments; the
        // fields point at them again, so they are hidden and reused instead of added a second time.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentChangGui) fragmentChangGui = (FragmentChangGui) f;
            if (f instanceof FragmentMaiKeFeng) fragmentMaiKeFeng = (FragmentMaiKeFeng) f;
            if (f instanceof FragmentSheXiangTou) fragmentSheXiangTou = (FragmentSheXiangTou) f;
            if (f instanceof FragmentMeetSet) fragmentMeetSet = (FragmentMeetSet) f;
            if (f instanceof FragmentYangShengQi) fragmentYangShengQi = (FragmentYangShengQi) f;
            if (f instanceof FragmentNetWork) fragmentNetWork = (FragmentNetWork) f;
        }
        // Switches only the fragment to tab 0. The marker images keep the visibility the layout
        // gives them, because only onClickView changes it.
        setSelected(0);

        initfocus();
    }

    /**
     * Sets up focus for key navigation. rl1 leaves the focus order, the six tab rows get the same
     * background drawable, and focus on rl2 swaps tvBack's colour. Focus then starts on rl3, the
     * row for tab 0 that onCreate shows.
     */
    private void initfocus() {

        rl1.setFocusable(false);
        rl3.setBackground(getResources().getDrawable(R.drawable.ptr_rotate_arrow));
        rl4.setBackground(getResources().getDrawable(R.drawable.ptr_rotate_arrow));
        rl5.setBackground(getResources().getDrawable(R.drawable.ptr_rotate_arrow));
        rl6.setBackground(getResources().getDrawable(R.drawable.ptr_rotate_arrow));
        rl7.setBackground(getResources().getDrawable(R.drawable.ptr_rotate_arrow));
        rl8.setBackground(getResources().getDrawable(R.drawable.ptr_rotate_arrow));

        rl2.setFocusable(true);
        rl2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // tvBack shows color_5a5a5a while rl2 is focused and btnPressedColor otherwise, so
                // moving focus away restores the second colour.
                if (hasFocus) {
                    tvBack.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                } else {
                    tvBack.setTextColor(getResources().getColor(R.color.btnPressedColor));

                }
            }
        });
        rl3.requestFocus();
    }

    /**
     * Receives every click forwarded by the binding's listeners. Each tab case passes the index of
     * its fragment to setSelected and leaves only that row's marker visible. For example, a click
     * on rl5 (mTvCancel) calls setSelected(2), which shows FragmentSheXiangTou, and img5 becomes
     * the only visible marker. rl1 is also bound to this method but matches no case, so its clicks
     * do nothing.
     */
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.mTVTouSu: // 常规
                setSelected(0);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                break;
            case R.id.mTopSetting: // 麦克风
                setSelected(1);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                break;
            case R.id.mTvCancel: // 摄像头
                setSelected(2);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                break;
            case R.id.mTvChatUnread: // 会议设置
                setSelected(3);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.VISIBLE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                break;
            // This id comes from the com.fenronix.khbuilib resource class, not the app's own R, and
            // has to match the id used in the binding class.
            case com.fenronix.khbuilib.R.id.mTvDate: // 扬声器
                // The markers are set before setSelected here and after it in the first four
                // cases. Either order gives the same result, because the transaction touches only
                // fragments and not these images.
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.VISIBLE);
                img8.setVisibility(View.GONE);
                setSelected(4);
                break;
            case R.id.mTvSure: // 网络设置
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img8.setVisibility(View.VISIBLE);
                img7.setVisibility(View.GONE);
                setSelected(5);
                break;
            case R.id.mTVConfUserNum: // 返回: 先停止扬声器播放再关闭页面
                // Null if the speaker tab was never opened or restored; the check stops the call
                // from being made on a missing fragment.
                if (fragmentYangShengQi != null) {
                    fragmentYangShengQi.stopMediaplayer();
                }
                finish();
                break;
        }

    }

    /**
     * Builds one transaction: it hides every fragment field that is set, then shows the fragment
     * for index i, creating and adding it first if needed, so at most one tab is visible after
     * commit. Indices 0 to 5 map to ChangGui, MaiKeFeng, SheXiangTou, MeetSet, YangShengQi and
     * NetWork. Any other value hides everything, shows nothing and still commits.
     */
    private void setSelected(int i) {

        ftr = getSupportFragmentManager().beginTransaction();
        hideTransaction(ftr);
        switch (i) {
            case 0:
                // A fragment created here was null during hideTransaction, so it is only added and
                // shown. It goes into design_bottom_sheet, the same container bound to the
                // fragment field.
                if (fragmentChangGui == null) {
                    fragmentChangGui = new FragmentChangGui();
                    ftr.add(R.id.design_bottom_sheet, fragmentChangGui);
                }
                ftr.show(fragmentChangGui);
                break;
            case 1:
                if (fragmentMaiKeFeng == null) {
                    fragmentMaiKeFeng = new FragmentMaiKeFeng();
                    ftr.add(R.id.design_bottom_sheet, fragmentMaiKeFeng);
                }
                ftr.show(fragmentMaiKeFeng);
                break;
            case 2:
                if (fragmentSheXiangTou == null) {
                    fragmentSheXiangTou = new FragmentSheXiangTou();
                    ftr.add(R.id.design_bottom_sheet, fragmentSheXiangTou);
                }
                ftr.show(fragmentSheXiangTou);
                break;
            case 3:
                if (fragmentMeetSet == null) {
                    fragmentMeetSet = new FragmentMeetSet();
                    ftr.add(R.id.design_bottom_sheet, fragmentMeetSet);
                }
                ftr.show(fragmentMeetSet);
                break;
            case 4:
                if (fragmentYangShengQi == null) {
                    fragmentYangShengQi = new FragmentYangShengQi();
                    ftr.add(R.id.design_bottom_sheet, fragmentYangShengQi);
                }
                ftr.show(fragmentYangShengQi);
                break;
            case 5:
                if (fragmentNetWork == null) {
                    fragmentNetWork = new FragmentNetWork();
                    ftr.add(R.id.design_bottom_sheet, fragmentNetWork);
                }
                ftr.show(fragmentNetWork);
                break;


        }
        // commit schedules the transaction on the main thread instead of running it at once, so
        // the visible fragment changes after this method returns.
        ftr.commit();

    }

    /**
     * Only fragments referenced by a field can be hidden here. A fragment added to the container
     * without being stored in one of these fields would stay visible under whichever tab is
     * selected next.
     */
    private void hideTransaction(FragmentTransaction transaction) {

        if (fragmentChangGui != null) {
            transaction.hide(fragmentChangGui);
        }
        if (fragmentSheXiangTou != null) {
            transaction.hide(fragmentSheXiangTou);
        }
        if (fragmentMeetSet != null) {
            transaction.hide(fragmentMeetSet);
        }
        if (fragmentFuWuPeiZhi != null) {
            transaction.hide(fragmentFuWuPeiZhi);
        }
        if (fragmentNetWork != null) {
            transaction.hide(fragmentNetWork);
        }
        if (fragmentMaiKeFeng != null) {
            transaction.hide(fragmentMaiKeFeng);
        }
        if (fragmentYangShengQi != null) {
            transaction.hide(fragmentYangShengQi);
        }


    }


    /**
     * Sizes the views from the stored display size, multiplying before dividing so that the
     * integer division truncates only once. For a 1920x1080 display: ll2 gets a top margin of 75
     * and side margins of 115. Each tab row is 576 wide and 118 tall, and rl4 to rl8 get a top
     * margin of 21. The container is 960 wide with a left margin of 134.
     */
    private void initLayout() {
        int width = KHBApplication.getApp().width;
        int height = KHBApplication.getApp().height;

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // rl1 fills the parent's width and keeps its content height; no screen fraction applies to
        // it.
        rl1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.topMargin = height * 7 / 100;
        params2.leftMargin = width * 6 / 100;
        params2.rightMargin = width * 6 / 100;
        ll2.setLayoutParams(params2);

        // 常规
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width * 3 / 10, height * 11 / 100);
        rl3.setLayoutParams(params3);

        // 麦克风
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(width * 3 / 10, height * 11 / 100);
        // rl3 gets no top margin, so the first row sits at the top of ll2 and only the gaps
        // between rows are 2% of the height.
        params4.topMargin = height / 50;
        rl4.setLayoutParams(params4);

        // 摄像头设置
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(width * 3 / 10, height * 11 / 100);
        params5.topMargin = height / 50;
        rl5.setLayoutParams(params5);

        //会议设置
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(width * 3 / 10, height * 11 / 100);
        params6.topMargin = height / 50;
        rl6.setLayoutParams(params6);

        // 扬声器
        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(width * 3 / 10, height * 11 / 100);
        params7.topMargin = height / 50;
        rl7.setLayoutParams(params7);

        // 网络设置
        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(width * 3 / 10, height * 11 / 100);
        params8.topMargin = height / 50;
        rl8.setLayoutParams(params8);

        // The container takes half the screen width, and its height follows the shown fragment's
        // content.
        LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        params9.leftMargin = 7 * width / 100;
        fragment.setLayoutParams(params9);
    }

}
