/*
 * Generic full-screen web container that loads a URL, passed as a string intent extra, into the
 * JS-bridge WebView. initUI sets up the loading overlay, the back listener, pull-to-refresh and a
 * WebView client, and initData then reads the URL and loads it. Each page load hides both header
 * button areas. Each finished load stops the refresh spinner and restores the left back button
 * through refreshHeader. Loading errors and successes switch the RequestLoader1 overlay, and its
 * retry calls reRequest, which, like pull-to-refresh, goes to refreshCurrentPage.
 */
package com.drasavia.mobile.module.common.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.RequestLoader1;
import com.drasavia.mobile.module.common.listener.OnDelayKeyClickListener;
import com.drasavia.mobile.module.common.model.OperType;
import com.drasavia.mobile.support.jsbridge.JsBridgeWebViewActivity;
import com.drasavia.mobile.support.jsbridge.JsBridgeWebViewClient;
import com.drasavia.mobile.support.jsbridge.entity.JsContactCustomInfo;
import com.drasavia.mobile.support.jsbridge.entity.JsShoppingCartInfo;
import com.drasavia.mobile.utils.HeaderHelper;

import java.util.Map;

public class PageContainerActivity extends JsBridgeWebViewActivity implements RequestLoader1.JLBRequestListener{
	
	/**
	 * String extra holding the URL of the first page to show.
	 */
	public static final String KEY_HOME_URL = "home_url";
	
	/**
	 * Set in initData; null if the extra is absent, and loadHomePage passes it to HttpHelper1 as
	 * is.
	 */
	private String homeURL;
	
	private SwipeRefreshLayout srl_;
	
	private RequestLoader1 mRequestLoader;
	
	/**
	 * 头部左侧按钮点击事件
	 */
	private OnDelayKeyClickListener onHeaderLeftClickListener;

	@Override
	public void initUI(Bundle savedInstanceState) {
    	mRequestLoader = new RequestLoader1(mContext, findViewById(R.id.ll_animHolder), this);
    	
    	// Unlike the order screen, this listener has no closeSelf shortcut; it only overrides what
    	// happens when back is pressed on the first page.
    	onHeaderLeftClickListener = new OnDelayKeyClickListener(getWebView()) {
   		 
			@Override
			public void onBackKeyPressAtFirstPage() {
				finish();
			}
		};
    	
		srl_ = (SwipeRefreshLayout) findViewById(R.id.srl_);
		srl_.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(){
				refreshCurrentPage();
			}
		});
		
		getWebView().setWebViewClient(new JsBridgeWebViewClient(this, getWebView()) {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Header buttons are hidden during every load, including in-page navigations, and
				// only the left one is restored in onPageFinished.
				HeaderHelper.hide(PageContainerActivity.this, R.id.ll_header_right_ll);
				HeaderHelper.hide(PageContainerActivity.this, R.id.ll_header_left_ll);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Stopping the spinner here ends a pull-to-refresh once the refreshed page has
				// loaded, and only then is the back button re-installed.
				srl_.setRefreshing(false);
				refreshHeader(url);
			}
			
			@Override
			protected void setTitle(String title) {
				PageContainerActivity.this.setTitle(title);
			}

			@Override
			protected void onLoadingError() {
				setTitle("");
				// The title is cleared first, then the loader shows its exception view for code
				// 66002.
				mRequestLoader.showLoadingException(66002);
			}
			
			@Override
			protected void onLoadingSuccess() {
				mRequestLoader.showLoadingSuccPage();
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if(intent != null){
			homeURL = intent.getStringExtra(KEY_HOME_URL);
			// Logs the received URL, null included, under the lk_test tag so launches can be
			// traced.
			Logger.d("lk_test", getClass().getName() + ".initData:: homeURL = " + homeURL);
			loadHomePage();
		}else{
			Logger.d("lk_test", getClass().getName() + ".initData:: intent is null");
		}
	}
	
	
	@Override
	protected void onResume() {
		//设置刷新的拦截功能
		setInterceptRefresh(true);
		
		// Interception is switched on before super.onResume(), so it is already set when the base
		// class's resume code runs, and it is re-applied on every resume.
		super.onResume();
	}
	
	@Override
	public void loadHomePage() {
		// Called from initData after homeURL is read; it loads exactly that URL each time.
		HttpHelper1.loadUrl(mContext, getWebView(), homeURL);
	}
	
	@Override
	public void refreshHeader(String mURL) {
		// The URL parameter is ignored; every finished page gets the same back icon and listener.
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, onHeaderLeftClickListener , R.id.ll_header_left_ll);
	}
	
	@Override
	protected int getLayoutResource() {
		return R.layout.act_common_web;
	}
	
	@Override
	protected int getWebViewID() {
		return R.id.bwv_webContainer;
	}
	
	@Override
	public void reRequest() {
		// Retry from the loader's error view uses the same refreshCurrentPage call as
		// pull-to-refresh.
		refreshCurrentPage();
	}
	
	//------------ 以下实现抽象类的抽象方法  ------------
	
	@Override
	protected Map<String, BridgeHandler> getBridgeHandlers() {
		// No page-specific bridge handlers are provided.
		return null;
	}

	@Override
	public void registMakeOrderJSHandler() {}
	
	/**
	 * These bridge callbacks do nothing on this screen.
	 */
	@Override
	public void onRightHeaderClick(OperType operType, CallBackFunction function) {}
	
	@Override
	public void onShoppingCartChange(JsShoppingCartInfo mShoppingCartInfo) {}
	
	@Override
	public void onContactCustomService(JsContactCustomInfo contactInfo) {}
}
