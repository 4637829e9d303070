/*
 * Converts dp to pixels using the display density, and reads the screen width in pixels.
 */
package com.drasavia.mobile.utils;

import android.content.Context;

/**
 * dp to pixel conversion and screen width.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 gives
        // 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
