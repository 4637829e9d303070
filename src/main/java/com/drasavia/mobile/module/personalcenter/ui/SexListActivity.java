/*
 * Lets the user pick a gender from a fixed three-item list and returns the choice to the caller.
 * initData builds the items and gives SexListAdapter the current gender from the intent for
 * highlighting. A tap returns the chosen SexInfo with result code SEX_RESULT; the back icon
 * finishes without setting a result.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.model.SexInfo;
import com.drasavia.mobile.utils.HeaderHelper;

import java.util.ArrayList;
import java.util.List;

public class SexListActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

	public static final String VALUE = "sexinfo";
	/**
	 * 0x8 is the result code set when an item is chosen.
	 */
	public static final int SEX_RESULT = 0x8;

	private SexListAdapter mAdapter = new SexListAdapter(this);
	private ListView mListview;
	private List<SexInfo> mData;

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.a_common_list);
		HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.deatils_sex);
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		findViewById(R.id.header_left_iv).setOnClickListener(this);
		mListview = (ListView) findViewById(R.id.listview);

		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(this);

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
		// A missing extra defaults to 1, so the item with id 1 is highlighted.
		int gender = getIntent().getIntExtra("gender", 1);
		
		mAdapter.gender = gender;

		// Ids 1, 2 and 0 are what the adapter compares with gender; the list order must match
		// mData because onItemClick looks items up by position.
		List<SexInfo> data = new ArrayList<SexInfo>();

		SexInfo male = new SexInfo();
		male.setId(1);
		male.setName(getString(R.string.male));
		data.add(male);

		SexInfo female = new SexInfo();
		female.setId(2);
		female.setName(getString(R.string.female));
		data.add(female);
		
		SexInfo noSex = new SexInfo();
		noSex.setId(0);
		noSex.setName(getString(R.string.no_sex));
		data.add(noSex);

		mData = data;

		mAdapter.setList(mData);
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SexInfo info = mData.get(position);
		Logger.e(TAG, info.toString());

		// The chosen SexInfo travels under the VALUE key for the caller to read.
		setResult(SEX_RESULT, new Intent().putExtra(VALUE, info));
		finish();
	}

}
