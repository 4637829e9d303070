/*
 * Resets a forgotten password by phone: the user requests an SMS code, types it or has it filled
 * in, then submits phone, code and new password. Both requests go through HttpHelper1 tagged with
 * a request code, and the shared mRespHandler switches on that code to parse each reply. A content
 * observer on the SMS provider is registered in initData and unregistered in onDestroy. When a
 * code is sent, a TimeModel counts down on the get-code button for the time the server returns.
 */
package com.drasavia.mobile.module.common.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.Messager;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.library.net.CommonHttpResponseHandler1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.common.model.SpcodeInfo;
import com.drasavia.mobile.module.common.model.TimeModel;
import com.drasavia.mobile.module.common.receiver.SMSContentObserver;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.utils.HeaderHelper;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPwasswordActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request codes that tag each POST so mRespHandler can tell the replies apart; the reset code
	 * also serves as the activity result on success.
	 */
	private static final int HTTP_SPASSWORD_RESET_POST = 6;
	private static final int HTTP_SPCODE_SEND_POST = 9;
	String phone;
	String code;
	String passwd;
	/**
	 * Countdown on the get-code button, built anew on each successful send.
	 */
	TimeModel timeModel;
	private SMSContentObserver observer;
	private EditText edit_phone;
	private EditText edit_forgotten_code;
	private EditText edit_forgotten_pwassword;
	private Button btn_getcode;
	private Button btn_ok;

	@Override
	public void initUI(Bundle savedInstanceState) {
		this.setContentView(R.layout.act_forgotten_password);
		HeaderHelper.setTitle(this, R.id.header_middle_title,
				R.string.forgetpwassword);
		HeaderHelper.initMenu(this, R.id.header_left_iv,
				com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
		btn_getcode = (Button) findViewById(R.id.btn_getcode);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_forgotten_pwassword = (EditText) findViewById(R.id.edit_forgotten_pwassword);
		edit_forgotten_code = (EditText) findViewById(R.id.edit_forgotten_code);
		btn_getcode.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		observer = new SMSContentObserver(this, new Handler());
		// Watches the SMS provider including descendant URIs; each message the observer passes on
		// replaces whatever is in the code field.
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms"), true, observer);
		observer.setOnReceivedMessageListener(new SMSContentObserver.MessageListener() {

			@Override
			public void onReceived(String message) {
				edit_forgotten_code.setText(message);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getcode:
			// Phone is checked for empty, then for format; either failure shows a toast and sends
			// nothing.
			phone = edit_phone.getText().toString();
			if (StringUtil.isEmpty(phone)) {
				Toast.makeText(
						this,
						getResources().getString(R.string.phone_is_not_null),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (!StringUtil.isPhone(phone)) {
					Toast.makeText(
							this,
							getResources().getString(
									R.string.phone_format_fail),
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			spcode_send(phone);

			break;
		case R.id.btn_ok:
			// Checks run in the order phone, code, password, and the first failure returns with
			// its own toast, so a request is sent only when all three pass.
			phone = edit_phone.getText().toString();
			String code = edit_forgotten_code.getText().toString();
			passwd = edit_forgotten_pwassword.getText().toString();
			if (StringUtil.isEmpty(phone)) {
				Toast.makeText(
						this,
						getResources().getString(R.string.phone_is_not_null),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (!StringUtil.isPhone(phone)) {
					Toast.makeText(
							this,
							getResources().getString(
									R.string.phone_format_fail),
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if (StringUtil.isEmpty(code)) {
				Toast.makeText(
						this,
						getResources().getString(R.string.code_is_not_null),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				// The code must be 4 to 10 characters; a 3-character code is rejected, a
				// 6-character one passes.
				if (!(code.length() >= 4 && code.length() <= 10)) {
					Toast.makeText(
							this,
							getResources().getString(
									R.string.code_input_fail),
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

		
			if (StringUtil.isEmpty(passwd)) {
				Toast.makeText(
						this,
						getResources().getString(R.string.pwd_is_not_null),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (!checkString(passwd)) {
					Toast.makeText(
							this,
							getResources()
									.getString(
											R.string.deatils_nickname_update_length_check),
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

			spassword_reset(phone, passwd, code);
			break;
		case R.id.header_left_iv:
			finish();
			break;

		}
	}

	/**
	 * matches() requires the whole string to fit, so the password must be 6 to 20 letters, digits
	 * or underscores; "abc_123" passes, while "abc12" (five characters) and "abc 123" (a space)
	 * fail.
	 */
	private boolean checkString(String registerString) {
		Pattern p = Pattern.compile("[a-zA-Z0-9_]{6,20}");
		Matcher m = p.matcher(registerString);
		return m.matches();
	}

	private void spcode_send(String phone) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("flag", "1");
		
		HttpHelper1.sendPostRequest(mContext, HTTP_SPCODE_SEND_POST,
				"https://api.service.example/uc/spcode/send", params, mRespHandler);
	}

	private void spassword_reset(String phone, String pwd, String code) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		// The code is sent under the key pcode, not code.
		params.put("pcode", code);
		params.put("password", pwd);
		HttpHelper1.sendPostRequest(mContext, HTTP_SPASSWORD_RESET_POST,
				"https://api.service.example/uc/spassword/reset", params, mRespHandler);
	}

	/**
	 * Shared by both requests; each callback switches on the request code given when the request
	 * was sent.
	 */
	private CommonHttpResponseHandler1 mRespHandler = new SimpleHttpResponseHandler1(
			this) {
		@Override
		public void requestSucc(int requestCode, String result, int action) {
			Gson gson = new Gson();
			Logger.e(TAG, "result" + result);

			switch (requestCode) {
			case HTTP_SPCODE_SEND_POST:

				HttpResult<SpcodeInfo> httpResult = gson.fromJson(result,
						new TypeToken<HttpResult<SpcodeInfo>>() {
						}.getType());
				// A parsed reply with no body counts as a failure, the same as a reply that does
				// not parse.
				if (httpResult == null || httpResult.getBody() == null) {
					Messager.showToast(ForgetPwasswordActivity.this,
							R.string.phone_send_code_fail,
							Toast.LENGTH_LONG);
				} else {
					SpcodeInfo spcodeInfo = httpResult.getBody();
					if(spcodeInfo!=null){
						int remains=spcodeInfo.remains;
						// remains is multiplied by 1000, so a value of 60 gives a 60000 ms
						// countdown.
						timeModel=new TimeModel(btn_getcode, remains*1000);
						timeModel.startTime();
						btn_getcode.setBackgroundResource(R.drawable.common_wane_nor_1);
						Messager.showToast(ForgetPwasswordActivity.this,
								R.string.phone_send_code_ok,Toast.LENGTH_SHORT);
					}
				}
				break;
			case HTTP_SPASSWORD_RESET_POST:

				HttpResult<UserInfo> resetResult = gson.fromJson(result,
						new TypeToken<HttpResult<UserInfo>>() {
						}.getType());
				// On failure the server's msg is shown when present; a null parse result or an
				// empty msg falls back to the generic failure string.
				if (resetResult == null || resetResult.getBody() == null) {
					Messager.showToast(
							ForgetPwasswordActivity.this,
							(resetResult == null || StringUtil
									.isEmpty(resetResult.getMsg())) ? getString(R.string.update_user_password_fail)
									: resetResult.getMsg(), Toast.LENGTH_LONG);
				} else {
					// The result code is the same constant as the request code, so the caller
					// receives 6 on success.
					setResult(HTTP_SPASSWORD_RESET_POST);
					finish();
					Messager.showToast(ForgetPwasswordActivity.this,
							R.string.update_user_password_ok,
							Toast.LENGTH_SHORT);
				}

				break;

			}

		}

		@Override
		public void requestError(int requestCode, String result, int errorCode,
				int action) {

			switch (requestCode) {
			case HTTP_SPCODE_SEND_POST:
				// Only these three error codes show a message; any other error code for this
				// request shows nothing.
				switch (errorCode) {
				case 20007:
					Toast.makeText(ForgetPwasswordActivity.this,
							R.string.phone_number_is_invalid,
							Toast.LENGTH_SHORT).show();
					break;
				case 20011:
					Toast.makeText(ForgetPwasswordActivity.this,
							R.string.too_often_please_try_again_later,
							Toast.LENGTH_SHORT).show();
					break;
				case 20021:
					Toast.makeText(ForgetPwasswordActivity.this,
							R.string.update_phone_error_bind_to_the_same_third_party,
							Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			case HTTP_SPASSWORD_RESET_POST:
				// For the reset request the raw result text is shown as the message, or the
				// generic failure string when it is empty.
				Messager.showToast(
						ForgetPwasswordActivity.this,
						StringUtil.isEmpty(result) ? getString(R.string.update_user_password_fail)
								: result, Toast.LENGTH_LONG);
				break;

			}
		}

		@Override
		public void requestException(int requestCode, int exceptionCode,
				String result, Throwable error, int action) {

		}

	};

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy so the pending requests are cancelled and the SMS observer
		// is removed while this screen still exists.
		HttpHelper1.cancel(mContext);
		getContentResolver().unregisterContentObserver(observer);
		super.onDestroy();

	}
}
