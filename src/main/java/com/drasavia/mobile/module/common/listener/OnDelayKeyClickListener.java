/*
 * Handles a header back-button click for a WebView. A click that comes less than 500 ms after the
 * last accepted one is ignored. An accepted click hides the keyboard, then moves the WebView back
 * one page, or calls the subclass hook when the WebView is at its first page.
 */
package com.drasavia.mobile.module.common.listener;

import android.view.View;
import android.webkit.WebView;

import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.DeviceUtil;

/**
 * 为webview添加HeaderView的返回键的监听处理。目前的处理原则处理原则:
 * 1. 如果WebView.canGoBack == true, 那么执行WebView.goBack()方法,返回上个页面。
 * 2. 如果webView.canGoBack == false，说明处于root view，此时执行onBackKeyPressAtFirstPage()方法，由子类实现。
 */
public abstract class OnDelayKeyClickListener implements View.OnClickListener {

    private WebView        webView;
    private long lastClickTime               = 0;
    private static final long KEY_PRESS_DELAY = 500;

    public OnDelayKeyClickListener(WebView webView) {
        if(webView == null) {
            throw new IllegalArgumentException("WebView should not be null...");
        }
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        Logger.d("lk_test", getClass().getName() + ".onClick:: run...");

        // lastClickTime starts at 0, so the first click passes. Only accepted clicks reset it, so
        // a click 300 ms after an accepted one is dropped and a click 500 ms after it goes
        // through.
        if ((System.currentTimeMillis() - lastClickTime) >= KEY_PRESS_DELAY) {
            DeviceUtil.closeKeyboard(v.getContext(),v);
            lastClickTime = System.currentTimeMillis();

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                onBackKeyPressAtFirstPage();
            }
        }
    }

    /**
     * webview中的网页退到了root view之后，再次点击返回键之后的回调
     */
    public abstract void onBackKeyPressAtFirstPage();
}
