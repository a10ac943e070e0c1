/*
 * Connects PadJoinMeetInput to its layout under ButterKnife's Unbinder contract. The constructor
 * looks up each required view by id and casts it into the activity's field. For the keys and the
 * close control it also keeps the view in a field of its own and installs a
 * DebouncingOnClickListener that forwards to onClickView. unbind reverses this exactly once: it
 * clears the activity's fields, then uses the kept views to remove their listeners.
 */
package com.evtatro.activiy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class PadJoinMeetInput_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and then also serves as the marker that bindings are already gone.
   */
  private PadJoinMeetInput target;

  /**
   * The clickable views are kept here separately, because unbind nulls the activity's fields
   * before it detaches the listeners.
   */
  private View tv1View;

  private View tv2View;

  private View tv3View;

  private View tv4View;

  private View tv5View;

  private View tv6View;

  private View tv7View;

  private View tv8View;

  private View tv9View;

  private View tv0View;

  private View tvhuituiView;

  private View tvClearView;

  private View tvJoinView;

  private View rlCloseView;

  @UiThread
  public PadJoinMeetInput_ViewBinding(PadJoinMeetInput target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PadJoinMeetInput_ViewBinding(final PadJoinMeetInput target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method when the id is absent
    // from the layout, so a layout change that drops an id shows up at bind time.
    view = Utils.findRequiredView(source, R.id.relative_roll, "field 'tv1' and method 'onClickView'");
    target.tv1 = Utils.castView(view, R.id.relative_roll, "field 'tv1'", TextView.class);
    tv1View = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, which keeps a fast double tap from typing the same digit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_yaw, "field 'tv2' and method 'onClickView'");
    target.tv2 = Utils.castView(view, R.id.relative_yaw, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Ids from other R classes are used here as well; each has to match the constant that
    // onClickView switches on, or the click reaches the default branch and does nothing.
    view = Utils.findRequiredView(source, com.fenronix.khbuilib.R.id.remoteVideoLl, "field 'tv3' and method 'onClickView'");
    target.tv3 = Utils.castView(view, com.fenronix.khbuilib.R.id.remoteVideoLl, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, com.fenronix.khbuilib.R.id.remote_fanzhuan, "field 'tv4' and method 'onClickView'");
    target.tv4 = Utils.castView(view, com.fenronix.khbuilib.R.id.remote_fanzhuan, "field 'tv4'", TextView.class);
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rg_choose_county, "field 'tv5' and method 'onClickView'");
    target.tv5 = Utils.castView(view, R.id.rg_choose_county, "field 'tv5'", TextView.class);
    tv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightArrow, "field 'tv6' and method 'onClickView'");
    target.tv6 = Utils.castView(view, R.id.rightArrow, "field 'tv6'", TextView.class);
    tv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, butterknife.R.id.right_icon, "field 'tv7' and method 'onClickView'");
    target.tv7 = Utils.castView(view, butterknife.R.id.right_icon, "field 'tv7'", TextView.class);
    tv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, com.fenronix.khbuilib.R.id.right_name, "field 'tv8' and method 'onClickView'");
    target.tv8 = Utils.castView(view, com.fenronix.khbuilib.R.id.right_name, "field 'tv8'", TextView.class);
    tv8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, butterknife.R.id.right_side, "field 'tv9' and method 'onClickView'");
    target.tv9 = Utils.castView(view, butterknife.R.id.right_side, "field 'tv9'", TextView.class);
    tv9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_right_eye, "field 'tv0' and method 'onClickView'");
    target.tv0 = Utils.castView(view, R.id.relative_right_eye, "field 'tv0'", TextView.class);
    tv0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pravicy2, "field 'tvhuitui' and method 'onClickView'");
    target.tvhuitui = Utils.castView(view, R.id.rl_pravicy2, "field 'tvhuitui'", TextView.class);
    tvhuituiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_duoyuyan, "field 'tvClear' and method 'onClickView'");
    target.tvClear = Utils.castView(view, R.id.rl_duoyuyan, "field 'tvClear'", TextView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'tvJoin' and method 'onClickView'");
    target.tvJoin = Utils.castView(view, R.id.rl_setting, "field 'tvJoin'", TextView.class);
    tvJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // These four views are only displayed or resized, so they are bound by type with no click
    // listener and no separately kept reference.
    target.tvnum = Utils.findRequiredViewAsType(source, org.litepal.R.id.search_button, "field 'tvnum'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.img_del2, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.img_down, "field 'll2'", LinearLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.rl_5, "field 'tvBack'", TextView.class);
    // rlClose is typed as RelativeLayout, unlike the TextView keys, but its clicks still go to
    // onClickView, where its id finishes the activity.
    view = Utils.findRequiredView(source, R.id.mVideoTianC, "field 'rlClose' and method 'onClickView'");
    target.rlClose = Utils.castView(view, R.id.mVideoTianC, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PadJoinMeetInput target = this.target;
    // A second call to unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every field reference keeps the activity from holding views after unbinding.
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tv0 = null;
    target.tvhuitui = null;
    target.tvClear = null;
    target.tvJoin = null;
    target.tvnum = null;
    target.ll1 = null;
    target.ll2 = null;
    target.tvBack = null;
    target.rlClose = null;

    // Removing each listener breaks the reference from the view back to the activity through
    // target.
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tv5View.setOnClickListener(null);
    tv5View = null;
    tv6View.setOnClickListener(null);
    tv6View = null;
    tv7View.setOnClickListener(null);
    tv7View = null;
    tv8View.setOnClickListener(null);
    tv8View = null;
    tv9View.setOnClickListener(null);
    tv9View = null;
    tv0View.setOnClickListener(null);
    tv0View = null;
    tvhuituiView.setOnClickListener(null);
    tvhuituiView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvJoinView.setOnClickListener(null);
    tvJoinView = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}
