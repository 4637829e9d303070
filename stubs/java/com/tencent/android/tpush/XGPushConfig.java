/*
 * Stand-in for the Tencent XG push SDK (not served): the device token, made on the device.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    public static void enableDebug(Context context, boolean debug) {
    }

    /** The token of this device once registered, else "". */
    public static String getToken(Context context) {
        return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE).getString("token", "");
    }
}
