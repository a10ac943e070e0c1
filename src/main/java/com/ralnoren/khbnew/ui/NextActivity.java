package com.ralnoren.khbnew.ui;

import android.os.Bundle;

import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.ui.fragment.JoinConfFragment;

/**
 * Hosts the fragment named by extra "tag" (extras "type" and "isEdit" go along with it).
 * JoinConfFragment, the meeting-number form, is shown for its tag and when no tag is given.
 */
public class NextActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag = getIntent().getStringExtra("tag");
        // Only on first creation; after recreation the manager restores the fragment, and adding
        // it again would stack two. Other tags add nothing.
        if (savedInstanceState == null && (tag == null || JoinConfFragment.TAG.equals(tag))) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new JoinConfFragment(), JoinConfFragment.TAG)
                    .commit();
        }
    }
}
