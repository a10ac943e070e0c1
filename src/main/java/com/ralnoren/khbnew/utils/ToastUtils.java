package com.ralnoren.khbnew.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One-line toasts.
 */
public class ToastUtils {

    /** A null text (a reply without msg) shows an empty toast. */
    public static void show(Context context, CharSequence text, int duration) {
        // A null text becomes an empty string before makeText, so a toast is shown even when there
        // is no text.
        Toast.makeText(context, text == null ? "" : text, duration).show();
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /** A status or error notice the user must see: shown long. */
    public static void showErrorStatus(Context context, CharSequence text) {
        // Same duration as showLong; changing one of the two does not change the other.
        show(context, text, Toast.LENGTH_LONG);
    }
}
