/*
 * Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge, not served). Keeps the handlers by
 * name; a page calls window.JsBridge.callHandler(name, data, callbackId), the registered handler
 * runs on the UI thread with the data, and its answer is handed back to the page through
 * window.JsBridge.onAnswer(callbackId, answer).
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> mHandlers = new HashMap<String, BridgeHandler>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void callHandler(final String name, final String data, final String callbackId) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(name, data, new CallBackFunction() {
                            @Override
                            public void onCallBack(String answer) {
                                loadUrl("javascript:window.JsBridge.onAnswer(" + JSONObject.quote(callbackId) + ","
                                        + JSONObject.quote(answer) + ")");
                            }
                        });
                    }
                });
            }
        }, "JsBridge");
        setWebViewClient(new BridgeWebViewClient());
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(name, handler);
        }
    }

    /** Runs the handler registered under the name; false when there is none. */
    public boolean dispatch(String name, String data, CallBackFunction function) {
        BridgeHandler handler = mHandlers.get(name);
        if (handler == null) {
            return false;
        }
        handler.handler(data, function);
        return true;
    }

    public class BridgeWebViewClient extends WebViewClient {
    }
}
