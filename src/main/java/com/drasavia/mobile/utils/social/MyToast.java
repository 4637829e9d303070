package com.drasavia.mobile.utils.social;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts made with the application context, so they outlive the screen.
 */
public class MyToast {

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context.getApplicationContext(), resId, duration);
    }
}
