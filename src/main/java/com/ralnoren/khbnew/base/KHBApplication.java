package com.ralnoren.khbnew.base;

import android.app.Application;
import android.util.DisplayMetrics;

import com.mob.MobSDK;

/**
 * The app's Application. Screen size in px is kept here at start, so a screen opened first can
 * size its views from it.
 */
public class KHBApplication extends Application {
    private static KHBApplication app;
    public int width;
    public int height;

    public static KHBApplication getApp() {
        // Null until onCreate has run.
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        MobSDK.init(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        // Taken once at start in the launch orientation; these values are not updated on rotation.
        height = dm.heightPixels;
    }
}
