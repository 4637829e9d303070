/*
 * Drives a phone sign-up screen that works in one of two modes, chosen by the boolean "thirdLogin"
 * launch extra: a plain registration with a password, or binding a phone number to a stored social
 * login account. The user first asks for an SMS code, and the screen fills it in when an SMS
 * content observer reports one. Each code response starts a countdown on the code button. The
 * register button checks the form and the agreement toggle, then posts either the plain
 * registration or the binding request. One response handler dispatches every reply by request
 * code, and a successful registration returns the phone number to the caller.
 */
package com.drasavia.mobile.module.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.ClientUtil;
import com.drasavia.lib.utils.DeviceUtil;
import com.drasavia.lib.utils.Messager;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.library.net.CommonHttpResponseHandler1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleDialogHttpResponseHandler1;
import com.drasavia.mobile.library.view.JlbSpinner;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.CommunityInfo;
import com.drasavia.mobile.module.common.model.GardenInfo;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.common.model.SpcodeInfo;
import com.drasavia.mobile.module.common.model.TimeModel;
import com.drasavia.mobile.module.common.receiver.SMSContentObserver;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.utils.DialogUtil;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.UserUtils;
import com.drasavia.mobile.utils.social.SocialInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	
	  private final static int GET_GARDEN_LIST = 1;
	  private final static int GET_COMMUNITY_LIST = 2;
	private LinearLayout re_register_protocol;

	private TextView tv_protocol;

	private TextView tv_read;

	private ImageButton iv_agress;

	/**
	 * Agreement state; starts true, each tap on iv_agress or tv_read flips it and swaps the button
	 * background, and registration is refused while it is false.
	 */
	private boolean flag = true;

	private Button btn_getcodes;

	private Button btn_register;

	private static final int REQUEST_SREGISTER_PHONE = 8;

	private static final int REQUEST_SPCODE_SEND = 9;

	private static final int REQUEST_SPCODE_SEND4 = 10;

	/**
	 * Phone, code and password as last read from the form on a click; passwd is only refreshed
	 * when the password rule runs, so it can keep an earlier value or stay null.
	 */
	private String name;
	private String passwd;
	private String code;
	private EditText edit_phone;
	private EditText edit_pwassword;
	private View view_enterPasswordLine;
	private EditText edit_code;
	/**
	 * Binds views and listeners only; the title and whether the password row shows are set later
	 * in initData from the launch intent. The phone and code fields use the phone input class so a
	 * phone keypad appears.
	 */
	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.frag_register);
		HeaderHelper.initMenu(this, R.id.header_left_iv,
				com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_code = (EditText) findViewById(R.id.edit_code);
		edit_pwassword = (EditText) findViewById(R.id.edit_pwassword);
		view_enterPasswordLine = findViewById(R.id.view_enterPasswordLine);
		btn_getcodes = (Button) findViewById(R.id.btn_getcode);
		btn_register = (Button) findViewById(R.id.btn_register);
		iv_agress = (ImageButton) findViewById(R.id.iv_agress);
		tv_protocol = (TextView) findViewById(R.id.tv_protocol);
		tv_read = (TextView) findViewById(R.id.tv_read);
		tv_read.setOnClickListener(this);
        rl_select_school  = (RelativeLayout) findViewById(R.id.rl_select_school);
        rl_select_community  = (RelativeLayout) findViewById(R.id.rl_select_community);
        tv_show_school = (TextView) findViewById(R.id.tv_show_school);
        tv_show_community = (TextView) findViewById(R.id.tv_show_community);
        tv_show_school.setOnClickListener(this);
        tv_show_community.setOnClickListener(this);
        rb_select_school = (RadioButton) findViewById(R.id. rb_select_school);
        rb_select_community = (RadioButton) findViewById(R.id. rb_select_community);
        rb_select_school.setOnClickListener(this);
        rb_select_community.setOnClickListener(this);
        schoolSpinner = (JlbSpinner<GardenInfo>) findViewById(R.id.sp_school);
        communitySpinner = (JlbSpinner<CommunityInfo>) findViewById(R.id.sp_community);
		re_register_protocol = (LinearLayout) findViewById(R.id.re_register_protocol);
		btn_getcodes.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		iv_agress.setOnClickListener(this);
		re_register_protocol.setOnClickListener(this);
		tv_protocol.setOnClickListener(this);

		edit_phone.setInputType(InputType.TYPE_CLASS_PHONE);
		edit_code.setInputType(InputType.TYPE_CLASS_PHONE);

	}

	/**
	 * Reads the thirdLogin extra into socialInfo, which then drives every later step: the title,
	 * whether the password row shows, which code endpoint onClick calls and which submit request
	 * runs.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {

		socialInfo = getIntent().getBooleanExtra("thirdLogin", false);

		if (socialInfo) {
			HeaderHelper.setTitle(this, R.id.header_middle_title,
					R.string.bandPhoneNum);
			edit_pwassword.setVisibility(View.GONE);
			view_enterPasswordLine.setVisibility(View.GONE);
		} else {
			HeaderHelper.setTitle(this, R.id.header_middle_title,
					R.string.register);
			edit_pwassword.setVisibility(View.VISIBLE);
			view_enterPasswordLine.setVisibility(View.VISIBLE);
		}
		// The observer watches the SMS content URI, including descendants, and its listener writes
		// each code it reports into edit_code; it stays registered until onDestroy.
		observer = new SMSContentObserver(this, new Handler());
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms"), true, observer);
		observer.setOnReceivedMessageListener(new SMSContentObserver.MessageListener() {
			
			@Override
			public void onReceived(String code) {
				edit_code.setText(code);
			}
		});
	       
	}
	 /**
	  * True when launched for a social login; reset to false in onDestroy.
	  */
	 boolean socialInfo;

	 /**
	  * Sends the social account fields as one JSON object in the bindinfo parameter, next to the
	  * new phone, code and password. phone appears both inside bindinfo and on its own, and both
	  * copies come from socialInfo.phone, which onClick sets to the typed number first. A
	  * JSONException propagates to onClick, where it is caught and logged.
	  */
	 private static void sRegisterBinding(Activity context, SocialInfo socialInfo,
				String pcode, String password, CommonHttpResponseHandler1 handler)
				throws JSONException {
			HashMap<String, String> params = new HashMap<String, String>();
			JSONObject bindinfo = new JSONObject();
			bindinfo.put("platform", socialInfo.platform.toString());
			bindinfo.put("open_id", socialInfo.open_id);
			bindinfo.put("access_token", socialInfo.access_token);
			bindinfo.put("expires_in", socialInfo.expires_in);
			bindinfo.put("nick", socialInfo.nick);
			bindinfo.put("phone", socialInfo.phone);
			bindinfo.put("avatar", socialInfo.avatar);

			params.put("bindinfo", bindinfo.toString());
			params.put("phone", socialInfo.phone);
			params.put("pcode", pcode);
			params.put("password", password);

			// Package, device and build metadata go only with the binding; the plain registration
			// request sends none of these.
			params.put("pkg_name", ClientUtil.getPackageName(context));
			params.put("imei", DeviceUtil.getIMEI(context));
			params.put("device", DeviceUtil.getPN());
			params.put("channel_id", Constans.CHANNEL_ID);// 渠道ID
			params.put("version_id", Constans.VERSION_ID);// 版本ID
			// Request code SREGISTER_BINDING must stay equal to the case labels in mRespHandler's
			// success and error switches.
			HttpHelper1.sendPostRequest(context, Constans.SREGISTER_BINDING,
					"https://api.service.example/uc/sregister/binding", params, handler);
		}
	
	 /**
	  * Garden picked in the school spinner; set only by the spinner's item listener.
	  */
	 private GardenInfo schoolInfo;
		private JlbSpinner<GardenInfo> schoolSpinner;

		private JlbSpinner<CommunityInfo> communitySpinner;

		private TextView tv_show_school, tv_show_community;
		private RadioButton rb_select_school, rb_select_community;
		private RelativeLayout rl_select_school, rl_select_community;
		/**
		 * Last non-empty garden list received for GET_GARDEN_LIST.
		 */
		ArrayList<GardenInfo> mSchoolInfos;
		
	/**
	 * Returns at once on null or empty input. Otherwise the spinner gets the full list through
	 * setList and the adapter built here through setAdapter, and a listener stores each picked
	 * item in schoolInfo and shows its toString in tv_show_school.
	 */
	private void initShoolInfo(ArrayList<GardenInfo> schoolInfos) {
		if (schoolInfos == null || schoolInfos.isEmpty()) {
			return;
		}
		ArrayList<GardenInfo> infos = new ArrayList<GardenInfo>();
		for (GardenInfo info : infos) {
			if (info.getType() == locationType) {
				
			}
			infos.add(info);
		}
		schoolAdapter = new ArrayAdapter<GardenInfo>(mContext,
				android.R.layout.simple_spinner_item, infos);
		schoolSpinner.setList(schoolInfos);
		schoolSpinner.setAdapter(schoolAdapter);

		schoolSpinner.setLister(new JlbSpinner.JlbSpinnerItemClickListener() {
			@Override
			public void onItemClick(Object o) {
				schoolInfo = (GardenInfo) o;
				tv_show_school.setText(schoolInfo.toString());
			}
		});
	}

	private ArrayAdapter<GardenInfo> schoolAdapter;
	/**
	 * Starts at 13402 and is set to 13402 or 13401 by the two show-text clicks just before the
	 * matching spinner opens; initShoolInfo compares item types against it.
	 */
	private int locationType = 13402;
	/**
	 * Dispatches on view id for every view wired in initUI; ids without a case are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getcode:
			name = edit_phone.getText().toString();
			// In social mode the code comes from spcode_send, whose reply also decides whether a
			// password is asked for; otherwise from spcode_send4. A malformed number only shows a
			// toast.
			if (StringUtil.isPhone(name)) {
				if (socialInfo) {
					spcode_send(name);
				} else {
					spcode_send4(name);
				}
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.phone_format_fail),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_protocol:
			// 协议
			Intent intent = new Intent(this, ProtocolActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_agress:
		case R.id.tv_read:
			if (flag) {
				iv_agress.setBackgroundResource(R.drawable.select_nor2);
				flag = false;

			} else {
				iv_agress.setBackgroundResource(R.drawable.select_press2);
				flag = true;
			}
			break;
		// Leaves with the same cancel result as the system back key.
		case R.id.header_left_iv:
			leave(LoginActivity.RESULT_CODE_CANCEL);
			break;
		case R.id.btn_register:
			// 注册
			boolean isOk = true;
			name = edit_phone.getText().toString();
			code = edit_code.getText().toString();
			if (StringUtil.isEmpty(name)) {
				Toast.makeText(this,
						getResources().getString(R.string.phone_is_not_null),
						Toast.LENGTH_SHORT).show();
				isOk = false;
			} else if (!StringUtil.isPhone(name)) {
				Toast.makeText(this,
						getResources().getString(R.string.phone_format_fail),
						Toast.LENGTH_SHORT).show();
				isOk = false;
			} else if (StringUtil.isEmpty(code)) {
				Toast.makeText(this,
						getResources().getString(R.string.code_is_not_null),
						Toast.LENGTH_SHORT).show();
				isOk = false;
			} else if (code.length() < 4 || code.length() > 10) {
				Toast.makeText(this,
						getResources().getString(R.string.code_input_fail),
						Toast.LENGTH_SHORT).show();
				isOk = false;
			} else if (!(socialInfo && is_password_set == true)|| !socialInfo) {
				passwd = edit_pwassword.getText().toString();
				if (StringUtil.isEmpty(passwd)) {
					Toast.makeText(
							this,
							getResources().getString(R.string.pwd_is_not_null),
							Toast.LENGTH_SHORT).show();
					isOk = false;
				} else if (!checkString(passwd)) {
					Toast.makeText(
							this,
							getResources().getString(
									R.string.deatils_nickname_update_length_check),
							Toast.LENGTH_SHORT).show();
					isOk = false;
				}
			}
			// Submission needs both a valid form and flag; a valid form without the agreement only
			// shows a toast.
			if (isOk) {
				// 点击隐私协议
				if (flag) {
					if (socialInfo) {
						try {
							// This local hides the boolean field of the same name; it holds the
							// stored social account, whose phone is overwritten with the typed
							// number before sending.
							SocialInfo socialInfo = UserUtils.getSocialInfo();
							socialInfo.phone = name;
							sRegisterBinding(mContext, socialInfo, code,
									passwd, mRespHandler);
						} catch (Exception e) {
							// Any failure while building or sending the binding is only logged; no
							// message reaches the user.
							Logger.d(TAG, "sRegisterBinding " + e);
						}
					} else {
						sregister_phone(name, passwd, code);
					}

				} else {
					Toast.makeText(this, R.string.please_agree_jlb_protocol,
							Toast.LENGTH_SHORT).show();
				}

			}
			break;
        case R.id.rb_select_school:
            // setCompoundDrawables draws each drawable with the bounds it already has, so bounds
            // are set to the minimum size first; without this the icons would have empty bounds.
            Drawable drawable_press = getResources().getDrawable(R.drawable.select_press2);
            drawable_press.setBounds(0, 0, drawable_press.getMinimumWidth(), drawable_press.getMinimumHeight());
            Drawable drawable_nor = getResources().getDrawable(R.drawable.select_nor2);
            drawable_nor.setBounds(0, 0, drawable_nor.getMinimumWidth(), drawable_nor.getMinimumHeight());
            rb_select_school.setCompoundDrawables(drawable_press, null, null, null);
            rb_select_community.setCompoundDrawables(drawable_nor, null, null, null);
            // Choosing school shows its picker row and hides the community row; the community case
            // below does the reverse.
            rl_select_school.setVisibility(View.VISIBLE);
            rl_select_community.setVisibility(View.GONE);
            break;
        case R.id.rb_select_community:
            Drawable drawable_press_community = getResources().getDrawable(R.drawable.select_press2);
            drawable_press_community.setBounds(0, 0, drawable_press_community.getMinimumWidth(), drawable_press_community.getMinimumHeight());
            Drawable drawable_nor_community = getResources().getDrawable(R.drawable.select_nor2);
            drawable_nor_community.setBounds(0, 0, drawable_nor_community.getMinimumWidth(), drawable_nor_community.getMinimumHeight());

            rb_select_school.setCompoundDrawables(drawable_nor_community, null, null, null);
            rb_select_community.setCompoundDrawables(drawable_press_community, null, null, null);
            rl_select_school.setVisibility(View.GONE);
            rl_select_community.setVisibility(View.VISIBLE);

            break;
        case R.id.tv_show_school:
            // The type is stored before the spinner opens, so its value matches the list being
            // picked from.
            locationType  =13402;
            schoolSpinner.performClick();
            break;
        case R.id.tv_show_community:
            locationType  =13401;
            communitySpinner.performClick();
            break;
		default:
			break;
		}

	}
	/**
	 * setResult runs before finish so the caller receives this result code.
	 */
	private void leave(int result) {
		setResult(result);
		finish();
	}
	
	/**
	 * Requests a code for a new registration with only the phone; the reply says whether the
	 * number already has a password.
	 */
	private void spcode_send4(String phone) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		HttpHelper1.sendPostRequest(mContext, REQUEST_SPCODE_SEND4,
				"https://api.service.example/uc/spcode/send4register", params,
				mRespHandler);
	}

	/**
	 * Code request for social mode with flag "0"; the reply carries the existing user, if any,
	 * whose status decides whether a password is asked for.
	 */
	private void spcode_send(String phone) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("flag", "0");
		HttpHelper1.sendPostRequest(mContext, REQUEST_SPCODE_SEND,
				"https://api.service.example/uc/spcode/send", params, mRespHandler);
	}

	/**
	 * Plain registration with phone, code and password; its reply shares the success branch with
	 * SREGISTER_BINDING.
	 */
	private void sregister_phone(String phone, String passwd, String code) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("pcode", code);
		params.put("password", passwd);
		HttpHelper1.sendPostRequest(mContext, REQUEST_SREGISTER_PHONE,
				"https://api.service.example/uc/sregister/phone", params, mRespHandler);
	}
	/**
	 * Posts empty-valued metadata for the garden list; a non-empty reply fills the school spinner
	 * through initShoolInfo.
	 */
	private void getSchoolList() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("app_pkg", "");
		params.put("version_id", "");
		params.put("channel_id", "");// 渠道
		params.put("device", "");
		HttpHelper1.sendPostRequest(mContext, GET_GARDEN_LIST,
				"https://api.service.example/cabzoo/app/garden/list", params,
				mRespHandler);
	}

	/**
	 * One handler serves every request and dispatches on the request code, so the codes 1, 2, 8,
	 * 9, 10 and SREGISTER_BINDING (32) must stay distinct.
	 */
	private CommonHttpResponseHandler1 mRespHandler = new SimpleDialogHttpResponseHandler1(
			this) {

		// Parses the reply with Gson into the HttpResult type each request expects; a request code
		// without a case is ignored.
		public void requestSucc(int requestCode, String responseString,
				int action) {
			switch (requestCode) {
			case REQUEST_SPCODE_SEND4:
				HttpResult<SpcodeInfo> spcodeResult = new Gson().fromJson(
						responseString, new TypeToken<HttpResult<SpcodeInfo>>() {
						}.getType());
				boolean isExists = false;

				final SpcodeInfo spcodeInfo = spcodeResult.getBody();

				// Stored for the password rule in onClick.
				is_password_set = spcodeInfo.is_password_set;

				// A number that already has a password gets the register_no toast and no
				// countdown; otherwise focus moves to the code field and the countdown starts.
				if (spcodeInfo.is_password_set) {
					Messager.showToast(mContext, R.string.register_no,
							Toast.LENGTH_SHORT);
					isExists = true;

				} else {
					Messager.showToast(RegisterActivity.this,
							R.string.phone_send_code_ok, Toast.LENGTH_SHORT);
					edit_code.setFocusable(true); 
		            edit_code.setFocusableInTouchMode(true); 
		            edit_code.requestFocus(); 

				}

				if (!isExists) {

					int remain = spcodeInfo.remains;
					// remains is in seconds, so 60 gives a 60000 ms countdown on btn_getcodes.
					timeModel = new TimeModel(btn_getcodes, remain * 1000);
					timeModel.startTime();
					btn_getcodes
							.setBackgroundResource(R.drawable.common_wane_nor_1);
				}
				break;
			case REQUEST_SPCODE_SEND:
				HttpResult<SpcodeInfo> userInfoResult = new Gson().fromJson(
						responseString, new TypeToken<HttpResult<SpcodeInfo>>() {
						}.getType());
				// Status is read as bit flags: with a null user or bit 0x1 clear the password row
				// shows; with 0x1 and 0x2 both set, as in status 3, it hides and is_password_set
				// becomes true; status 1 shows it.
				UserInfo userInfo = userInfoResult.getBody().user;
				if (userInfo == null || (userInfo.getStatus() & 1) == 0) {
					edit_pwassword.setVisibility(View.VISIBLE);
					view_enterPasswordLine.setVisibility(View.VISIBLE);
					btn_getcodes
							.setBackgroundResource(R.drawable.common_wane_nor_1);
					is_password_set = false;
				} else {
					if ((userInfo.getStatus() & 2) != 0) {
						edit_pwassword.setVisibility(View.GONE);
						view_enterPasswordLine.setVisibility(View.GONE);
						is_password_set = true;
					} else {

						edit_pwassword.setVisibility(View.VISIBLE);
						view_enterPasswordLine.setVisibility(View.VISIBLE);
						is_password_set = false;
					}

				}
				// Unlike the SEND4 branch, this one starts the countdown in every case.
				int remain = userInfoResult.getBody().remains;
				// 服务器返回的是秒数
				timeModel = new TimeModel(btn_getcodes, remain * 1000);
				timeModel.startTime();
				Messager.showToast(RegisterActivity.this,
						R.string.phone_send_code_ok, Toast.LENGTH_SHORT);

				break;
			case REQUEST_SREGISTER_PHONE:
			// SREGISTER_BINDING is the request code sent by sRegisterBinding, so a binding and a
			// plain registration share one result path.
			case Constans.SREGISTER_BINDING:
				HttpResult<UserInfo> registerInfo = new Gson().fromJson(
						responseString, new TypeToken<HttpResult<UserInfo>>() {
						}.getType());
				// Success needs a parsed body; a parsed result with a null body shows the server
				// message, or the default failure text when that message is empty.
				if (registerInfo != null && registerInfo.getBody() != null) {
		         	Messager.showToast(mContext, R.string.user_register_sccussd,
							Toast.LENGTH_SHORT);
					final UserInfo registeredUser = registerInfo.getBody();
					Intent intent = new Intent();
					intent.putExtra("phone_number",
							registeredUser.getPhone());

						// Success returns RESULT_CODE_SUCESS with the phone number; leaving by
						// back or header returns RESULT_CODE_CANCEL.
						setResult(LoginActivity.RESULT_CODE_SUCESS, intent);
						finish();

				} else {
					Messager.showToast(
							RegisterActivity.this,
							registerInfo != null
									&& !StringUtil.isEmpty(registerInfo.getMsg()) ? registerInfo
									.getMsg() : getString(R.string.user_register_fail),
							Toast.LENGTH_LONG);
				}
				break;
			case GET_GARDEN_LIST:
				HttpResult<ArrayList<GardenInfo>> schoolInfos = new Gson()
						.fromJson(responseString, new TypeToken<HttpResult<ArrayList<GardenInfo>>>() {
						}.getType());

				// Only a non-empty list reaches initShoolInfo; otherwise a non-empty server
				// message selects register_no and an absent one selects user_register_fail.
				if (schoolInfos != null && schoolInfos.getBody() != null
						&& schoolInfos.getBody().size() > 0) {
					mSchoolInfos = schoolInfos.getBody();
					initShoolInfo(mSchoolInfos);

				} else {
					Messager.showToast(
							RegisterActivity.this,
							schoolInfos != null
									&& !StringUtil.isEmpty(schoolInfos.getMsg()) ? getString(R.string.register_no) :  getString(R.string.user_register_fail),
							Toast.LENGTH_SHORT);
				}

				break;
			}
		}

		// Known error codes of the two code requests get a dialog, and the inner switches show
		// nothing for other codes. Registration and binding errors toast the server message or the
		// default text.
		public void requestError(int requestCode, String msg, int errorCode,
				int action) {
			switch (requestCode) {
			case REQUEST_SPCODE_SEND4:
				switch (errorCode) {
				case 20011:
					DialogUtil.jlbDialog(
							mContext,
							getString(R.string.too_often_please_try_again_later),
							getString(R.string.ok), null).show();
					break;
				case 20007:
					DialogUtil.jlbDialog(mContext,
							getString(R.string.phone_number_is_invalid),
							getString(R.string.ok), null).show();
					break;
				}
				break;
			case REQUEST_SPCODE_SEND:
				switch (errorCode) {
				// Codes 20022 and 20010 show fixed inline texts rather than string resources.
				case 20022:
					DialogUtil
							.jlbDialog(mContext, "已绑定同一平台的第三方账户",
									getString(R.string.ok), null).show();
					break;
				case 20011:
					DialogUtil.jlbDialog(
							mContext,
							getString(R.string.too_often_please_try_again_later),
							getString(R.string.ok), null).show();
					break;
				case 20007:
					DialogUtil.jlbDialog(mContext,
							getString(R.string.phone_number_is_invalid),
							getString(R.string.ok), null).show();
					break;
				case 20010:
					DialogUtil.jlbDialog(mContext, "手机验证码无效",
							getString(R.string.ok), null).show();
					break;
				}
				break;
			case REQUEST_SREGISTER_PHONE:
			case Constans.SREGISTER_BINDING:
				Messager.showToast(
						RegisterActivity.this,
						StringUtil.isEmpty(msg) ? getString(R.string.user_register_fail)
								: msg, Toast.LENGTH_LONG);
				break;
			// As in the success branch, a non-empty message selects register_no.
			case GET_GARDEN_LIST:
				Messager.showToast(
						RegisterActivity.this,
						StringUtil.isEmpty(msg) ?getString(R.string.user_register_fail)
								: getString(R.string.register_no), Toast.LENGTH_SHORT);
				break;
			}
		}

		@Override
		public void requestException(int requestCode, int exceptionCode,
				String responseStr, Throwable e, int action) {
		}
	};

	/**
	 * Created and registered in initData, unregistered in onDestroy.
	 */
	private SMSContentObserver observer;

	@Override
	public void onBackPressed() {
		// setResult must run before the activity finishes for the caller to receive
		// RESULT_CODE_CANCEL. super.onBackPressed then finishes again, which leaves that result in
		// place.
		leave(LoginActivity.RESULT_CODE_CANCEL);
		super.onBackPressed();
	}
	/**
	 * Starts true; set from each code reply and read only by the password rule in onClick.
	 */
	private boolean  is_password_set = true;
	/**
	 * Countdown on btn_getcodes; replaced by each code reply that starts one.
	 */
	TimeModel timeModel;

	/**
	 * A new Pattern is compiled on each call. "abc12" fails at 5 characters, "abc_123" passes and
	 * "abc-123" fails on the hyphen.
	 */
	private boolean checkString(String s) {
		Pattern compile = Pattern.compile("[a-zA-Z0-9_]{6,20}");

		Matcher matcher = compile.matcher(s);

		// The whole string must be 6 to 20 letters, digits or underscores.
		return matcher.matches();
	}

	/**
	 * Calls HttpHelper1.cancel for this context and unregisters the SMS observer added in
	 * initData, so it no longer writes into this screen's code field.
	 */
	@Override
	protected void onDestroy() {
		socialInfo = false;
		HttpHelper1.cancel(mContext);
		 super.onDestroy();
		getContentResolver().unregisterContentObserver(observer);
	}
}
