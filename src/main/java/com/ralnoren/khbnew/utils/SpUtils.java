package com.ralnoren.khbnew.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrano.appmarket.data.UserBean;

/**
 * Settings and the signed-in user, kept in the "khb" SharedPreferences file.
 */
public class SpUtils {
    private static final String FILE = "khb";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_UID = "uid";
    private static final String KEY_SELF_CONF = "self_conf";
    private static final String KEY_ENCODE = "encode_setting";
    private static final String KEY_BIANMA = "bianma_setting";
    private static final String GUEST = "游客";

    private static SharedPreferences sp(Context context) {
        // MODE_PRIVATE: the file is readable only by this app.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Keeps the user a login returned. */
    public static void setUserInfo(Context context, UserBean user) {
        // apply() writes to disk later, but getUserInfo sees the new values at once.
        sp(context).edit().putString(KEY_NICKNAME, user.getNickname()).putString(KEY_UID, user.getId())
                .putString(KEY_SELF_CONF, user.getSelf_conf()).apply();
    }

    /** The user kept at login, or a guest "游客" with an empty uid and room when nobody has logged in. */
    public static UserInfo getUserInfo(Context context) {
        SharedPreferences sp = sp(context);
        // Each missing key falls back on its own: guest nickname, empty uid, empty room.
        return new UserInfo(sp.getString(KEY_NICKNAME, GUEST), sp.getString(KEY_UID, ""), sp.getString(KEY_SELF_CONF, ""));
    }

    /** Whether the video bitrate is capped (false: no cap). */
    public static void setEnCodeSetting(Context context, boolean capped) {
        sp(context).edit().putBoolean(KEY_ENCODE, capped).apply();
    }

    /** Hardware encoding on or off; off until set. */
    public static boolean getBianMaSetting(Context context) {
        // Defaults to false until set.
        return sp(context).getBoolean(KEY_BIANMA, false);
    }

    public static void setBianMaSetting(Context context, boolean on) {
        sp(context).edit().putBoolean(KEY_BIANMA, on).apply();
    }

    /**
     * A snapshot: a later setUserInfo does not change an instance already returned.
     */
    public static class UserInfo {
        private final String nickname;
        private final String uid;
        private final String selfConf;

        public UserInfo(String nickname, String uid, String selfConf) {
            this.nickname = nickname;
            this.uid = uid;
            this.selfConf = selfConf;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUid() {
            return uid;
        }

        /** The number of the user's own meeting room. */
        public String getSelfConf() {
            return selfConf;
        }
    }
}
