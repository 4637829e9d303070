/*
 * Shows the user's prize list as a web page inside the JsBridge WebView screen, with the loading
 * view, back listener, pull-to-refresh and header handling set up in initUI. Its WebView client
 * hides both header side areas while a page loads, stops the spinner and rebuilds the back button
 * when it finishes, and maps load errors to the loader's can't-connect state. Its setTitle falls
 * back to the local me_my_prize string when the page gives no title on the prize list address.
 * getBridgeHandlers returns null, so this screen supplies no bridge handlers.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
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

import java.util.Map;

public class MeMyPrizeActivity extends JsBridgeWebViewActivity implements RequestLoader1.JLBRequestListener {
	private RequestLoader1 mRequestLoader;
	private OnDelayKeyClickListener onHeaderLeftClickListener;
	private SwipeRefreshLayout srl_;

	@Override
	public void initUI(Bundle savedInstanceState) {
		// This activity is the loader's listener; its reRequest reloads the current page.
		mRequestLoader = new RequestLoader1(mContext, findViewById(R.id.ll_animHolder), this);
		// Back taps go to this listener, which finishes the activity once
		// onBackKeyPressAtFirstPage fires.
		onHeaderLeftClickListener = new OnDelayKeyClickListener(getWebView()) {

			@Override
			public void onBackKeyPressAtFirstPage() {
				finish();
			}
		};
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, onHeaderLeftClickListener, new int[]{R.id.ll_header_left_ll});
		srl_ = (SwipeRefreshLayout) findViewById(R.id.srl_);
		// Pull-to-refresh reloads the current page; onPageFinished stops the spinner.
		srl_.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshCurrentPage();
			}
		});
		loadHomePage();
		getWebView().setWebViewClient(new JsBridgeWebViewClient(this, getWebView()) {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Both header side areas stay hidden while a page loads; refreshHeader sets the
				// back button up again when the page finishes.
				HeaderHelper.hide(MeMyPrizeActivity.this, R.id.ll_header_right_ll);
				HeaderHelper.hide(MeMyPrizeActivity.this, R.id.ll_header_left_ll);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (srl_ != null) {
					srl_.setRefreshing(false);
				}
				MeMyPrizeActivity.this.refreshHeader(url);
			}

			@Override
			protected void setTitle(String title) {
				// Uses me_my_prize only when the title is empty and the current URL starts with
				// the prize list address; for example, a null title on that list page shows the
				// string, while an empty title on any other page stays empty.
				if (StringUtil.isEmpty(title) && MeMyPrizeActivity.this.getWebView() != null
						&& !StringUtil.isEmpty(MeMyPrizeActivity.this.getWebView().getUrl())
						&& MeMyPrizeActivity.this.getWebView().getUrl().startsWith("http://web.vendor.example/optimus/h5/lottery/gift_list")) {
					title = getString(R.string.me_my_prize);
				}
				MeMyPrizeActivity.this.setTitle(title);
			}

			@Override
			protected void onLoadingError() {
				// This goes through the setTitle override above, so on the prize list address the
				// empty title still becomes me_my_prize.
				setTitle("");
				mRequestLoader.showLoadingException(Apis1.NetErrorCode.CODE_CAN_NOT_CONNECT_TO_SERVER);
			}

			@Override
			protected void onLoadingSuccess() {
				mRequestLoader.showLoadingSuccPage();
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	protected int getWebViewID() {
		return R.id.bwv_webContainer;
	}

	@Override
	public void loadHomePage() {
		HttpHelper1.loadUrl(this, getWebView(), "http://web.vendor.example/optimus/h5/lottery/gift_list");
	}

	@Override
	public void onRightHeaderClick(OperType operType, CallBackFunction function) {
	}

	@Override
	public void onShoppingCartChange(JsShoppingCartInfo mShoppingCartInfo) {
	}

	@Override
	protected Map<String, BridgeHandler> getBridgeHandlers() {
		// No bridge handlers are supplied for this page.
		return null;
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
		// Retrying from the loader's error view reloads the current page, the same as
		// pull-to-refresh.
		refreshCurrentPage();
	}

	@Override
	public void refreshHeader(String mURL) {
		// The URL argument is not used; every finished page gets the same back icon and listener.
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, onHeaderLeftClickListener, new int[]{R.id.ll_header_left_ll});
	}

}
