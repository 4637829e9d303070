/*
 * Lets the user pick a garden from a list fetched over HTTP and returns the choice to the calling
 * screen. initUI builds the list view and the response handler handler1, and initData then records
 * the caller's gardenId in the adapter and posts the list request. getScholList passes handler1,
 * so the handler must exist before that request is sent. A response with code 0 and a non-empty
 * body is stored through GradenInfoHelper and shown. Tapping a row returns that GardenInfo under
 * VALUE with result code GRADEN_RESULT and closes the screen.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.library.net.CommonHttpResponseHandler1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.GardenInfo;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.personalcenter.dao.GradenInfoHelper;
import com.drasavia.mobile.utils.HeaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GradenListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	/**
	 * Extra key under which the chosen GardenInfo is put into the result Intent.
	 */
	public static final String VALUE="gradeninfo";
	private List<GardenInfo> mData;
	private ListView mListview;
	private GradenListAdapter mAdapter = new GradenListAdapter(this);
	/**
	 * Result code given to setResult when a garden is picked; it is 1, not RESULT_OK, so callers
	 * must check for this value.
	 */
	public static final int GRADEN_RESULT = 1;
	/**
	 * Request code that tags the list request so requestSucc can tell which response arrived.
	 */
	private static final int GET_GARDEN_LIST = 1;
	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.a_common_list);
		HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.graden_list);
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		findViewById(R.id.header_left_iv).setOnClickListener(this);
		mListview = (ListView) findViewById(R.id.listview);
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(this);
		// Only successful responses are acted on; the exception and error callbacks are empty, so
		// a failed request just leaves the list as it was.
		handler1 = new SimpleHttpResponseHandler1(mContext) {
			
			@Override
			public void requestSucc(int requestCode, String responseString, int action) {
				Gson g = new Gson();
				switch (requestCode) {
					case GET_GARDEN_LIST:
							// Parses the reply as an HttpResult wrapping a list of GardenInfo; the
							// TypeToken keeps the generic element type for Gson.
							HttpResult<ArrayList<GardenInfo>> schoolInfos = g.fromJson(responseString, new TypeToken<HttpResult<ArrayList<GardenInfo>>>(){}.getType());
							// The list is shown only when code is 0 and the body has at least one
							// item; an empty body or any other code changes nothing on screen.
							if(schoolInfos!=null&&schoolInfos.getCode()==0&&schoolInfos.getBody()!=null&&schoolInfos.getBody().size()>0){
								setUIData(schoolInfos.getBody());
							}
						break;
				}
			}
			
			@Override
			public void requestException(int requestCode, int exceptionCode, String responseStr, Throwable arg3, int action) {
				
			}
			
			@Override
			public void requestError(int requestCode, String responseString, int msg, int action) {
				
			}
		};
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Defaults to 1 when the caller passes no gardenId; the adapter shades the row whose id
		// matches this value.
		int gardenId = getIntent().getIntExtra("gardenId", 1);
		mAdapter.gardenId=gardenId;
		getScholList();
	}
	
	/**
	 * Response handler created in initUI and passed with each list request.
	 */
	CommonHttpResponseHandler1 handler1;
	private void getScholList() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("app_pkg", Constans.APP_PKG);
		params.put("garden_type", Constans.GARDEN_TYPE);
		params.put("version_id", Constans.VERSION_ID);
		params.put("channel_id", Constans.CHANNEL_ID);
		params.put("device", Constans.DEVICE);
		// Posts the app's fixed identifiers from Constans; the reply comes back to handler1 tagged
		// with GET_GARDEN_LIST.
		HttpHelper1.sendPostRequest(mContext, GET_GARDEN_LIST, "https://api.vendor.example/cabzoo/app/garden/list", params, handler1);
	}

	private void setUIData(List<GardenInfo> list) {
		if(list!=null){
		    mData = list;
			// Stores the fetched list through GradenInfoHelper and then hands it to the adapter
			// for display.
			GradenInfoHelper.setGradenInfos(mContext, mData);
			mAdapter.setList(mData);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.header_left_iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mData, which lines up with the adapter rows because both were set from
		// the same list in setUIData.
		GardenInfo item = mData.get(position);
		Logger.e(TAG,item.toString());
		// Returns the picked GardenInfo under VALUE; putting an object into an Intent requires
		// GardenInfo to be Serializable or Parcelable.
		setResult(GRADEN_RESULT, new Intent().putExtra(VALUE, item));
		finish();
	}
}
