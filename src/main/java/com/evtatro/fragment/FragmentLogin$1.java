/*
 * Handler serving FragmentLogin: message 10 clicks the first child of mListConf2. Any other
 * message shows the current time as HH:mm in tv1 and queues message 11 one second later.
 */
package com.evtatro.fragment;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

class FragmentLogin$1 extends Handler {
    final FragmentLogin this$0;
    
    FragmentLogin$1(final FragmentLogin this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        if (message.what == 10) {
            this.this$0.mListConf2.getChildAt(0).performClick();
        }
        else {
            final long currentTimeMillis = System.currentTimeMillis();
            final Date date = new Date(currentTimeMillis);
            this.this$0.tv1.setText((CharSequence)new SimpleDateFormat("HH:mm").format(date));
            // If access$000 returns this handler, message 11 lands in the else branch again, so
            // the clock text is refreshed about every second.
            FragmentLogin.access$000(this.this$0).sendEmptyMessageDelayed(11, 1000L);
        }
    }
}
