/*
 * Fetches the account summary by posting to a remote endpoint with no request parameters. The JSON
 * body is unwrapped with JsonUtil and mapped by Gson into a MeAccountInfoNew. That object goes to
 * the listener only when both the raw response and the extracted body are non-empty.
 */
package com.drasavia.mobile.module.henan.model;

import android.content.Context;

import com.google.gson.Gson;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.module.personalcenter.model.MeAccountInfoNew;
import com.drasavia.mobile.utils.JsonUtil;

import org.json.JSONException;

public class MainInteratorImpl implements MainInterator {
    @Override
    public void getAccountInfo(final Context context, final MainListener listener) {
        String url = "https://api.service.example/eten/app/aggr/ucenter";
        final int requestCode = 123456;
        HttpHelper1.sendPostRequest(context, requestCode, url, null, new SimpleHttpResponseHandler1(context) {
            @Override
            public void requestSucc(int requestCode, String response, int action) {
                // An empty response stops here, and the listener is not called.
                if (!StringUtil.isEmpty(response)) {
                    String body = null;
                    try {
                        // If parsing throws JSONException, body stays null, so the emptiness check
                        // below skips the callback.
                        body = JsonUtil.parseBody(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!StringUtil.isEmpty(body)) {
                        // Gson fills MeAccountInfoNew's public fields by matching their names
                        // against the JSON keys.
                        MeAccountInfoNew meAccountInfoNew = new Gson().fromJson(body, MeAccountInfoNew.class);
                        listener.requestSucceed(meAccountInfoNew);
                    }
                }
            }

            @Override
            public void requestError(int requestCode, String msg,
                                     int errorCode, int action) {

            }

            @Override
            public void requestException(int requestCode, int code, String msg, Throwable error, int action) {

            }

        });
    }

}
