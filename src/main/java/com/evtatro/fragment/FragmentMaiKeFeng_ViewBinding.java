/*
 * Connects FragmentMaiKeFeng's view fields to views found by id under a source view, and sends
 * clicks on one of them to the fragment's onClickView through a debouncing listener. unbind then
 * reverses this: it clears the fields and detaches the listener, and it can succeed only once.
 */
package com.evtatro.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class FragmentMaiKeFeng_ViewBinding implements Unbinder {
  private FragmentMaiKeFeng target;

  /**
   * Holds the clicked view on its own because unbind nulls target.tvCheck but still has to remove
   * the listener from that view.
   */
  private View tvCheckView;

  public FragmentMaiKeFeng_ViewBinding(final FragmentMaiKeFeng target, View source) {
    this.target = target;

    target.skbVolume = Utils.findRequiredViewAsType(source, R.id.optionspicker, "field 'skbVolume'", SeekBar.class);
    target.mListConf2 = Utils.findRequiredViewAsType(source, R.id.mRVChatList, "field 'mListConf2'", RecyclerView.class);
    // One lookup serves both the field and the click handler; castView then requires that view to
    // be a TextView.
    View view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'tvCheck' and method 'onClickView'");
    target.tvCheck = Utils.castView(view, R.id.rl_bottom, "field 'tvCheck'", TextView.class);
    tvCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.tvList = Utils.findRequiredViewAsType(source, R.id.rl_unbind, "field 'tvList'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentMaiKeFeng target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skbVolume = null;
    target.mListConf2 = null;
    target.tvCheck = null;
    target.tvList = null;

    // The listener captures target, so detaching it stops the view from keeping the fragment
    // alive.
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
  }
}
