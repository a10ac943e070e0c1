// Stand-in for the meeting engine of the maker's meeting UI library (not served by any registry).
// It keeps what it is handed so a run or a test can read it back; it places no call.
package com.fenronix.khbuilib.engine;

import android.app.Activity;
import android.content.Context;

import com.fenronix.khbuilib.ui.bean.ConfFunction;

public class KHBEngine {

    private static final KHBEngine INSTANCE = new KHBEngine();

    private Context context;
    private KHBConfConfig config;
    private ConfFunction confFunction;
    private String token;
    private int startCount;

    public static KHBEngine getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setConfig(KHBConfConfig config) {
        this.config = config;
    }

    public void setConfFunction(ConfFunction confFunction) {
        this.confFunction = confFunction;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** Where the engine would open its meeting screen: counts the requests. */
    public void startConf(Activity activity) {
        startCount++;
    }

    /** The application context given to init, or null before init. */
    public Context getContext() {
        return context;
    }

    public KHBConfConfig getConfig() {
        return config;
    }

    public ConfFunction getConfFunction() {
        return confFunction;
    }

    public String getToken() {
        return token;
    }

    /** How many times startConf was called since the process started. */
    public int getStartCount() {
        return startCount;
    }
}
