/*
 * Wires a FragmentLogin to its inflated layout. The constructor looks up each view by id inside
 * source and writes it into a target field. Seven of those views also get a debouncing click
 * listener that forwards the clicked view to target.onClickView. Those seven are kept in ClickView
 * fields so that unbind, which can run once, can strip their listeners after it has nulled every
 * target field. The ids come from three R classes, yet every lookup searches the same source view.
 */
package com.evtatro.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class FragmentLogin_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here is how unbind detects a second call.
   */
  private FragmentLogin target;

  /**
   * Each ClickView field holds the same object as the matching target field. unbind needs this
   * copy because it nulls the target fields before it clears the listeners.
   */
  private View ll2contentbClickView;

  private View llleft1ClickView;

  private View llleft2ClickView;

  private View llleft3ClickView;

  private View llleft2bClickView;

  private View llleft3bClickView;

  private View tvRefreshClickView;

  public FragmentLogin_ViewBinding(final FragmentLogin target, View source) {
    this.target = target;

    View view;
    // tv1 comes from R.id.relative_roll. FragmentLogin$1 writes the HH:mm clock text into it, so
    // it must be bound before that handler first runs.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.relative_roll, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.relative_yaw, "field 'tv2'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ivSafeModeConfUser, "field 'llParent'", LinearLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.img_del2, "field 'll1'", LinearLayout.class);
    // This id is taken from com.fenronix.khbuilib.R rather than the app's R, but the lookup still
    // searches source. Field names never decide which view is found; only the quoted text in the
    // exception for a missing or mistyped view uses them.
    target.ll2content = Utils.findRequiredViewAsType(source, com.fenronix.khbuilib.R.id.img_err, "field 'll2content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_err_right, "field 'll2contentb' and method 'onClickView'");
    target.ll2contentb = Utils.castView(view, R.id.img_err_right, "field 'll2contentb'", LinearLayout.class);
    ll2contentbClickView = view;
    // The debouncing listener drops clicks on any such view until ButterKnife re-enables clicking
    // on the main thread, so a fast double tap calls onClickView once. Because the anonymous
    // listener captures target, it keeps the fragment reachable until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.rlnew = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'rlnew'", RelativeLayout.class);
    // ll2 is typed as RelativeLayout here, so the view under R.id.img_down in this layout must be
    // one, or the lookup throws.
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.img_down, "field 'll2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.itemView, "field 'llleft1' and method 'onClickView'");
    target.llleft1 = Utils.castView(view, R.id.itemView, "field 'llleft1'", LinearLayout.class);
    llleft1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_2, "field 'llleft2' and method 'onClickView'");
    target.llleft2 = Utils.castView(view, R.id.item_2, "field 'llleft2'", LinearLayout.class);
    llleft2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_3, "field 'llleft3' and method 'onClickView'");
    target.llleft3 = Utils.castView(view, R.id.item_3, "field 'llleft3'", LinearLayout.class);
    llleft3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // imgnot1, imgnot2, imgnot3, imgnot1b and imgnot2b are the images whose backgrounds the
    // FragmentLogin$2 to $6 focus listeners swap; imgnot3b gets no such listener from those
    // classes.
    target.imgnot1 = Utils.findRequiredViewAsType(source, R.id.flag_3, "field 'imgnot1'", ImageView.class);
    target.imgnot2 = Utils.findRequiredViewAsType(source, R.id.flag_5, "field 'imgnot2'", ImageView.class);
    target.imgnot3 = Utils.findRequiredViewAsType(source, R.id.focusVideoView, "field 'imgnot3'", ImageView.class);
    // llleft1b is bound without a click listener, unlike llleft2b and llleft3b, so it has no
    // ClickView field.
    target.llleft1b = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'llleft1b'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_2_split_view, "field 'llleft2b' and method 'onClickView'");
    target.llleft2b = Utils.castView(view, R.id.item_2_split_view, "field 'llleft2b'", LinearLayout.class);
    llleft2bClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_4, "field 'llleft3b' and method 'onClickView'");
    target.llleft3b = Utils.castView(view, R.id.item_4, "field 'llleft3b'", LinearLayout.class);
    llleft3bClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.imgnot1b = Utils.findRequiredViewAsType(source, R.id.flag_4, "field 'imgnot1b'", ImageView.class);
    target.imgnot2b = Utils.findRequiredViewAsType(source, com.fenronix.khbuilib.R.id.focusDefaultImage, "field 'imgnot2b'", ImageView.class);
    target.imgnot3b = Utils.findRequiredViewAsType(source, butterknife.R.id.forever, "field 'imgnot3b'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sharesdk_agreement_dialog_accept_tv, "field 'tvRefresh' and method 'onClickView'");
    target.tvRefresh = Utils.castView(view, R.id.sharesdk_agreement_dialog_accept_tv, "field 'tvRefresh'", TextView.class);
    tvRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mShareModeSwitch, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // mListConf2 is the list whose first attached child FragmentLogin$1 clicks when it receives
    // message 10.
    target.mListConf2 = Utils.findRequiredViewAsType(source, R.id.mRVChatList, "field 'mListConf2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.llParent = null;
    target.ll1 = null;
    target.ll2content = null;
    target.ll2contentb = null;
    target.rlnew = null;
    target.ll2 = null;
    target.llleft1 = null;
    target.llleft2 = null;
    target.llleft3 = null;
    target.imgnot1 = null;
    target.imgnot2 = null;
    target.imgnot3 = null;
    target.llleft1b = null;
    target.llleft2b = null;
    target.llleft3b = null;
    target.imgnot1b = null;
    target.imgnot2b = null;
    target.imgnot3b = null;
    target.tvRefresh = null;
    target.mRefreshLayout = null;
    target.mListConf2 = null;

    // Removing the listeners releases their captured fragment reference; nulling the ClickView
    // fields then drops this binding's hold on the views.
    ll2contentbClickView.setOnClickListener(null);
    ll2contentbClickView = null;
    llleft1ClickView.setOnClickListener(null);
    llleft1ClickView = null;
    llleft2ClickView.setOnClickListener(null);
    llleft2ClickView = null;
    llleft3ClickView.setOnClickListener(null);
    llleft3ClickView = null;
    llleft2bClickView.setOnClickListener(null);
    llleft2bClickView = null;
    llleft3bClickView.setOnClickListener(null);
    llleft3bClickView = null;
    tvRefreshClickView.setOnClickListener(null);
    tvRefreshClickView = null;
  }
}
