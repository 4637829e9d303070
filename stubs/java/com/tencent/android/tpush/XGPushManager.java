/*
 * Stand-in for the Tencent XG push SDK (not served). No push service is reached: registering makes
 * a token on the device and answers with it; the token stays with the device after unregistering.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        String token = XGPushConfig.getToken(app);
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            app.getSharedPreferences("xg_push", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        }
        final String answer = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(answer, 0);
            }
        });
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(XGPushConfig.getToken(context), 0);
    }
}
