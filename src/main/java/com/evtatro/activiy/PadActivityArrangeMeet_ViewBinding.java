/*
 * Binds the views of a PadActivityArrangeMeet screen into that activity's fields and routes taps
 * on a set of them to its single onClickView method, and unbind later reverses every step.
 * Construction does all lookups up front against one root view, and each one is required, so a
 * missing id or a view of the wrong class fails the constructor instead of leaving a null field.
 * Every view that gets a click listener is also kept in a private field here, because unbind needs
 * those exact views to detach the listeners after it has already nulled the activity's own fields.
 * One binding instance supports exactly one unbind, and a second call throws.
 */
package com.evtatro.activiy;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class PadActivityArrangeMeet_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is what makes a second unbind
   * call fail fast instead of clearing things twice.
   */
  private PadActivityArrangeMeet target;

  /**
   * Each of these View fields holds a view that received a click listener, kept so unbind can
   * remove the listener; unbind nulls the activity's fields before it touches these, so it cannot
   * reach the views through the activity at that point.
   */
  private View relativeRollView;

  private View relativeYawView;

  private View remoteVideoLlView;

  private View etNum2View;

  private View etNum3View;

  private View etNum4View;

  private View etOldView;

  private View faceImageView;

  private View faceViewPagerView;

  private View fileStatusTvView;

  private View fillHorizontalView;

  private View filledView;

  private View flPressSpeakGroupView;

  private View flLeftActionView;

  private View flag1View;

  private View etOtherVideoView;

  private View etPasswordView;

  private View rlDuoyuyanView;

  private View rlAboutView;

  private View mVideoTianCView;

  private View isBackCamView;

  private View ivPlanView;

  private View ivPlayView;

  private View ivPmgxView;

  private View ivQqView;

  private View ivReceiveView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * inflated into its window, or the first required lookup throws.
   */
  public PadActivityArrangeMeet_ViewBinding(PadActivityArrangeMeet target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it; lookups run in a fixed
   * order and the first failure aborts the constructor, leaving the earlier fields of target
   * already assigned and their listeners attached.
   */
  public PadActivityArrangeMeet_ViewBinding(final PadActivityArrangeMeet target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup and the class check; the quoted text only feeds
    // the exception message, which names the field when the id is absent or the view is not a
    // ScrollView.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ivSafeModeConfUser, "field 'llParent'", ScrollView.class);
    // Scratch variable reused for each view that needs both a field and a listener, or only a
    // listener.
    View view;
    // The two-step form (find, then castView) is used where one view both fills a field and
    // receives a listener, so the view is looked up once and the description names both bindings
    // in any error message.
    view = Utils.findRequiredView(source, R.id.relative_roll, "field 'tv1' and method 'onClickView'");
    target.tv1 = Utils.castView(view, R.id.relative_roll, "field 'tv1'", TextView.class);
    // Stored so unbind can later reach this exact view even after target.tv1 has been nulled.
    relativeRollView = view;
    // ButterKnife's debouncing listener disables all debounced clicks once one is handled and
    // re-enables them from a runnable posted to the view, so two taps delivered before that
    // runnable runs produce a single onClickView call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this class forwards to the same onClickView and passes the tapped
        // view, so the activity has to tell the sources apart from that argument.
        target.onClickView(clicked);
      }
    });
    // Field-only bindings like this one get no listener, so they need no private reference for
    // unbind.
    target.llZhou = Utils.findRequiredViewAsType(source, R.id.iv_spth, "field 'llZhou'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.relative_yaw, "field 'tv2' and method 'onClickView'");
    target.tv2 = Utils.castView(view, R.id.relative_yaw, "field 'tv2'", TextView.class);
    relativeYawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // This id comes from a different R class than the imported one, so it is fully qualified; the
    // lookup and cast work the same way.
    view = Utils.findRequiredView(source, com.fenronix.khbuilib.R.id.remoteVideoLl, "field 'tv3' and method 'onClickView'");
    target.tv3 = Utils.castView(view, com.fenronix.khbuilib.R.id.remoteVideoLl, "field 'tv3'", TextView.class);
    remoteVideoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_num2, "field 'img1' and method 'onClickView'");
    target.img1 = Utils.castView(view, R.id.et_num2, "field 'img1'", ImageView.class);
    etNum2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_num3, "field 'img11' and method 'onClickView'");
    target.img11 = Utils.castView(view, R.id.et_num3, "field 'img11'", ImageView.class);
    etNum3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_num4, "field 'img2' and method 'onClickView'");
    target.img2 = Utils.castView(view, R.id.et_num4, "field 'img2'", ImageView.class);
    etNum4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_old, "field 'img22' and method 'onClickView'");
    target.img22 = Utils.castView(view, R.id.et_old, "field 'img22'", ImageView.class);
    etOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // Bindings alternate here between a plain field lookup and a field-plus-listener lookup;
    // because each lookup is independent, the order only decides which missing view is reported
    // first.
    target.imgl1 = Utils.findRequiredViewAsType(source, R.id.face_group_tab_icon, "field 'imgl1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.face_image, "field 'imgl11' and method 'onClickView'");
    target.imgl11 = Utils.castView(view, R.id.face_image, "field 'imgl11'", ImageView.class);
    faceImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.imgl2 = Utils.findRequiredViewAsType(source, R.id.face_indicator, "field 'imgl2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.face_viewPager, "field 'imgl22' and method 'onClickView'");
    target.imgl22 = Utils.castView(view, R.id.face_viewPager, "field 'imgl22'", ImageView.class);
    faceViewPagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.imgll1 = Utils.findRequiredViewAsType(source, R.id.file_size_tv, "field 'imgll1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.file_status_tv, "field 'imgll11' and method 'onClickView'");
    target.imgll11 = Utils.castView(view, R.id.file_status_tv, "field 'imgll11'", ImageView.class);
    fileStatusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.imgll2 = Utils.findRequiredViewAsType(source, R.id.fill, "field 'imgll2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fill_horizontal, "field 'imgll22' and method 'onClickView'");
    target.imgll22 = Utils.castView(view, R.id.fill_horizontal, "field 'imgll22'", ImageView.class);
    fillHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.imglll1 = Utils.findRequiredViewAsType(source, R.id.fill_vertical, "field 'imglll1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.filled, "field 'imglll11' and method 'onClickView'");
    target.imglll11 = Utils.castView(view, R.id.filled, "field 'imglll11'", ImageView.class);
    filledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.imglll2 = Utils.findRequiredViewAsType(source, R.id.fixed, "field 'imglll2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.flPressSpeakGroup, "field 'imglll22' and method 'onClickView'");
    target.imglll22 = Utils.castView(view, R.id.flPressSpeakGroup, "field 'imglll22'", ImageView.class);
    flPressSpeakGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.imgllll1 = Utils.findRequiredViewAsType(source, R.id.flShareGroup, "field 'imgllll1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_left_action, "field 'imgllll11' and method 'onClickView'");
    target.imgllll11 = Utils.castView(view, R.id.fl_left_action, "field 'imgllll11'", ImageView.class);
    flLeftActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.imgllll2 = Utils.findRequiredViewAsType(source, R.id.fl_right_action, "field 'imgllll2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.flag_1, "field 'imgllll22' and method 'onClickView'");
    target.imgllll22 = Utils.castView(view, R.id.flag_1, "field 'imgllll22'", ImageView.class);
    flag1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_other_video, "field 'img3' and method 'onClickView'");
    target.img3 = Utils.castView(view, R.id.et_other_video, "field 'img3'", ImageView.class);
    etOtherVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_password, "field 'img33' and method 'onClickView'");
    target.img33 = Utils.castView(view, R.id.et_password, "field 'img33'", ImageView.class);
    etPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // These field-only ImageView bindings take ids from resource classes of other packages, again
    // fully qualified, and none of them is made clickable by this binding.
    target.flag1 = Utils.findRequiredViewAsType(source, com.fenronix.khbuilib.R.id.curr_time, "field 'flag1'", ImageView.class);
    target.flag2 = Utils.findRequiredViewAsType(source, org.litepal.R.id.custom, "field 'flag2'", ImageView.class);
    target.flag3 = Utils.findRequiredViewAsType(source, org.litepal.R.id.customPanel, "field 'flag3'", ImageView.class);
    target.flag4 = Utils.findRequiredViewAsType(source, R.id.cv_captcha, "field 'flag4'", ImageView.class);
    target.flag5 = Utils.findRequiredViewAsType(source, R.id.cyr_psd, "field 'flag5'", ImageView.class);
    target.imgDown = Utils.findRequiredViewAsType(source, R.id.et_view, "field 'imgDown'", ImageView.class);
    // The inflated view must be an EditText or a subclass of it, or castView throws instead of
    // storing the view.
    target.edt1 = Utils.findRequiredViewAsType(source, com.jph.takephoto.R.id.changing, "field 'edt1'", EditText.class);
    target.edt2 = Utils.findRequiredViewAsType(source, R.id.chart_face_gv, "field 'edt2'", EditText.class);
    target.edt3 = Utils.findRequiredViewAsType(source, R.id.chat_group_apply_layout, "field 'edt3'", EditText.class);
    target.edt4 = Utils.findRequiredViewAsType(source, R.id.chat_input_layout, "field 'edt4'", EditText.class);
    // tvConfirm and tvCancel both reach the shared onClickView, so which one was tapped is known
    // only from the view passed in.
    view = Utils.findRequiredView(source, R.id.rl_duoyuyan, "field 'tvConfirm' and method 'onClickView'");
    target.tvConfirm = Utils.castView(view, R.id.rl_duoyuyan, "field 'tvConfirm'", TextView.class);
    rlDuoyuyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'tvCancel' and method 'onClickView'");
    target.tvCancel = Utils.castView(view, R.id.rl_about, "field 'tvCancel'", TextView.class);
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // rlClose is checked as a RelativeLayout and llGaoji as a LinearLayout, so changing the class
    // of either view in the layout makes construction throw.
    view = Utils.findRequiredView(source, R.id.mVideoTianC, "field 'rlClose' and method 'onClickView'");
    target.rlClose = Utils.castView(view, R.id.mVideoTianC, "field 'rlClose'", RelativeLayout.class);
    mVideoTianCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.fenronix.khbuilib.R.id.isBackCam, "field 'llGaoji' and method 'onClickView'");
    target.llGaoji = Utils.castView(view, com.fenronix.khbuilib.R.id.isBackCam, "field 'llGaoji'", LinearLayout.class);
    isBackCamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // From here on, views are bound only for clicks: the description names just the method,
    // nothing is assigned on the activity, and the cached reference is the only handle unbind has
    // on them.
    view = Utils.findRequiredView(source, R.id.iv_plan, "method 'onClickView'");
    ivPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.fenronix.khbuilib.R.id.iv_play, "method 'onClickView'");
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pmgx, "method 'onClickView'");
    ivPmgxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onClickView'");
    ivQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // Last listener binding; the constructor ends with every cached view non-null, which unbind
    // relies on when it calls setOnClickListener on each one without null checks.
    view = Utils.findRequiredView(source, R.id.iv_receive, "method 'onClickView'");
    ivReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PadActivityArrangeMeet target = this.target;
    // A second unbind finds target already null and throws IllegalStateException with this
    // message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a failure later in this method still leaves the instance
    // marked as unbound.
    this.target = null;

    // After this, every field bound by the constructor reads null, so activity code that runs
    // after unbind must not dereference them.
    target.llParent = null;
    target.tv1 = null;
    target.llZhou = null;
    target.tv2 = null;
    target.tv3 = null;
    target.img1 = null;
    target.img11 = null;
    target.img2 = null;
    target.img22 = null;
    target.imgl1 = null;
    target.imgl11 = null;
    target.imgl2 = null;
    target.imgl22 = null;
    target.imgll1 = null;
    target.imgll11 = null;
    target.imgll2 = null;
    target.imgll22 = null;
    target.imglll1 = null;
    target.imglll11 = null;
    target.imglll2 = null;
    target.imglll22 = null;
    target.imgllll1 = null;
    target.imgllll11 = null;
    target.imgllll2 = null;
    target.imgllll22 = null;
    target.img3 = null;
    target.img33 = null;
    target.flag1 = null;
    target.flag2 = null;
    target.flag3 = null;
    target.flag4 = null;
    target.flag5 = null;
    target.imgDown = null;
    target.edt1 = null;
    target.edt2 = null;
    target.edt3 = null;
    target.edt4 = null;
    target.tvConfirm = null;
    target.tvCancel = null;
    target.rlClose = null;
    target.llGaoji = null;

    // Removing the listeners matters because each anonymous listener captured target; a view that
    // outlived the activity would otherwise keep it reachable.
    relativeRollView.setOnClickListener(null);
    relativeRollView = null;
    relativeYawView.setOnClickListener(null);
    relativeYawView = null;
    remoteVideoLlView.setOnClickListener(null);
    remoteVideoLlView = null;
    etNum2View.setOnClickListener(null);
    etNum2View = null;
    etNum3View.setOnClickListener(null);
    etNum3View = null;
    etNum4View.setOnClickListener(null);
    etNum4View = null;
    etOldView.setOnClickListener(null);
    etOldView = null;
    faceImageView.setOnClickListener(null);
    faceImageView = null;
    faceViewPagerView.setOnClickListener(null);
    faceViewPagerView = null;
    fileStatusTvView.setOnClickListener(null);
    fileStatusTvView = null;
    fillHorizontalView.setOnClickListener(null);
    fillHorizontalView = null;
    filledView.setOnClickListener(null);
    filledView = null;
    flPressSpeakGroupView.setOnClickListener(null);
    flPressSpeakGroupView = null;
    flLeftActionView.setOnClickListener(null);
    flLeftActionView = null;
    flag1View.setOnClickListener(null);
    flag1View = null;
    etOtherVideoView.setOnClickListener(null);
    etOtherVideoView = null;
    etPasswordView.setOnClickListener(null);
    etPasswordView = null;
    rlDuoyuyanView.setOnClickListener(null);
    rlDuoyuyanView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    mVideoTianCView.setOnClickListener(null);
    mVideoTianCView = null;
    isBackCamView.setOnClickListener(null);
    isBackCamView = null;
    ivPlanView.setOnClickListener(null);
    ivPlanView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivPmgxView.setOnClickListener(null);
    ivPmgxView = null;
    ivQqView.setOnClickListener(null);
    ivQqView = null;
    // Each cached reference is dropped after its listener is cleared, so this binding object holds
    // no views when unbind returns.
    ivReceiveView.setOnClickListener(null);
    ivReceiveView = null;
  }
}
