/*
 * Holds process-wide static settings: fixed service base addresses, a Bugly id, variant flags, and
 * the current main address, app name and an int setting behind plain static accessors, with no
 * synchronization.
 */
package com.tencent.qcloud.tim.uikit.khbuse;

public class CommonDataUrl {

    /**
     * Not final, so it can be reassigned at runtime.
     */
    public static String buglyId = "YOUR_BUGLY_APP_ID";
    public static final String default_url = "https://api.service-one.example";
    public static final String default_url1 = "https://app.service-two.example/";
    public static final String default_url2 = "https://app.service-two.example/";
    private static String mainUrl;//当前主地址
    private static String appName;//当前应用名
    /**
     * Defaults to 0 until setSeturl is called.
     */
    private static int seturl;
    /**
     * Flags default to false and are set directly, not through setters.
     */
    public static boolean ISPAD=false;
    public static  boolean ISSHUIWUJU=false;   //污水局
   public static boolean ISCHENGXUN=false;

    public static final String chinaUrl = "https://www.service-three.example";
    public static final String chinaTwUrl = "https://hk.service-four.example";

    public static int getSeturl() {
        return seturl;
    }

    public static void setSeturl(int seturl) {
        CommonDataUrl.seturl = seturl;
    }


    public static String getAppName() {
        return appName;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static String getMainUrl() {
        return mainUrl;
    }

    /**
     * Stores the value unchecked; getMainUrl returns null until this runs.
     */
    public static void setMainUrl(String url) {
        mainUrl = url;
    }
}
