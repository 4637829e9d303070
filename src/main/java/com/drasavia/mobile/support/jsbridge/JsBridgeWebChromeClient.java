/*
 * WebChromeClient base that creates one loading dialog per instance and watches page-load progress
 * on JsBridgeWebView instances, logging each update. Subclasses must report through isPageVisible
 * whether their page is visible.
 */
package com.drasavia.mobile.support.jsbridge;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.library.view.JlbProgressDialog;

public abstract class JsBridgeWebChromeClient extends WebChromeClient {

	private Context mContext;
	JlbProgressDialog webviewLoadingDialog;
	
    public JsBridgeWebChromeClient(Context mContext){
        this.mContext = mContext;
        this.webviewLoadingDialog = new JlbProgressDialog(mContext, mContext.getResources().getString(R.string.xlistview_header_hint_loading));
        // The dialog can be dismissed with the back key but not by touching outside it.
        webviewLoadingDialog.setCancelable(true);
        webviewLoadingDialog.setCanceledOnTouchOutside(false);
    }
    
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Progress from any other WebView type only reaches the superclass.
		if(view != null && view instanceof JsBridgeWebView){
			JsBridgeWebView jsBridgeWebView = (JsBridgeWebView)view;
			Logger.d("lk_test", getClass().getName() +".onProgressChanged:: newProgress = "+newProgress+" webview_visible = "+view.isShown());
			if(newProgress < 100 && !webviewLoadingDialog.isShowing() && isPageVisible()){
			}	
		}
	}
	

    
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        // Alerts fall back to the default WebChromeClient behaviour.
        return super.onJsAlert(view, url, message, result);
    }

	abstract public boolean isPageVisible();
	
}
