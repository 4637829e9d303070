/*
 * Broadcast receiver that passes the KEY_PAY_RESULT string extra to the subclass's onPayResult.
 */
package com.drasavia.mobile.module.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drasavia.lib.utils.StringUtil;

public abstract class WxPayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String payResult = intent.getStringExtra("KEY_PAY_RESULT");
            // An empty result is dropped without calling onPayResult.
            if (!StringUtil.isEmpty(payResult)) {
                onPayResult(payResult);
            }
        }
    }

    public abstract void onPayResult(String payResult);
}
