/*
 * Focus listener that sets imgnot2b's background to one drawable while the watched view holds
 * focus and to another when focus leaves; the view argument is not read.
 */
package com.evtatro.fragment;

import android.view.View;

class FragmentLogin$5 implements View.OnFocusChangeListener {
    final FragmentLogin this$0;
    
    FragmentLogin$5(final FragmentLogin this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onFocusChange(final View view, final boolean b) {
        if (b) {
            this.this$0.imgnot2b.setBackground(this.this$0.getResources().getDrawable(2131558526));
        }
        else {
            this.this$0.imgnot2b.setBackground(this.this$0.getResources().getDrawable(2131558525));
        }
    }
}
