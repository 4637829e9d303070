/*
 * Personal-center screen that shows the signed-in user's nickname, phone and avatar, with entries
 * leading to profile details, account enquiry, notices and settings. initUI binds the views and
 * click handlers. initData fills in the user info only when a positive uid is stored in
 * preferences. onResume refills it once whenever the static USER_BASE_INFO_UPDATE_FLAG has been
 * raised. Every navigation target is opened with startActivityForResult, and the header back icon
 * finishes the screen.
 */
package com.drasavia.mobile.module.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.lib.utils.ImageLoader;
import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.module.personalcenter.ui.AccountenquiryActivity;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.UserUtils;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read and cleared in onResume: setting it to true causes one reload of the user info on the
	 * next resume.
	 */
	public static boolean USER_BASE_INFO_UPDATE_FLAG = false;
	public static boolean USER_ACCOUNT_INFO_UPDATE_FLAG = false;

	// 页面元素绑定的属性
	private ImageView iv_defaultHeader, iv_settings;
	private TextView tvName, tvPhone, tv_accountName, tv_phoneNum;
	private RelativeLayout re_my_info, rl_accountQuery, rl_messageCenter,
			rl_updatePassword;

	@Override
	public void onResume() {
		if (USER_BASE_INFO_UPDATE_FLAG) {
			initUserInfo();
			// Cleared after the reload, so later resumes skip it until the flag is set again.
			USER_BASE_INFO_UPDATE_FLAG = false;
		}
		super.onResume();
	}

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.frag_personal);
		HeaderHelper.setTitle(mContext, R.id.header_middle_title,
				R.string.jlb_main_menu_personal);
		HeaderHelper.initMenu(this, R.id.header_left_iv,
				com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, R.id.header_left_iv, this);

		tvName = (TextView) findViewById(R.id.tv_goodsName);
		tvPhone = (TextView) findViewById(R.id.tv_phone);

		re_my_info = (RelativeLayout) findViewById(R.id.re_my_info);
		re_my_info.setOnClickListener(this);

		iv_defaultHeader = (ImageView) findViewById(R.id.iv_defaultHeader);
		tv_accountName = (TextView) findViewById(R.id.tv_accountName);

		rl_messageCenter = (RelativeLayout) findViewById(R.id.rl_msgCenter);
		rl_messageCenter.setOnClickListener(this);
		findViewById(R.id.iv_settings).setOnClickListener(this);
		if (rl_updatePassword != null) {
			rl_updatePassword.setOnClickListener(this);
		}
		rl_accountQuery = (RelativeLayout) findViewById(R.id.rl_accountQuery);
		rl_accountQuery.setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {

		// Only a stored uid above zero triggers loading; otherwise the views keep their layout
		// defaults.
		int uid = PreferenceHelper.readInt(mContext, "key_uid");
		if (uid > 0)
			initUserInfo();
	}

	private void initUserInfo() {
		UserInfo userInfo = UserUtils.getUserInfo();
		// A null user leaves every field untouched.
		if (userInfo != null) {

			// When the nickname is just the phone number, the name row is hidden so the number is
			// not shown twice; for example, phone and nick both "13800000000" hide tvName.
			if (userInfo.getPhone() != null
					&& userInfo.getPhone().equals(userInfo.getNick())) {
				tvName.setVisibility(View.GONE);
			} else {
				tvName.setText(userInfo.getNick());
			}
			// The phone is passed through StringUtil.phoneFormat before display, and the second
			// phone view is filled only when it is non-null.
			tvPhone.setText(StringUtil.phoneFormat(userInfo.getPhone()));
			if (tv_phoneNum != null) {
				tv_phoneNum.setText(StringUtil.phoneFormat(userInfo.getPhone()));
			}
			ImageLoader.display(mContext, userInfo.getAvatar(),iv_defaultHeader);
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_my_info:
			Intent myDeatils = new Intent(mContext, MyDeatilsActivity.class);
			// Each target screen is started with its own request code: 10004 to 10007.
			startActivityForResult(myDeatils, Constans.USER_INFO_DETAIL_REQUEST_CODE);
			break;
		case R.id.rl_accountQuery:
			Intent intent = new Intent(mContext, AccountenquiryActivity.class);
			startActivityForResult(intent, Constans.ACCOUNT_ENQUIRY_REQUEST_CODE);
			break;
		case R.id.header_left_iv:
			finish();
			break;
		case R.id.rl_msgCenter:
			// The notice screen is started with the literal request code 10006 rather than a
			// Constans value.
			startActivityForResult(new Intent(mContext, NoticeActivity.class), 10006);
			break;
		case R.id.iv_settings:
			Intent settingIntent = new Intent(mContext, SettingActivity.class);
			startActivityForResult(settingIntent, Constans.MY_SETTING_REQUEST_CODE);
			break;

		default:
			break;
		}
	}
}
