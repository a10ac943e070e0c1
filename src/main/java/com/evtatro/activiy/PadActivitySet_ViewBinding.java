/*
 * Connects PadActivitySet to its layout in ButterKnife's binding form. The constructor looks up
 * each view by id under the given root and assigns it to the activity's field; ButterKnife's
 * required lookups throw when an id is missing or has the wrong type. Eight rows get a debouncing
 * click listener that forwards the clicked view to onClickView, and references to them are kept.
 * unbind clears the activity's fields, removes those listeners and can run only once.
 */
package com.evtatro.activiy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class PadActivitySet_ViewBinding implements Unbinder {
  private PadActivitySet target;

  /**
   * Kept only so that unbind can detach the click listeners; nothing else reads these fields.
   */
  private View closeClickView;

  private View confUserNumClickView;

  private View touSuClickView;

  private View topSettingClickView;

  private View cancelClickView;

  private View chatUnreadClickView;

  private View dateClickView;

  private View sureClickView;

  public PadActivitySet_ViewBinding(PadActivitySet target) {
    // Uses the window's decor view as the root, so views are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every field is assigned here in one pass. Views the activity uses without a listener are
   * looked up directly, while clickable rows are found, cast, stored and then given a listener.
   */
  public PadActivitySet_ViewBinding(final PadActivitySet target, View source) {
    this.target = target;

    View view;
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.relative_roll, "field 'tv1'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.rl_5, "field 'tvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTVClose, "field 'rl1' and method 'onClickView'");
    target.rl1 = Utils.castView(view, R.id.mTVClose, "field 'rl1'", RelativeLayout.class);
    closeClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap on a tab or the
    // back row reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTVConfUserNum, "field 'rl2' and method 'onClickView'");
    target.rl2 = Utils.castView(view, R.id.mTVConfUserNum, "field 'rl2'", RelativeLayout.class);
    confUserNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.img_down, "field 'll2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mTVTouSu, "field 'rl3' and method 'onClickView'");
    target.rl3 = Utils.castView(view, R.id.mTVTouSu, "field 'rl3'", RelativeLayout.class);
    touSuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.img3 = Utils.findRequiredViewAsType(source, R.id.et_other_video, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.et_password_1, "field 'img4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mTopSetting, "field 'rl4' and method 'onClickView'");
    target.rl4 = Utils.castView(view, R.id.mTopSetting, "field 'rl4'", RelativeLayout.class);
    topSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.img5 = Utils.findRequiredViewAsType(source, R.id.et_password_2, "field 'img5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mTvCancel, "field 'rl5' and method 'onClickView'");
    target.rl5 = Utils.castView(view, R.id.mTvCancel, "field 'rl5'", RelativeLayout.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.img6 = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'img6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mTvChatUnread, "field 'rl6' and method 'onClickView'");
    target.rl6 = Utils.castView(view, R.id.mTvChatUnread, "field 'rl6'", RelativeLayout.class);
    chatUnreadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.img7 = Utils.findRequiredViewAsType(source, R.id.et_port, "field 'img7'", ImageView.class);
    // This lookup and the onClickView case use the same library resource id. A click on rl7
    // therefore arrives with the id that selects tab 4.
    view = Utils.findRequiredView(source, com.fenronix.khbuilib.R.id.mTvDate, "field 'rl7' and method 'onClickView'");
    target.rl7 = Utils.castView(view, com.fenronix.khbuilib.R.id.mTvDate, "field 'rl7'", RelativeLayout.class);
    dateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.img8 = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'img8'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mTvSure, "field 'rl8' and method 'onClickView'");
    target.rl8 = Utils.castView(view, R.id.mTvSure, "field 'rl8'", RelativeLayout.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // Binds the container that setSelected adds fragments into and that initLayout resizes.
    target.fragment = Utils.findRequiredViewAsType(source, R.id.design_bottom_sheet, "field 'fragment'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PadActivitySet target = this.target;
    // A second call finds target already null and throws, which makes a repeated unbind visible.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that a later call takes the failure path above, even though the remaining
    // steps use the local copy.
    this.target = null;

    target.tv1 = null;
    target.tvBack = null;
    target.rl1 = null;
    target.rl2 = null;
    target.ll2 = null;
    target.rl3 = null;
    target.img3 = null;
    target.img4 = null;
    target.rl4 = null;
    target.img5 = null;
    target.rl5 = null;
    target.img6 = null;
    target.rl6 = null;
    target.img7 = null;
    target.rl7 = null;
    target.img8 = null;
    target.rl8 = null;
    target.fragment = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    confUserNumClickView.setOnClickListener(null);
    confUserNumClickView = null;
    touSuClickView.setOnClickListener(null);
    touSuClickView = null;
    topSettingClickView.setOnClickListener(null);
    topSettingClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    chatUnreadClickView.setOnClickListener(null);
    chatUnreadClickView = null;
    dateClickView.setOnClickListener(null);
    dateClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;
  }
}
