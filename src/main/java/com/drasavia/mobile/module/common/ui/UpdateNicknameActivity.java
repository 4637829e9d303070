/*
 * Lets the user edit the nickname passed in the "NICKNAME" extra. The save button in the header
 * trims the text and checks it against a pattern. A failing value shows a warning, an unchanged
 * value simply closes the screen, and any other value is posted to the user-update endpoint.
 * mRespHandler parses the reply into HttpResult<UserInfo>. On success it stores the nickname the
 * server sent back, sets a result code and finishes; on failure it shows the server's message or a
 * fallback.
 */
package com.drasavia.mobile.module.common.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.utils.Messager;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleDialogHttpResponseHandler1;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description：修改用户昵称
 */
public class UpdateNicknameActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
	/**
	 * Warning label, shown when the nickname fails the pattern and hidden when it passes.
	 */
	private TextView tv_nickName_check;
	private EditText etNickName;
	/**
	 * Original nickname from the intent, compared in requestUpdateNick to skip saves with no
	 * change. If the extra is missing it is null, equals never matches, and any valid text is
	 * sent.
	 */
	private String nick;
	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.act_nickname);
		HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.deatils_nickname);
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
		HeaderHelper.setTitle(this, R.id.header_right_tv, R.string.deatils_nickname_save);
		HeaderHelper.setClickListener(this, R.id.header_right_tv, this);
		tv_nickName_check = (TextView) findViewById(R.id.tv_nickName_check);
		etNickName = (EditText) findViewById(R.id.et_nickName);
		etNickName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String nickName = etNickName.getText().toString().trim();
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		nick = getIntent().getStringExtra("NICKNAME");
		etNickName.setText(nick);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_iv:
			finish();
			break;
		case R.id.header_right_tv:
			requestUpdateNick();
			break;
		}
	}

	
	private void requestUpdateNick() {
		String nickName = etNickName.getText().toString();
		// Empty input becomes "", which is shorter than two characters and fails the pattern
		// below, so the warning shows.
		if (StringUtil.isEmpty(nickName)) {
			nickName = "";
		} else {
			nickName = nickName.trim();
		}
		Pattern p = Pattern.compile("^[a-zA-Z0-9_\u4e00-\u9fa5]{2,16}$");
		Matcher m = p.matcher(nickName);
		if(m.find()){
		tv_nickName_check.setVisibility(View.INVISIBLE);
			// 发起修改昵称请求。
			if (nickName.equals(nick)) {
				finish();
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("nick", nickName);
				// Request code REQUEST_SUSER_UPDATE routes the reply to its branch of mRespHandler.
				HttpHelper1.sendPostRequest(mContext, Constans.REQUEST_SUSER_UPDATE, "https://api.service-host.example/uc/suser/update", params, mRespHandler);
			}
		}else{
			tv_nickName_check.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * requestSucc acts only on REQUEST_SUSER_UPDATE; other request codes fall through the switch
	 * with no effect.
	 */
	private SimpleDialogHttpResponseHandler1 mRespHandler = new SimpleDialogHttpResponseHandler1(this) {
		@Override
		public void requestSucc(int requestCode, String responseString, int reqId) {
			switch (requestCode) {
			case Constans.REQUEST_SUSER_UPDATE:
				HttpResult<UserInfo> userInfoResult = new Gson().fromJson(responseString, new TypeToken<HttpResult<UserInfo>>() {
				}.getType());
				// The save counts as failed if the JSON gives null, a nonzero code or a null body.
				// The toast uses the server's msg unless it is null or empty.
				if (userInfoResult == null || userInfoResult.getCode() != 0 || userInfoResult.getBody() == null) {
					Messager.showToast(UpdateNicknameActivity.this,
							userInfoResult == null || StringUtil.isEmpty(userInfoResult.getMsg()) ? getString(R.string.deatils_nickname_update_fail) : userInfoResult
									.getMsg(), Toast.LENGTH_LONG);
				} else {
					// Stores the nickname from the response body, not the local text.
					UserUtils.setNickName(userInfoResult.getBody().getNick());
					Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
					// This result signals the caller that the nickname changed.
					setResult(Constans.MY_NICK_UPDATE_RESULT_CODE);
					finish();
				}
				break;
			}
		}

		// Errors and exceptions are not handled here, so the screen stays open with no message
		// from this class.
		@Override
		public void requestError(int requestCode, String responseString, int errorCode, int reqId) {
		}

		@Override
		public void requestException(int requestCode, int exceptionCode, String responseStr, Throwable e, int reqId) {

		}
	};

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

}
