/*
 * Shows courier and express company pages in a ViewPager, with a RadioGroup as tabs and two bar
 * views under them marking the active tab. A tap on a tab or a swipe both end in setTab: a swipe
 * checks the matching radio button, and onCheckedChanged calls setTab, which moves the pager and
 * updates selected states and bar colours. The header's right item shows the city name read from
 * preferences and is reread when a child returns result code 102.
 */
package com.drasavia.mobile.module.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.drasavia.henan.R;
import com.drasavia.lib.app.BaseFragmentActivity;
import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.mobile.utils.HeaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 叫快递页面
 * 
 * @Note 包含 快递员(CourierFragment) 和 快递公司(ExpressCompanyFragment) 两个页面
 */
public class CallExpressActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	private RadioGroup callExpressRadioGroup;
	private ViewPager callExpressViewPager;
	/** 快递员索引*/
	private static final int POSITION_COURIER = 0;
	/** 快递公司索引*/
	private static final int POSITION_EXPRESS_COMPANY = 1;
	/**
	 * Bar under the courier tab, yellow when active and gray_cc otherwise; v2 does the same for
	 * the company tab.
	 */
	private View v1;
	private View v2;
	private String cityCode;
	private String cityName;
	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.act_callexpress);
		v1 = findViewById(R.id.v1);
		v2 = findViewById(R.id.v2);

		cityCode = PreferenceHelper.readString(mContext, "key_city_code", "");
		cityName = PreferenceHelper.readString(mContext, "key_city_name", "");
		callExpressViewPager = (ViewPager) findViewById(R.id.jlb_call_express_vp);
		// The list order must match POSITION_COURIER (0) and POSITION_EXPRESS_COMPANY (1).
		callExpressViewPager.setAdapter(new MainPager(getSupportFragmentManager(), createFragment()));
		callExpressRadioGroup = (RadioGroup) findViewById(R.id.jlb_call_express_rg_menu);
		callExpressRadioGroup.setOnCheckedChangeListener(this);
		// A swipe checks the page's tab, whose listener moves the bars.
		callExpressViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Any position other than POSITION_COURIER checks the company tab.
				callExpressRadioGroup.check(position == POSITION_COURIER ? R.id.jlb_courier_menu_rb : R.id.jlb_express_company_menu_rb);
			}
		});
		HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.callExpress);
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
		HeaderHelper.setTitle(this, R.id.header_right_iv, cityName);
		HeaderHelper.setClickListener(this, R.id.header_right_iv, this);

		// 第一次进来默认快递员界面
		setTab(POSITION_COURIER);

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.jlb_courier_menu_rb:
			setTab(POSITION_COURIER);
			break;
		case R.id.jlb_express_company_menu_rb:
			setTab(POSITION_EXPRESS_COMPANY);
			break;
		}
	}

	/**
	 * The swipe-check-setTab chain stops here because ViewPager does not fire onPageSelected again
	 * when setCurrentItem asks for the page already shown.
	 */
	private void setTab(int position) {
		callExpressViewPager.setCurrentItem(position);
		// A position other than 0 or 1 only moves the pager and leaves the highlight unchanged.
		if(position == POSITION_COURIER){
			findViewById(R.id.jlb_courier_menu_rb).setSelected(true);
			findViewById(R.id.jlb_express_company_menu_rb).setSelected(false);
			v1.setBackgroundResource(R.color.yellow);
			v2.setBackgroundResource(R.color.gray_cc);
		}else if(position == POSITION_EXPRESS_COMPANY){
			findViewById(R.id.jlb_courier_menu_rb).setSelected(false);
			findViewById(R.id.jlb_express_company_menu_rb).setSelected(true);
			v1.setBackgroundResource(R.color.gray_cc);
			v2.setBackgroundResource(R.color.yellow);
		}

	}
	private List<Fragment> createFragment(){
		List<Fragment> lists = new ArrayList<>();
		lists.add(new CourierFragment());
		lists.add(new ExpressCompanyFragment());
		return lists;
		
	}
	
	/**
	 * A null list makes the adapter report zero pages.
	 */
	class MainPager extends FragmentPagerAdapter{
		List<Fragment> mFragments;
		public MainPager(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.mFragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments == null ? null : mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments == null ? 0 : mFragments.size();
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(resultCode) {
			// Rereads only the city name and puts it in the header's right item.
			case 102:
				cityName = PreferenceHelper.readString(mContext, "key_city_name", "");
				HeaderHelper.setTitle(this, R.id.header_right_iv, cityName);
				break;
		}
	}
}
