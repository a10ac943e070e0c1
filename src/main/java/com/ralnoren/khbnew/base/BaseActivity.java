package com.ralnoren.khbnew.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. Sets no content view, so subclasses may still request window
 * features after super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only after super.onCreate; it is null in field initialisers and anything that runs
        // earlier.
        mContext = this;
    }
}
