/*
 * Loads colour state lists from the application context's resources, passing no theme.
 */
package com.drasavia.mobile.utils;

import android.content.res.ColorStateList;

import com.drasavia.lib.app.AbaseApp;

/**
 * Resources of the application.
 */
public class ResUtils {

    public static ColorStateList getColor(int colorRes) {
        return AbaseApp.getContext().getResources().getColorStateList(colorRes, null);
    }
}
