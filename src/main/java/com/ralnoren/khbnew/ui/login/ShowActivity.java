package com.ralnoren.khbnew.ui.login;

import android.os.Bundle;

import com.norrano.laucher.fragment.CodeLoginFragment;
import com.ralnoren.khbnew.base.BaseActivity;

/**
 * The launcher: the login screen, hosting CodeLoginFragment (login by SMS code), which opens
 * MainActivity and closes this screen once the login succeeds.
 */
public class ShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null only on first creation; after recreation the fragment is restored, and adding it
        // again would show two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new CodeLoginFragment())
                    .commit();
        }
    }
}
