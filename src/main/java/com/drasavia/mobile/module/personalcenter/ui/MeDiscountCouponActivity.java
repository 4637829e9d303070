/*
 * Shows the user's owned coupons as a web page inside the JsBridge WebView screen. initUI wires up
 * the loading view, a back listener that finishes the activity once onBackKeyPressAtFirstPage
 * fires, pull-to-refresh, and a WebView client whose page callbacks drive the loading state, the
 * title and the header. Every finished page calls refreshHeader, which puts the back icon and
 * listener back in place. getBridgeHandlers registers a single handler, showRightIcon, through
 * which the page can put a share or edit icon in the header and is called back when that icon is
 * tapped.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.drasavia.henan.R;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.library.net.Apis1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.RequestLoader1;
import com.drasavia.mobile.module.common.listener.OnDelayKeyClickListener;
import com.drasavia.mobile.module.common.model.OperType;
import com.drasavia.mobile.support.jsbridge.JsBridgeWebViewActivity;
import com.drasavia.mobile.support.jsbridge.JsBridgeWebViewClient;
import com.drasavia.mobile.support.jsbridge.entity.JsContactCustomInfo;
import com.drasavia.mobile.support.jsbridge.entity.JsShoppingCartInfo;
import com.drasavia.mobile.utils.HeaderHelper;

import java.util.HashMap;
import java.util.Map;

public class MeDiscountCouponActivity extends JsBridgeWebViewActivity implements RequestLoader1.JLBRequestListener {
	/**
	 * Pull-to-refresh container; its spinner is stopped in onPageFinished.
	 */
	private SwipeRefreshLayout srl_;
	@Override
	public void initUI(Bundle savedInstanceState) {
		// This activity is the loader's listener; its reRequest reloads the page currently shown.
		mRequestLoader = new RequestLoader1(mContext, findViewById(R.id.ll_animHolder), this);
		onHeaderLeftClickListener = new OnDelayKeyClickListener(getWebView()) {

			@Override
			public void onBackKeyPressAtFirstPage() {
				finish();
			}
		};
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, onHeaderLeftClickListener, new int[]{R.id.ll_header_left_ll});
		loadHomePage();
		srl_ = (SwipeRefreshLayout) findViewById(R.id.srl_);
		srl_.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshCurrentPage();
			}
		});

		// Replaces the WebView client; onPageStarted and onPageFinished call super first so the
		// bridge client's own handling still runs.
		getWebView().setWebViewClient(new JsBridgeWebViewClient(this, getWebView()) {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Stops the refresh spinner after any page finishes, then rebuilds the back button
				// for that page.
				if(srl_!=null){
					srl_.setRefreshing(false);
				}
				MeDiscountCouponActivity.this.refreshHeader(url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each new page resets the loader to the content view and hides both header side
				// areas while it loads.
				mRequestLoader.showLoadingSuccPage();
				HeaderHelper.hide(MeDiscountCouponActivity.this, R.id.ll_header_left_ll);
				HeaderHelper.hide(MeDiscountCouponActivity.this, R.id.ll_header_right_ll);
			}

			@Override
			protected void setTitle(String title) {
				MeDiscountCouponActivity.this.setTitle(title);
			}

			@Override
			protected void onLoadingError() {
				// Clears the title and shows the can't-connect error state in the loader view.
				setTitle("");
				mRequestLoader.showLoadingException(Apis1.NetErrorCode.CODE_CAN_NOT_CONNECT_TO_SERVER);
			}

			@Override
			protected void onLoadingSuccess() {
				mRequestLoader.showLoadingSuccPage();
			}
		});
	}
	private RequestLoader1 mRequestLoader;
	private OnDelayKeyClickListener onHeaderLeftClickListener;

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	protected int getWebViewID() {
		return R.id.bwv_webContainer;
	}

	@Override
	public void loadHomePage() {
		HttpHelper1.loadUrl(this, getWebView(), "http://web.vendor.example/optimus/h5/coupon/owned_list");
	}

	@Override
	public void onRightHeaderClick(OperType operType, CallBackFunction function) {
	}

	@Override
	public void onShoppingCartChange(JsShoppingCartInfo mShoppingCartInfo) {
	}

	@Override
	protected Map<String, BridgeHandler> getBridgeHandlers() {
		Map<String, BridgeHandler> bridgeHandlers = new HashMap<String, BridgeHandler>();
		bridgeHandlers.put("showRightIcon", new BridgeHandler() {

			@Override
			public void handler(String data, final CallBackFunction function) {
				// Ignores empty payloads and calls that arrive once mContext is gone; otherwise
				// the data is parsed as JSON into OperType.
				if (!StringUtil.isEmpty(data) && mContext != null) {
					OperType operType = new Gson().fromJson(data, OperType.class);
					// Any oper_type other than oper_share or oper_edit leaves the header
					// unchanged.
					if (operType.oper_type.equals("oper_share")) {
						// Sets the right icon and a click listener that answers the page through
						// the saved CallBackFunction on every tap.
						HeaderHelper.initMenu(mContext, R.id.header_right_iv, R.drawable.delete);
						HeaderHelper.setClickListener(mContext, R.id.header_right_iv, new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								function.onCallBack("你猜::分享");
							}
						});
					} else if (operType.oper_type.equals("oper_edit")) {
						HeaderHelper.initMenu(mContext, R.id.header_right_iv, R.drawable.edit);
						HeaderHelper.setClickListener(mContext, R.id.header_right_iv, new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								function.onCallBack("你猜::编辑");
							}
						});
					}
				}
			}
		});
		return bridgeHandlers;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.act_common_web;
	}

	@Override
	public void onContactCustomService(JsContactCustomInfo contactInfo) {
	}

	@Override
	public void reRequest() {
		// Retrying from the loader's error view does the same as pull-to-refresh and reloads the
		// current page rather than the home page.
		refreshCurrentPage();
	}

	@Override
	public void refreshHeader(String mURL) {
		// The URL argument is not used, so every finished page gets the same back icon and
		// listener.
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, onHeaderLeftClickListener, new int[]{R.id.ll_header_left_ll});
	}
}
