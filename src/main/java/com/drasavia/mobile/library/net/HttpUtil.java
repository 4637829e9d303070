/*
 * Posts form parameters with the client inherited from HttpUtil2. It copies the MyRequestParam
 * map, hands the copy to dealCommonParams, maps the url with HttpHelper1.toBackend and sends the
 * request.
 */
package com.drasavia.mobile.library.net;

import android.app.Activity;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Form POSTs with MyRequestParam, through HttpUtil2's shared client and common signed fields.
 */
public class HttpUtil extends HttpUtil2 {

    public static void post(Activity context, String url, MyRequestParam param, ResponseHandlerInterface handler) {
        // Working on a copy leaves the caller's MyRequestParam untouched by anything
        // dealCommonParams adds.
        Map<String, String> params = new HashMap<String, String>(param.getParams());
        dealCommonParams(params);
        client.post(context, HttpHelper1.toBackend(url), new RequestParams(params), handler);
    }
}
