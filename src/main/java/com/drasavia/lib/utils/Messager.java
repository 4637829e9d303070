/*
 * Shows a toast from either a string resource or plain text; the resource overload resolves the
 * text and delegates.
 */
package com.drasavia.lib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts; a duration of 1 is long, anything else short.
 */
public class Messager {

    public static void showToast(Context context, int resId, int duration) {
        // getString throws Resources.NotFoundException for an unknown resId.
        showToast(context, context.getString(resId), duration);
    }

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
