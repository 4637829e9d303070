/*
 * Receives the intent the WeChat SDK opens this activity with, and lets the SDK parse it and call
 * back onResp. The activity then closes, so the payment outcome leaves only through the broadcast
 * sent from onResp.
 */
package com.drasavia.henan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.drasavia.mobile.library.net.Apis1;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's pay callback: passes WeChat's answer on as the broadcast com.drasavia.pay.weixin.result
 * with KEY_PAY_RESULT VALUE_PAY_SUCCESS, VALUE_PAY_CANCEL or VALUE_PAY_FAILED.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID").handleIntent(getIntent(), this);
        // Finishing right away means the activity never shows a screen of its own.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 counts as success and -2 as a user cancel; any other code, for example -1,
        // falls through to the failed value.
        String result = resp.errCode == 0 ? "VALUE_PAY_SUCCESS" : resp.errCode == -2 ? "VALUE_PAY_CANCEL" : "VALUE_PAY_FAILED";
        sendBroadcast(new Intent(Apis1.BroadCastAction.ACTION_WEIXIN_PAY_RESULT).putExtra("KEY_PAY_RESULT", result));
    }
}
