/*
 * Sets the activity window's status bar colour; the argument is a colour value, not a resource id.
 */
package com.drasavia.mobile.utils;

import android.app.Activity;

/**
 * Colours the status bar.
 */
public class StatusBarUtil {

    public static void setStatusBar(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
