/*
 * Connects a FragmentFuWuPeiZhi to its inflated layout. The constructor looks up each view by id
 * in source and stores it in a target field. Six of those views also get a debouncing click
 * listener that forwards to target.onClickView. The ClickView fields keep those six views so that
 * unbind can detach their listeners; unbind nulls every bound field and works only once per
 * binding.
 */
package com.evtatro.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class FragmentFuWuPeiZhi_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value here marks the binding as
   * already released.
   */
  private FragmentFuWuPeiZhi target;

  /**
   * Same view object as target.ll1, held here because unbind nulls the target fields before it
   * removes the listeners.
   */
  private View ll1ClickView;

  private View ll2ClickView;

  private View tvs2ClickView;

  private View tvs1ClickView;

  private View tvhClickView;

  private View tvConfirmClickView;

  public FragmentFuWuPeiZhi_ViewBinding(final FragmentFuWuPeiZhi target, View source) {
    this.target = target;

    // Lookups go by the id argument, not the field name: tv11, for example, comes from
    // R.id.relative_suc_head. The quoted description only appears in the exception thrown when a
    // required view is missing or has the wrong type.
    View view;
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.relative_suc_head, "field 'tv11'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_del2, "field 'll1' and method 'onClickView'");
    target.ll1 = Utils.castView(view, R.id.img_del2, "field 'll1'", LinearLayout.class);
    ll1ClickView = view;
    // Clicks on any debounced view are dropped until ButterKnife re-enables clicking on the main
    // thread, so a quick double tap reaches onClickView once. The listener captures target, which
    // is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_down, "field 'll2' and method 'onClickView'");
    target.ll2 = Utils.castView(view, R.id.img_down, "field 'll2'", LinearLayout.class);
    ll2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv22 = Utils.findRequiredViewAsType(source, R.id.remark, "field 'tv22'", TextView.class);
    // edt2 and edt1 get no listener here, so they have no ClickView field and unbind only nulls
    // them.
    target.edt2 = Utils.findRequiredViewAsType(source, R.id.relative_yaw, "field 'edt2'", EditText.class);
    target.edt1 = Utils.findRequiredViewAsType(source, R.id.relative_roll, "field 'edt1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.small_btn, "field 'tvs2' and method 'onClickView'");
    target.tvs2 = Utils.castView(view, R.id.small_btn, "field 'tvs2'", TextView.class);
    tvs2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.smallLabel, "field 'tvs1' and method 'onClickView'");
    target.tvs1 = Utils.castView(view, R.id.smallLabel, "field 'tvs1'", TextView.class);
    tvs1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'tvh' and method 'onClickView'");
    target.tvh = Utils.castView(view, R.id.rl_phone, "field 'tvh'", TextView.class);
    tvhClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_duoyuyan, "field 'tvConfirm' and method 'onClickView'");
    target.tvConfirm = Utils.castView(view, R.id.rl_duoyuyan, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.lls = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'lls'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentFuWuPeiZhi target = this.target;
    // A second call finds this.target null and throws, because the next line clears it before any
    // field is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv11 = null;
    target.ll1 = null;
    target.ll2 = null;
    target.tv22 = null;
    target.edt2 = null;
    target.edt1 = null;
    target.tvs2 = null;
    target.tvs1 = null;
    target.tvh = null;
    target.tvConfirm = null;
    target.lls = null;

    // Removing each listener drops its captured reference to the fragment, so these views no
    // longer keep it reachable.
    ll1ClickView.setOnClickListener(null);
    ll1ClickView = null;
    ll2ClickView.setOnClickListener(null);
    ll2ClickView = null;
    tvs2ClickView.setOnClickListener(null);
    tvs2ClickView = null;
    tvs1ClickView.setOnClickListener(null);
    tvs1ClickView = null;
    tvhClickView.setOnClickListener(null);
    tvhClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
  }
}
