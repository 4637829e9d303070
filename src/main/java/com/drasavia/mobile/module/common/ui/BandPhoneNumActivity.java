/*
 * Binds a new phone number to the logged-in user in two steps: the entered number is checked and
 * an SMS code is requested, then the number and code are submitted together. Both posts go through
 * HttpHelper1 with the one handler mRespHandler, which picks its branch by the request code passed
 * in. An SMS content observer is registered in initData and unregistered in onDestroy, and it
 * writes any code it reports into the code field. A successful bind stores the new phone, sets
 * SETTING_PHONE_UPDATE_RESULT_CODE and finishes, and onActivityResult passes the same code on when
 * a child page returns it.
 */
package com.drasavia.mobile.module.common.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.Messager;
import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.base.JlbApp;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.common.model.SpcodeInfo;
import com.drasavia.mobile.module.common.model.TimeModel;
import com.drasavia.mobile.module.common.receiver.SMSContentObserver;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.UserUtils;
import com.drasavia.mobile.utils.social.MyToast;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 绑定手机号码 业务类
 */
public class BandPhoneNumActivity extends BaseActivity implements
		View.OnClickListener, Handler.Callback {
	/**
	 * Code input, typed by the user or overwritten by the SMS observer's callback.
	 */
	private EditText et_code;
	/**
	 * 获取验证码
	 */
	private Button btn_getcode;
	/** 请求验证码 */
	private static final int REQUEST_SPCODE_SEND = 1;
	/** 请求 绑定手机真实接口 */
	private static final int REQUEST_SBIND_PHONE_SEND = 2;

	// 验证码倒计时model
	private TimeModel timeModel;
	// 完成
	private Button btn_ok;
	// 用户原手机号码
	private TextView tv_user_phone_number;
	// 用户输入的手机号码
	private EditText etPhoneNum;
	// 验证码
	int pcode;

	/**
	 * Registered in initData and unregistered in onDestroy; those two calls must stay paired.
	 */
	private SMSContentObserver observer;

	/**
	 * Trimmed input, captured again on each get-code or OK click; the bind success branch writes
	 * this value to preferences.
	 */
	String phoneNum;

	@Override
	public void initUI(Bundle savedInstanceState) {

		// The layout must be set before any findViewById below, or the lookups return null.
		View inflate = getLayoutInflater().inflate(R.layout.act_bandphonenum,
				null);
		setContentView(inflate);

		etPhoneNum = (EditText) findViewById(R.id.et_phoneNum);

		HeaderHelper.setTitle(this, R.id.header_middle_title,
				R.string.bandPhoneNum);
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, R.id.header_left_iv, this);

		btn_getcode = (Button) findViewById(R.id.btn_getcode);
		btn_getcode.setOnClickListener(this);

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);

		et_code = (EditText) findViewById(R.id.et_code);

		tv_user_phone_number = (TextView) findViewById(R.id.tv_user_phone_number);

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		observer = new SMSContentObserver(this, new Handler());
		// The true flag also reports changes under child URIs of the SMS provider, not only the
		// root URI.
		getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, observer);
		// Any code the observer reports replaces whatever the user has typed.
		observer.setOnReceivedMessageListener(new SMSContentObserver.MessageListener() {
			@Override
			public void onReceived(String code) {
				et_code.setText(code);
			}
		});
		// Shows the phone currently stored in the app's user info.
		tv_user_phone_number.setText(JlbApp.getAppContext().getUserInfo().getPhone());
	}

	/**
	 * 设置监听事件
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_getcode:

			// Trimmed so stray spaces neither fail isPhone nor the equality check below; for
			// example "  " trims to "" and gives phone_is_not_null.
			phoneNum = etPhoneNum.getText().toString().trim();

			// Checks run in order: empty, format, same as current phone; the first one that fails
			// shows its toast and blocks the request.
			boolean isOk = true;

			if (StringUtil.isEmpty(phoneNum)) {
				MyToast.makeText(this, R.string.phone_is_not_null,
						Toast.LENGTH_SHORT).show();
				isOk = false;
			} else  if (!StringUtil.isPhone(phoneNum)) {
				MyToast.makeText(this, R.string.phone_format_fail,
						Toast.LENGTH_SHORT).show();
				isOk = false;
			} else if (phoneNum.equals(UserUtils.getUserPhone())) {
				MyToast.makeText(this, R.string.cannot_bind_current_phone,
						Toast.LENGTH_SHORT).show();
				isOk = false;
			}

			if (isOk) {
				// 发送验证码
				requestCodeSend();
			}

			break;

		// OK does its own validation and does not require that a code was requested first.
		case R.id.btn_ok:

			// 绑定手机号码
			updatePhoneSend();
			break;

		case R.id.header_left_iv:
			finish();
			break;

		}
	}

	/**
	 * 发送 手机验证 获取验证码
	 */
	private void requestCodeSend() {
		// Sends phoneNum as set by the click that just validated it.
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phoneNum);
		HttpHelper1.sendPostRequest(mContext, REQUEST_SPCODE_SEND,
				"https://api.service.example/uc/spcode/send4register", params, mRespHandler);
	}

	/**
	 * 发送 绑定 手机号码
	 */
	private void updatePhoneSend() {
		// The code is not trimmed, so its length counts spaces; "1234" passes, while "123" or an
		// 11-character string gives code_input_fail.
		String code = et_code.getText().toString();
		phoneNum = etPhoneNum.getText().toString().trim();

		if (StringUtil.isEmpty(phoneNum)) {
			MyToast.makeText(this, R.string.phone_is_not_null,
					Toast.LENGTH_SHORT).show();
		} else if (!StringUtil.isPhone(phoneNum)) {
			MyToast.makeText(this, R.string.phone_format_fail,
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(code)) {
			MyToast.makeText(mContext, R.string.code_is_not_null, Toast.LENGTH_SHORT).show();
		} else if (code.length() < 4 || code.length() > 10) {
			MyToast.makeText(this, R.string.code_input_fail,
					Toast.LENGTH_SHORT).show();
		} else {
			HashMap<String, String> params = new HashMap<>();
			params.put("phone", phoneNum);
			params.put("pcode", code);
			HttpHelper1.sendPostRequest(mContext, REQUEST_SBIND_PHONE_SEND,
					"https://api.service.example/uc/sbind/phone", params, mRespHandler);
		}
	}

	/**
	 * Shared by both requests; REQUEST_SPCODE_SEND and REQUEST_SBIND_PHONE_SEND select the success
	 * branch and the error branch.
	 */
	private SimpleHttpResponseHandler1 mRespHandler = new SimpleHttpResponseHandler1(
			this) {

		@Override
		public void requestSucc(int requestCode, final String responseString,
								int action) {
			switch (requestCode) {
				case REQUEST_SPCODE_SEND:
					// The TypeToken keeps the generic HttpResult<SpcodeInfo> type, so Gson fills
					// the body as SpcodeInfo.
					Type type = new TypeToken<HttpResult<SpcodeInfo>>() {
					}.getType();
					HttpResult<SpcodeInfo> userInfoResult = new Gson().fromJson(responseString,type);
					Logger.e(TAG, "BandPhoneNumActivity.handleMessage:: result = " + responseString);
					// A null body shows no toast and starts no countdown.
					if(userInfoResult.getBody() != null) {
						SpcodeInfo spcodeInfo = userInfoResult.getBody();
						if (spcodeInfo != null) {
							// When is_user_exist is set, a warning toast is shown and no countdown
							// starts.
							if (spcodeInfo.is_user_exist) {
								MyToast.makeText(BandPhoneNumActivity.this,
										R.string.update_phone_error_bind_to_third_party,
										Toast.LENGTH_SHORT).show();
							} else {
								// remains is multiplied by 1000, so a value of 60 gives TimeModel
								// 60000.
								int remain = spcodeInfo.remains;
								timeModel = new TimeModel(btn_getcode,
										remain * 1000);
								timeModel.startTime();
								btn_getcode
										.setBackgroundResource(R.drawable.common_wane_nor_1);
								Messager.showToast(BandPhoneNumActivity.this,
										R.string.phone_send_code_ok, Toast.LENGTH_SHORT);
							}
						}
					}
					break;
				case REQUEST_SBIND_PHONE_SEND: {
					Type userInfoType = new TypeToken<HttpResult<UserInfo>>() {
					}.getType();
					HttpResult<UserInfo> userInfoRes = new Gson().fromJson(responseString, userInfoType);
					// A non-null result with a null body shows nothing and stays open; only a null
					// parse result shows the failure toast.
					if (userInfoRes != null) {
						if(userInfoRes.getBody() != null) {
							Messager.showToast(BandPhoneNumActivity.this, R.string.update_user_phone_ok, Toast.LENGTH_LONG);
							UserInfo info = userInfoRes.getBody();
							// The stored phone comes from the response, but preferences receive
							// the entered phoneNum.
							UserUtils.setPhone(info.getPhone());
							PreferenceHelper.write(mContext, "key_name", phoneNum);
							PersonalActivity.USER_BASE_INFO_UPDATE_FLAG = true;
							// This result is also passed up by onActivityResult.
							setResult(Constans.SETTING_PHONE_UPDATE_RESULT_CODE);
							finish();
						}
					} else {
						Messager.showToast(BandPhoneNumActivity.this, R.string.update_user_phone_fail, Toast.LENGTH_LONG);
					}
					break;
				}
				default:
					break;
			}
		}

		@Override
		public void requestException(int requestCode, int exceptionCode,
									 String responseStr, Throwable throwable, int action) {

		}

		@Override
		public void requestError(int requestCode, String responseString, int err_no,
								 int requestAction) {
			// Error codes not listed under REQUEST_SPCODE_SEND show no message; codes not listed
			// under REQUEST_SBIND_PHONE_SEND fall to the unknown-error toast.
			switch (requestCode) {
				case REQUEST_SPCODE_SEND:
					switch (err_no) {
						case 20007:
							MyToast.makeText(BandPhoneNumActivity.this,
									R.string.phone_number_is_invalid,
									Toast.LENGTH_SHORT).show();
							break;
						case 20011:
							MyToast.makeText(
									BandPhoneNumActivity.this,
									R.string.too_often_please_try_again_later,
									Toast.LENGTH_SHORT).show();
							break;
						case 20020:
							MyToast.makeText(
									BandPhoneNumActivity.this,
									R.string.update_phone_error_bind_to_third_party,
									Toast.LENGTH_SHORT).show();
							break;
						case 20021:
							MyToast.makeText(
									BandPhoneNumActivity.this,
									R.string.update_phone_error_bind_to_the_same_third_party,
									Toast.LENGTH_SHORT).show();
							break;
						default:
							break;
					}
					break;
				case REQUEST_SBIND_PHONE_SEND:
					switch (err_no) {
						case Constans.SID_INVALID:
							MyToast.makeText(BandPhoneNumActivity.this,
									R.string.update_phone_error_not_login,
									Toast.LENGTH_LONG).show();
							break;
						case 20010:
							MyToast.makeText(BandPhoneNumActivity.this, R.string.code_warn,
									Toast.LENGTH_LONG).show();
							break;
						case 20001:
							MyToast.makeText(
									BandPhoneNumActivity.this,
									R.string.update_phone_error_user_not_exists,
									Toast.LENGTH_LONG).show();
							break;
						case 20007:
							MyToast.makeText(
									BandPhoneNumActivity.this,
									R.string.update_phone_error_new_phone_error,
									Toast.LENGTH_LONG).show();
							break;
						case 20020:
							MyToast.makeText(
									BandPhoneNumActivity.this,
									R.string.update_phone_error_bind_to_third_party,
									Toast.LENGTH_LONG).show();
							break;
						case 20022:
							MyToast.makeText(
									BandPhoneNumActivity.this,
									R.string.update_phone_error_bind_to_the_same_third_party,
									Toast.LENGTH_LONG).show();
							break;
						default:
							MyToast.makeText(
									BandPhoneNumActivity.this,
									R.string.update_phone_error_unknown_error,
									Toast.LENGTH_LONG).show();
							break;
					}
					break;
			}
		}
	};

	@Override
	public boolean handleMessage(Message msg) {
		String strJSON = msg.obj.toString();
		Gson gson = new Gson();
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarding SETTING_PHONE_UPDATE_RESULT_CODE closes this page along with the child that returned it and passes the
		// same result to this page's caller.
		switch (resultCode) {
			case Constans.SETTING_PHONE_UPDATE_RESULT_CODE:
				setResult(resultCode);
				finish();
				break;
			default:
				break;
		}
		// Called after the switch, including after finish() has been requested.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the observer stops getting callbacks once the page
		// is gone.
		getContentResolver().unregisterContentObserver(observer);
		super.onDestroy();
	}
}
