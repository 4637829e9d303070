/*
 * Shows a list of express companies and returns the one the user taps to the caller as a
 * serialized Bill.ExpressInfo. The list comes either from an "expressList" Serializable extra,
 * used as is, or from a POST to the company-list endpoint, whose JSON reply Gson parses into
 * HttpResult<ArrayList<ExpressInfo>>. The AloadingView shows loading when a request starts, an
 * error on failure, the empty state for no items, and content once setUIData fills the adapter.
 * Its retry and empty taps repeat the request. mData is set only by setUIData, and onItemClick
 * indexes it directly.
 */
package com.drasavia.mobile.express.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.express.adapter.ExpressListAdapter;
import com.drasavia.mobile.express.entity.Bill.ExpressInfo;
import com.drasavia.mobile.library.net.CommonHttpResponseHandler1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.loadingview.AloadingView;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.utils.HeaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpressListActivity extends BaseActivity implements OnClickListener,OnItemClickListener {
	ListView mListview;
	/**
	 * Built at field initialization with this activity, before initUI attaches it to the list
	 * view.
	 */
	ExpressListAdapter mAdapter = new ExpressListAdapter(this);
	List<ExpressInfo> mData;
	/**
	 * Extra key for the picked ExpressInfo in the result Intent; SearchActivityNew reads it back
	 * with this same constant.
	 */
	public static final String VALUE = "expressinfo";
	public static final String EXPRESS_LIST = "EXPRESS_LIST";
	private AloadingView loadingLayout;

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.a_common_list);
		HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.express_complist);
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		findViewById(R.id.header_left_iv).setOnClickListener(this);
		mListview = (ListView) findViewById(R.id.listview);
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(this);
		loadingLayout = (AloadingView) findViewById(R.id.loadingview);
		// Retry after an error and a tap on the empty state both start a fresh request.
		loadingLayout.setOnRetryClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				requestData();
			}
		});
		loadingLayout.setOnEmptyClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				requestData();
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// A caller that already holds the list skips the network request; a missing bundle or a
		// null extra falls through to requestData.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			@SuppressWarnings("unchecked")
			List<ExpressInfo> list = (List<ExpressInfo>) b
					.getSerializable("expressList");
			if (list != null) {
				setUIData(list);
				return;
			}
		}
		requestData();
	}

	/**
	 * Callbacks for requestData; each outcome moves loadingLayout to the matching state.
	 */
	CommonHttpResponseHandler1 handler1 = new SimpleHttpResponseHandler1(this) {

		@Override
		public void requestSucc(int requestCode, String responseString,
				int action) {
			initExpressData(responseString);
		}

		@Override
		public void requestError(int requestCode, String responseString,
				int failResponseCode, int action) {

			// Any non-success reply shows the error view, whose retry tap calls requestData again.
			loadingLayout.showError();
		}

		@Override
		public void requestException(int requestCode, int exceptionCode,
				String responseString, Throwable throwable, int action) {
			loadingLayout.showError();
		}

		@Override
		public void requestStart(int requestCode, int action) {
			loadingLayout.showLoading();
		}

	};

	/**
	 * The raw reply is logged before parsing.
	 */
	private void initExpressData(String result) {
		Logger.e("expresslist", result);
		HttpResult<ArrayList<ExpressInfo>> company = new Gson().fromJson(
				result,
				new TypeToken<HttpResult<ArrayList<ExpressInfo>>>() {
				}.getType());
		// Only a code of 0 with a non-null body reaches setUIData. Without a body the list is
		// empty; other responses show the error view.
		if (company != null && company.getCode() == 0) {
			if (company.getBody() != null) {
				setUIData(company.getBody());
			} else {
				loadingLayout.showEmpty();
			}
		} else {
			loadingLayout.showError();
		}
	}

	/**
	 * A null list changes nothing and leaves the view in its current state. Only a non-empty list
	 * replaces mData and the adapter contents.
	 */
	private void setUIData(List<ExpressInfo> list) {
		if (list != null) {
			if (list.size() == 0) {
				loadingLayout.showEmpty();
			} else {
				loadingLayout.showContent();
				mData = list;
				mAdapter.setList(mData);
			}
		}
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes mData because it is the same list that was handed to the adapter.
		ExpressInfo item = mData.get(position);
		Logger.e(TAG, item.toString());
		setResult(RESULT_OK, new Intent().putExtra(VALUE, item));
		finish();
	}

	private void requestData() {
		HashMap<String, String> params = new HashMap<String, String>();
		// No parameters are sent; the reply goes to handler1, which parses it in initExpressData.
		HttpHelper1
				.sendPostRequest(
						mContext,
						Constans.NetRequestCode.SERACH_COMPANYINFO,
						"https://api.service.example/cabzoo/app/express/getlist", params, handler1);
	}
}
