/*
 * Assigns FragmentMeetSet's eleven view fields from views found by id under a source view,
 * checking each one's type. unbind nulls the same fields and clears its target reference, so a
 * second call throws. No listeners are set here; the fragment attaches its own in initLayout after
 * this binding runs.
 */
package com.evtatro.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class FragmentMeetSet_ViewBinding implements Unbinder {
  private FragmentMeetSet target;

  public FragmentMeetSet_ViewBinding(FragmentMeetSet target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or the view has a different type.
    target.tvHard = Utils.findRequiredViewAsType(source, R.id.rl_pingfen, "field 'tvHard'", TextView.class);
    target.radioall = Utils.findRequiredViewAsType(source, R.id.mMSMyselfTranslateSwitch, "field 'radioall'", RadioGroup.class);
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.mItemVideoView, "field 'radioButton1'", RadioButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.mLargeNickname, "field 'radioButton2'", RadioButton.class);
    target.radioButton3 = Utils.findRequiredViewAsType(source, R.id.mMSCancel, "field 'radioButton3'", RadioButton.class);
    target.radioButton4 = Utils.findRequiredViewAsType(source, R.id.mMSMyselfTranslateLayout, "field 'radioButton4'", RadioButton.class);
    target.radio_resolationall = Utils.findRequiredViewAsType(source, R.id.mMSSaveShorthandSwitch, "field 'radio_resolationall'", RadioGroup.class);
    target.radio_resolationButton1 = Utils.findRequiredViewAsType(source, R.id.mMSOtherSrcLayout, "field 'radio_resolationButton1'", RadioButton.class);
    target.radio_resolationButton2 = Utils.findRequiredViewAsType(source, R.id.mMSOtherSrcTextSwitch, "field 'radio_resolationButton2'", RadioButton.class);
    target.radio_resolationButton3 = Utils.findRequiredViewAsType(source, R.id.mMSOtherTranslateLayout, "field 'radio_resolationButton3'", RadioButton.class);
    target.radio_resolationButton4 = Utils.findRequiredViewAsType(source, R.id.mMSOtherTranslateTextSwitch, "field 'radio_resolationButton4'", RadioButton.class);
  }

  @Override
  public void unbind() {
    FragmentMeetSet target = this.target;
    // A second unbind throws because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view tree.
    target.tvHard = null;
    target.radioall = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.radioButton4 = null;
    target.radio_resolationall = null;
    target.radio_resolationButton1 = null;
    target.radio_resolationButton2 = null;
    target.radio_resolationButton3 = null;
    target.radio_resolationButton4 = null;
  }
}
