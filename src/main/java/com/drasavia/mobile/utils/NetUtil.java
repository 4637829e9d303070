/*
 * Reports whether a network is available by delegating to the library's NetUtils check.
 */
package com.drasavia.mobile.utils;

import android.content.Context;

import com.drasavia.lib.utils.NetUtils;

/**
 * Network state.
 */
public class NetUtil {

    public static boolean isNetworkConnected(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }
}
