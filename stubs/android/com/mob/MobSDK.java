// Stand-in for MobSDK (com.mob, not served by any registry): holds the application context that
// the share calls are started from. The Application class calls init at start.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
