/*
 * Static device helpers: hiding the soft keyboard, a model/SDK/screen summary for logs, the
 * ANDROID_ID as an identifier, and the screen size in pixels. Width and height both come from the
 * context's resource DisplayMetrics through metrics(). getDeviceInfo, getScreenSize and
 * printDeviceInfo build their text from those two values.
 */
package com.drasavia.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drasavia.lib.log.Logger;

/**
 * Device facts: model, identifier, screen size, and the soft keyboard.
 */
public class DeviceUtil {

    public static void closeKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a view there is no window token to hide the keyboard from, so the call is
        // skipped.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getDeviceInfo(Context context) {
        // Produces text such as "model=X1, sdk=30, screen=1080x2340", with the width before the
        // height.
        return "model=" + Build.MODEL + ", sdk=" + Build.VERSION.SDK_INT + ", screen=" + getScreenWidth(context) + "x"
                + getScreenHight(context);
    }

    /**
     * The IMEI is not readable by apps any more; the ANDROID_ID stands for the device.
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id becomes an empty string, so callers can concatenate it without a check.
        return id == null ? "" : id;
    }

    public static String getPN() {
        return Build.MODEL;
    }

    public static int getScreenHight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static String getScreenSize(Activity activity) {
        // Same "WxH" form as the screen part of getDeviceInfo.
        return getScreenWidth(activity) + "x" + getScreenHight(activity);
    }

    public static void printDeviceInfo(Context context) {
        Logger.i("DeviceUtil", getDeviceInfo(context));
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
