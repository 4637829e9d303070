/*
 * Broadcast receiver that reads an int login-status extra and calls the subclass's login or logout
 * hook.
 */
package com.drasavia.mobile.module.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class LoginStatusChangeReceiver extends BroadcastReceiver {

    public static final  String KEY_CURRENT_LOGIN_STATUS = "KEY_CURRENT_LOGIN_STATUS";
    public static final  int    VALUE_LOGIN_STATUS       = 1;
    public static final  int    VALUE_LOGOUT_STATUS      = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0. Like any value other than 1 and 2, it calls neither hook.
        int status = intent.getIntExtra(KEY_CURRENT_LOGIN_STATUS, 0);
        if (status == VALUE_LOGIN_STATUS) {
            login();
        } else if (status == VALUE_LOGOUT_STATUS) {
            logout();
        }
    }

    public abstract void login();

    public abstract void logout();
}
