/*
 * Connects a WebView's page lifecycle to subclasses. It creates a loading dialog for them to use
 * and remembers the URL of the last load error. When a page finishes it reports success with the
 * page title, or failure with an empty title and a blanked body. Links with the tel: scheme open a
 * confirm-then-call prompt instead of loading.
 */
package com.drasavia.mobile.support.jsbridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.library.view.JlbProgressDialog;
import com.drasavia.mobile.utils.AppUtil;

public abstract class JsBridgeWebViewClient extends BridgeWebView.BridgeWebViewClient {

    protected JlbProgressDialog webviewLoadingDialog;
    private Activity mContext;

    /**
     * Set by onReceivedError and cleared by onPageStarted. A non-empty value when onPageFinished
     * runs marks the load as failed.
     */
    protected String pageErrorURL;
    /**
     * Time of the last load error. onPageStarted uses it to decide whether the error still belongs
     * to the current load.
     */
    protected long errorTimeStamp;

    public JsBridgeWebViewClient(Activity mContext, BridgeWebView bridgeWebView) {
        // BridgeWebViewClient is an inner class of BridgeWebView, so its constructor must be
        // called on that enclosing instance.
        bridgeWebView.super();
        this.mContext = mContext;
        webviewLoadingDialog = new JlbProgressDialog(mContext, mContext.getResources().getString(R.string.xlistview_header_hint_loading));
    }

    protected abstract void onLoadingSuccess();

    protected abstract void onLoadingError();

    protected abstract void setTitle(String title);

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.d("lk_test", "cuowuyemian:: onPageStarted run...");
        // A start within 500 ms of an error keeps the error URL. For example, errorTimeStamp 1000
        // and now 1300 keep it, so the finish still reports failure. A start after 500 ms counts
        // as a fresh load.
        if (System.currentTimeMillis() - errorTimeStamp > 500) {
            pageErrorURL = null;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.d("lk_test", "cuowuyemian:: onPageFinished run...");
        super.onPageFinished(view, url);
        if (view != null) {
            if (StringUtil.isEmpty(pageErrorURL)) {
                setTitle(view.getTitle());
            } else {
                setTitle("");
                // Empties the body of whatever the WebView rendered for the failed load.
                view.loadUrl("javascript:document.body.innerHTML=\"\"");
            }
        }
        if (StringUtil.isEmpty(pageErrorURL)) {
            onLoadingSuccess();
        } else {
            onLoadingError();
        }
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, java.lang.String description, java.lang.String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        view.loadUrl("javascript:document.body.innerHTML=\"\"");
        pageErrorURL = failingUrl;
        errorTimeStamp = System.currentTimeMillis();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        // "tel:" has 4 characters, so "tel:123" yields "123". Returning true keeps the WebView
        // from loading the URL.
        if (!StringUtil.isEmpty(url) && url.startsWith("tel:")) {
            AppUtil.callPhoneWithPrompt(mContext, url.substring(4));
            result = true;
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }

}
