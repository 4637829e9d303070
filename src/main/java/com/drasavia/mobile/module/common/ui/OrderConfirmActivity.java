/*
 * Shows an order-confirmation web page inside the shared JS-bridge WebView screen, taking the page
 * URL from a JSMakeOrder passed in the launching intent. initUI builds the loading-state helper,
 * the back-button listener, pull-to-refresh and a custom WebView client. initData then reads the
 * order and loads its URL, and it uses the listener that initUI created. While a page loads, both
 * header button areas are hidden, and when it finishes, refreshHeader restores only the left back
 * button. Load failures and successes are forwarded to the RequestLoader1, whose retry comes back
 * through reRequest.
 */
package com.drasavia.mobile.module.common.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.drasavia.henan.R;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.RequestLoader1;
import com.drasavia.mobile.module.common.listener.OnDelayKeyClickListener;
import com.drasavia.mobile.module.common.model.OperType;
import com.drasavia.mobile.support.jsbridge.JsBridgeWebViewActivity;
import com.drasavia.mobile.support.jsbridge.JsBridgeWebViewClient;
import com.drasavia.mobile.support.jsbridge.entity.JSMakeOrder;
import com.drasavia.mobile.support.jsbridge.entity.JsContactCustomInfo;
import com.drasavia.mobile.support.jsbridge.entity.JsShoppingCartInfo;
import com.drasavia.mobile.utils.HeaderHelper;

import java.util.Map;

public class OrderConfirmActivity extends JsBridgeWebViewActivity implements RequestLoader1.JLBRequestListener{
	/**
	 * Intent extra key under which the launcher puts a serialized JSMakeOrder; its url field is
	 * the page shown here.
	 */
	public static final String KEY_ORDER_INFO = "order_info";
	
	/**
	 * Read from the intent in initData; stays null when the extra is missing, and loadHomePage
	 * then loads nothing.
	 */
	private JSMakeOrder mMakeOrder;
	
	private SwipeRefreshLayout srl_;
	
	private RequestLoader1 mRequestLoader;
	
	/**
	 * 头部左侧按钮点击事件
	 */
	private OnDelayKeyClickListener onHeaderLeftClickListener;

	@Override
	public void loadHomePage() {
		// Guards against a missing order extra, so a bare launch leaves the WebView empty instead
		// of dereferencing null.
		if(mMakeOrder != null){
			HttpHelper1.loadUrl(mContext, getWebView(), mMakeOrder.url);
		}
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
	protected Map<String, BridgeHandler> getBridgeHandlers() {
		// No screen-specific bridge handler map is supplied.
		return null;
	}
	
	@Override
	public void initUI(Bundle savedInstanceState) {
    	// The loader drives the loading and error overlay inside ll_animHolder and reports retries
    	// back to this activity through reRequest.
    	mRequestLoader = new RequestLoader1(mContext, findViewById(R.id.ll_animHolder), this);
    	
    	onHeaderLeftClickListener = new OnDelayKeyClickListener(getWebView()) {
   		 
			@Override
			public void onClick(View v) {
				// When the listener's closeSelf flag is set, the back button closes the screen at
				// once instead of running the inherited click handling.
				if(closeSelf){
					finish();
					return;
				}
				
				super.onClick(v);
			}
			
			@Override
			public void onBackKeyPressAtFirstPage() {
				// Back pressed with no earlier page to return to closes the screen.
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
		
	   getWebView().setWebViewClient(new JsBridgeWebViewClient(mContext, getWebView()) {

			@Override
			protected void setTitle(String title) {
				OrderConfirmActivity.this.setTitle(title);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				refreshHeader(url);
				// Ends the pull-to-refresh spinner started by onRefresh once the reloaded page has
				// finished.
				srl_.setRefreshing(false);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Both header button areas are hidden for every load; onPageFinished brings back
				// only the left one via refreshHeader, so the right area stays hidden.
				HeaderHelper.hide(OrderConfirmActivity.this, R.id.ll_header_left_ll);
				HeaderHelper.hide(OrderConfirmActivity.this, R.id.ll_header_right_ll);
			}
			
			@Override
			protected void onLoadingError() {
				// The title is cleared first, then the loader shows its exception view for code
				// 66002.
				setTitle("");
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
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		// Relies on onHeaderLeftClickListener having been created in initUI; before that it would
		// still be null.
		HeaderHelper.setClickListener(this, R.id.ll_header_left_ll, onHeaderLeftClickListener);
		
		Intent intent = getIntent();
		if(intent != null){
			// A missing extra gives null, which just makes loadHomePage a no-op; an extra of
			// another Serializable type would throw ClassCastException at this cast.
			mMakeOrder = (JSMakeOrder) intent.getSerializableExtra(KEY_ORDER_INFO);
			loadHomePage();
		}
	}
	
	@Override
	public void refreshHeader(String mURL) {
		// Re-applied after every finished page because onPageStarted hid the left header area; the
		// URL argument is not used.
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, onHeaderLeftClickListener , R.id.ll_header_left_ll);
	}
	
	@Override
	public void reRequest() {
		// Retry requests from the loader go to refreshCurrentPage, the same call pull-to-refresh
		// uses.
		refreshCurrentPage();
	}
	
	//------------ 以下实现抽象类的抽象方法  ------------
	
	@Override
	public void registMakeOrderJSHandler() {}
	
	/**
	 * This and the following bridge callbacks are empty, so order, header-right, cart and
	 * customer-service events do nothing on this screen.
	 */
	@Override
	public void onRightHeaderClick(OperType operType, CallBackFunction function) {}

	@Override
	public void onShoppingCartChange(JsShoppingCartInfo mShoppingCartInfo) {}
	
	@Override
	public void onContactCustomService(JsContactCustomInfo contactInfo) {}
}
