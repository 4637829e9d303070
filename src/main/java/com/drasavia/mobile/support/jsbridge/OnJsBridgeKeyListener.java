/*
 * Turns a Back key press on a WebView into history navigation and ignores repeat presses within
 * 500 ms. When there is no history left, the subclass decides whether Back is consumed.
 */
package com.drasavia.mobile.support.jsbridge;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.drasavia.lib.log.Logger;

public abstract class OnJsBridgeKeyListener implements View.OnKeyListener {

    private static final long CLICK_DELAY=500;
    private long lastClickTime;

    /**
     * Returning true consumes Back when the WebView has no page to go back to.
     */
    public abstract boolean isInterceptWhenCanNotGoBack();

    public abstract String interceptHomeURL();

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean flag = false;
        if (v instanceof WebView) {
            WebView webView = (WebView) v;
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                // A Back press within 500 ms of the last goBack is consumed without navigating, so
                // a quick double press moves back only one page.
                if (System.currentTimeMillis()-lastClickTime<CLICK_DELAY){
                    flag=true;
                }else{
                    lastClickTime=System.currentTimeMillis();
                    webView.goBack();
                    flag = true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (isInterceptWhenCanNotGoBack()) {
                    Logger.d("lk_test",getClass().getName()+".onKey:: intercept the back down press... url=["+webView.getUrl()+"]");
                    flag = true;
                } else {
                    Logger.d("lk_test",getClass().getName()+".onKey:: do not intercept the back down press... url=["+webView.getUrl()+"]");
                }
            }
        }
        // Key-up events, other keys and views that are not a WebView leave the flag false, so they
        // pass on to other handlers.
        return flag;
    }
}
