/*
 * A toggle button and a text label are inflated from a layout and hosted inside this frame.
 * Constructors that get an attribute set read the background colour, text colour, name, checked
 * state and enabled flags in initAttrs, then call initView. initView applies those values to the
 * inflated children, so initAttrs must run first. Callers can then reach the toggle through
 * getmTbtn and change the label with setmTvName.
 */
package com.norrano.laucher.repository.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralnoren.khbnew.R;

public class ChooseNormalItemView extends FrameLayout {
    private String mName;
    private int mBackColor;        //背景颜色
    private boolean mChecked = false;
    private boolean mCheckEnable = true;
    private boolean mTextEnable;
    private int mTvColor;                //字体颜色
    private ToggleButton mTbtn;
    private TextView mTvName;

    /**
     * Never null after construction, since each constructor calls initView.
     */
    public ToggleButton getmTbtn() {
        return mTbtn;
    }

    /**
     * Only the label changes; mName keeps the value read from the attributes.
     */
    public void setmTvName(String name) {
        this.mTvName.setText(name);
    }

    public ChooseNormalItemView(Context context) {
        super(context);
        // Without attributes the toggle starts unchecked and enabled, and the text disabled, in
        // the attribute's default colour, with no name and a background colour of zero.
        mTvColor = getResources().getColor(R.color.color_7e7e7e);
        initView(context);
    }

    public ChooseNormalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initView(context);
    }

    public ChooseNormalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView(context);
    }

    /**
     * Absent attributes fall back to a white background, the grey text colour, and true for the
     * checked and both enabled flags. So an XML-declared item starts checked, while the
     * one-argument constructor leaves it unchecked.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.chooseNormalItemView);
        mBackColor = array.getColor(R.styleable.chooseNormalItemView_backColor, getResources().getColor(com.fenronix.media.R.color.white));
        mTvColor = array.getColor(R.styleable.chooseNormalItemView_tvColor, getResources().getColor(R.color.color_7e7e7e));
        mName = array.getString(R.styleable.chooseNormalItemView_name);
        mChecked = array.getBoolean(R.styleable.chooseNormalItemView_checked, true);
        mCheckEnable = array.getBoolean(R.styleable.chooseNormalItemView_checkEnable, true);
        mTextEnable = array.getBoolean(R.styleable.chooseNormalItemView_textEnable, true);
        array.recycle();
    }

    private void initView(Context context) {
        // With a null parent the layout root's layout_ attributes are dropped, and addView then
        // gives it FrameLayout's default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_layout_choose_normal_item, null);
        mTbtn = view.findViewById(R.id.tb_choose);
        mTbtn.setChecked(mChecked);
        mTbtn.setEnabled(mCheckEnable);
        mTvName = view.findViewById(com.ralnoren.khbxyb.R.id.tv_name);
        mTvName.setText(mName);
        mTvName.setEnabled(mTextEnable);
        addView(view);
        // The colour goes on the inflated child, not on this frame.
        view.setBackgroundColor(mBackColor);
        mTvName.setTextColor(mTvColor);
    }

}
