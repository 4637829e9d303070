/*
 * Collects what the update check reports about the running app: its package name, the versionCode
 * from the package manager, the channel id held by JlbApp and the device model from Build.MODEL.
 * from returns a filled object, or null if the app's own package info can't be read.
 */
package com.drasavia.mobile.library.versionupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.drasavia.mobile.module.common.base.JlbApp;

import java.io.Serializable;

public class LocalVersionDesc implements Serializable {
    public String pkg_name;
    public int version_code;
    public String channel_id;
    public String device;

    public static LocalVersionDesc from(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            LocalVersionDesc localVersionDesc = new LocalVersionDesc();
            localVersionDesc.pkg_name = context.getPackageName();
            // versionCode is the integer build number, such as 42, not the display name shown to
            // users.
            localVersionDesc.version_code = pi.versionCode;
            localVersionDesc.channel_id = JlbApp.getAppContext().getChannelId();

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            localVersionDesc.device = Build.MODEL;
            return localVersionDesc;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
