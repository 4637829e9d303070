/*
 * Shows a web page whose title and address come from the intent extras KEY_TITLE and KEY_URL.
 * initUI clears the WebView cache, enables JavaScript and DOM storage and sets no-cache loading.
 * initData then sets the header title and loads the URL, so initUI must run first. The back key
 * steps through web history before the page closes.
 */
package com.drasavia.mobile.module.common.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.utils.HeaderHelper;

/**
 *  通用网页页面
 */
public class CommonWebActivity extends BaseActivity implements View.OnClickListener{
	
	/** 标题*/
	public static final String KEY_TITLE = "title";
	/** 链接网址*/
	public static final String KEY_URL = "url";
	
	private WebView mWebView;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.a_commonweb);
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
		mWebView = (WebView) findViewById(R.id.webview);
		// Passing true also deletes cached files on disk, not only memory.
		mWebView.clearCache(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Setting any WebViewClient keeps link navigation inside this WebView rather than handing
		// it to an external browser.
		mWebView.setWebViewClient(new MyWebViewClient());
		
		//设置浏览器存储与缓存
		WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE loads every resource from the network and ignores cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setAppCacheEnabled(true);//支持缓存
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// A missing extra comes back as null from getStringExtra.
		Intent intent = getIntent();
		
		// 设置标题
		String title = intent.getStringExtra(KEY_TITLE);
		TextView tv_title = (TextView) findViewById(R.id.header_middle_title);
		tv_title.setText(title);
		
		// 设置网址
		String url = intent.getStringExtra(KEY_URL);
		mWebView.loadUrl(url);
		Logger.e(TAG, "CommonWebActivity：" + url );
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_iv:
			finish();
			break;
			
		default:
			break;
		}
		
	}
	
	public class MyWebViewClient extends WebViewClient {
		public boolean shoudOverViewUrlLoading(WebView view, String url){
			view.loadUrl(url);
			return true;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnTag = false;
		// Back with web history goes back one page and consumes the key; otherwise the default
		// handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			returnTag = true;
		}else{
			returnTag =  super.onKeyDown(keyCode, event);
		}
		return returnTag;
		
	}

}
