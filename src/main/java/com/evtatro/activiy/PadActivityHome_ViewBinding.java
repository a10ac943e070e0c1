/*
 * Binds eight views of a PadActivityHome screen into fields of the activity and clears them again
 * on unbind, with no click handling.
 */
package com.evtatro.activiy;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class PadActivityHome_ViewBinding implements Unbinder {
  private PadActivityHome target;

  public PadActivityHome_ViewBinding(PadActivityHome target) {
    // Searches the window's decor view, so the content must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public PadActivityHome_ViewBinding(PadActivityHome target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the requested class, so the
    // constructor either fills all fields in order or stops at the first failure.
    target.imgSet = Utils.findRequiredViewAsType(source, R.id.fragment_meeting, "field 'imgSet'", ImageView.class);
    target.tvPeiDui = Utils.findRequiredViewAsType(source, R.id.second, "field 'tvPeiDui'", TextView.class);
    target.tvIP = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'tvIP'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.rl_5, "field 'tvBack'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.mVideoRotationSwitch, "field 'rlBack'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.et_send_message, "field 'imgBack'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.detect_result_image_layout, "field 'frameLayout'", FrameLayout.class);
    target.rlset = Utils.findRequiredViewAsType(source, com.fenronix.khbuilib.R.id.net_warning_layout, "field 'rlset'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PadActivityHome target = this.target;
    // Only one unbind is allowed per instance; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is all the cleanup needed, since no listeners were attached.
    target.imgSet = null;
    target.tvPeiDui = null;
    target.tvIP = null;
    target.tvBack = null;
    target.rlBack = null;
    target.imgBack = null;
    target.frameLayout = null;
    target.rlset = null;
  }
}
