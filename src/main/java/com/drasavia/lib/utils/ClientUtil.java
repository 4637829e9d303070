/*
 * Reads facts about the running app's own package from PackageManager: manifest meta-data by key,
 * the package name, and the version code and name. Both version getters share getPackageInfo,
 * which turns a lookup failure into null, so they fall back to 0 or an empty string.
 */
package com.drasavia.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's own package facts: name, version and manifest meta-data.
 */
public class ClientUtil {

    /**
     * Unlike the version getters, a lookup failure here is thrown to the caller.
     */
    public static Object getMetaData(Context context, String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
        // metaData is null when the manifest declares no meta-data, and a missing key also gives
        // null.
        return info.metaData == null ? null : info.metaData.get(key);
    }

    public static String getPackageName(Activity activity) {
        return activity.getPackageName();
    }

    public static int getVersionCode(Activity activity) {
        PackageInfo info = getPackageInfo(activity);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Activity activity) {
        PackageInfo info = getPackageInfo(activity);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 is enough because only the basic fields, versionCode and versionName, are
            // read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
