/*
 * Builds the settings screen, whose rows open the phone-binding, password, feedback and about
 * screens, and whose exit button logs the user out. Logout goes through a confirmation dialog to
 * clearAndGoLogin, which wipes local user state, opens login, asks the push gateway to cancel this
 * device's token, and finishes. A timed cache-clearing display also lives here: clearCache shows a
 * panel and posts MyRunnable, which queues two delayed messages on MyHandler. MyHandler forwards
 * them to the activity's handleMessage. The handler and runnable are created in initData, so
 * clearCache relies on that having run first.
 */
package com.drasavia.mobile.module.common.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.henan.R;
import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.mobile.library.net.MyJsonResonseStringParser;
import com.drasavia.mobile.library.net.MyJsonResponseHandler2;
import com.drasavia.mobile.library.net.MyRequestBuilder;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.Receiver;
import com.drasavia.mobile.module.personalcenter.dao.DataHelper;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.module.personalcenter.ui.FeedbackListActivity;
import com.drasavia.mobile.utils.DialogUtil;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.UserUtils;
import com.drasavia.mobile.utils.social.MyToast;
import com.tencent.android.tpush.XGPushConfig;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	public static final int CODE_DELETE_OK = 200;
	public static final int CODE_DELETE_ERROR = 500;
	/**
	 * Message.what values that handleMessage tells apart; MyRunnable sends CLEAR_FINISH first and
	 * HIDE_DIALOG a second later.
	 */
	public static final int CLEAR_FINISH = 1;
	public static final int HIDE_DIALOG = 0;
	private RelativeLayout rl_updateBandPhoneNum;
	private RelativeLayout rl_updatePassword;
	private RelativeLayout rlFeedback;
	private RelativeLayout rlAbout;
	private RelativeLayout rlClearCache;

	private Button btnUserExit;
	private Dialog dialog;
	/**
	 * Filled from the stored UserInfo in initData; stays null when no user is stored.
	 */
	String phone;
	private String serviceHotLine;
	private RelativeLayout rl_clear_cache_dialog;
	private ProgressBar pb_clear_cache;
	/**
	 * Reset to 0 by clearCache before it is pushed into the progress bar.
	 */
	private int progress = 0;
	private TextView tv_progress;
	private double wedth;
	private TextView tvCache;
	private MyHandler handler;
	private MyRunnable  runnable; 

	/**
	 * Maps each updateStatus from 0 to 3 to a short toast with the matching string resource; any
	 * other status shows nothing.
	 */
	final UmengUpdateListener listener = new UmengUpdateListener() {

		@Override
		public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
			switch (updateStatus) {
			case 0:
				Toast.makeText(mContext, getResources().getString(R.string.found_update), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(mContext, getResources().getString(R.string.not_update), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(mContext, getResources().getString(R.string.not_wifi), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(mContext, getResources().getString(R.string.timeout), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.act_setting);
		rlFeedback = (RelativeLayout) findViewById(R.id.rl_feedback);
		rlFeedback.setOnClickListener(this);
		rl_updateBandPhoneNum=(RelativeLayout) findViewById(R.id.rl_updateBandPhoneNum);
		rl_updateBandPhoneNum.setOnClickListener(this);
		rl_updatePassword=(RelativeLayout) findViewById(R.id.rl_updatePassword);
		rl_updatePassword.setOnClickListener(this);
		rlAbout = (RelativeLayout) findViewById(R.id.rl_about);
		rlAbout.setOnClickListener(this);
		rlClearCache = (RelativeLayout) findViewById(R.id.rl_clear_cache);
		rlClearCache.setOnClickListener(this);
		btnUserExit = (Button) findViewById(R.id.btn_user_exit);
		btnUserExit.setOnClickListener(this);
		tvCache = (TextView) findViewById(R.id.tv_cache);
		rl_clear_cache_dialog = (RelativeLayout) findViewById(R.id.rl_clear_cache_dialog);
		tv_progress = (TextView) findViewById(R.id.tv_msg);
		pb_clear_cache = (ProgressBar) findViewById(R.id.pb_clear_cache);
		HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.setting);
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		UserInfo userInfo = UserUtils.getUserInfo();
		if (userInfo != null) {
			phone = userInfo.getPhone();
		}
		// MyHandler holds this activity only weakly, so delayed messages cannot keep it alive
		// after it is destroyed.
		handler=new MyHandler(this);
		runnable=new MyRunnable();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_updateBandPhoneNum:
			Intent intent=new Intent(mContext, BandPhoneNumActivity.class);
			startActivityForResult(intent, Constans.SETTING_PHONE_UPDATE_REQUEST_CODE);
			break;
		case R.id.rl_updatePassword:
			Intent intentPwd=new Intent(mContext, UpdatePasswordActivity.class);
			startActivityForResult(intentPwd, Constans.SETTING_PASSWORD_UPDATE_REQUEST_CODE);
			break;
		case R.id.rl_feedback:
			startActivity(new Intent(this, FeedbackListActivity.class));
			break;
		// The cache row shows a fixed toast and does not start clearCache.
		case R.id.rl_clear_cache:
			MyToast.makeText(this, "不需要清理", Toast.LENGTH_SHORT).show();
			break;
		case R.id.rl_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.btn_user_exit:
			exitLogin();
			break;
		case R.id.header_left_iv:
			finish();
			break;
		}
	}

	/**
	 * The cancel button gets a null listener, so only the OK button reaches clearAndGoLogin.
	 */
	private void exitLogin() {
		DialogUtil.jlbDialog(mContext, getString(R.string.is_exit_login), getString(R.string.cancel), null, getString(R.string.ok), new DialogUtil.JlbDialogButtonListener() {

			@Override
			public void click() {
				clearAndGoLogin();
			}
		}).show();
	}

	/**
	 * Reads the whole stream as UTF-8 one line at a time and appends "\n" after every line, so
	 * "a\r\nb" becomes "a\nb\n" and an empty stream gives "". A read error is printed and the text
	 * read so far is returned. The stream is closed in the finally block either way.
	 */
	public static String getString(InputStream inputStream) {
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			try {
				while ((line = reader.readLine()) != null) {
					sb.append(line);
					sb.append("\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result code lands in default, so all results go straight to the base class.
		switch (resultCode) {
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * Order matters: notifications are cancelled and stored user data reset before login opens.
	 * cancelRegister runs before finish, so the request is built while the activity still exists.
	 */
	private void clearAndGoLogin() {
		NotificationManager  mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		  mNotificationManager.cancelAll();
		DataHelper.setBringManInfo(mContext, null);
		DataHelper.setBringManApplyInfo(mContext, null);
		UserUtils.resetPreferenceUserInfo(mContext);
		UserUtils.clearAndGoLogin(this);
		PreferenceHelper.write(this, "isFirstTime", 0);
		cancelRegister();
		finish();
	}

	private void cancelRegister() {
		// Sends the current push token as "token". Neither callback acts on the reply; onFailure
		// just returns true.
		MyRequestBuilder.with(this).URL("https://api.service-host.example/pushgate/spush/cancel_register")
				.para("token", XGPushConfig.getToken(this)).onSuccess(new MyJsonResponseHandler2<Receiver>(Receiver.class) {

					@Override
					public void onSuccess(Receiver t, MyJsonResonseStringParser.MyJsonRootEntity responseMessage, String responseString) {
					}

					@Override
					public boolean onFailure(Throwable ex, MyJsonResonseStringParser.MyJsonRootEntity responseMessage, String responseString) {
						return true;
					}

				}).excute();
		
	}

	/**
	 * Resets the panel to 0 and shows it, then posts the runnable with no delay. That gives
	 * CLEAR_FINISH about 2000 ms later and HIDE_DIALOG about 3000 ms later.
	 */
	private void clearCache() {
		tv_progress.setText("正在清理");
		rl_clear_cache_dialog.setVisibility(View.VISIBLE);
		progress=0;
		pb_clear_cache.setProgress(progress);
		pb_clear_cache.setVisibility(View.VISIBLE);
		handler.postDelayed(runnable, 0);
	}

	/**
	 * Toggles all six clickable controls together; handleMessage turns them back on when the panel
	 * hides.
	 */
	private void setEnabled(boolean isEnabled) {
		rl_updateBandPhoneNum.setEnabled(isEnabled);
		rl_updatePassword.setEnabled(isEnabled);
		rlClearCache.setEnabled(isEnabled);
		rlFeedback.setEnabled(isEnabled);
		rlAbout.setEnabled(isEnabled);
		btnUserExit.setEnabled(isEnabled);
	}

	/**
	 * Runs on the handler's thread via MyHandler. CLEAR_FINISH hides the bar and sets the cache
	 * size to "0M"; HIDE_DIALOG hides the panel and re-enables the controls. Any other what is
	 * ignored.
	 */
	public void handleMessage(Message msg) {
		if (msg.what == HIDE_DIALOG) {
			rl_clear_cache_dialog.setVisibility(View.GONE);
			setEnabled(true);
		} else 	if (msg.what == CLEAR_FINISH) {
			pb_clear_cache.setVisibility(View.GONE);
			tv_progress.setText("清理完毕");
			tvCache.setText("0M");
		} 
	}
	/**
	 * Inner class that uses the outer handler. Each run queues both messages again, so running it
	 * twice queues four.
	 */
	class MyRunnable implements Runnable{

		@Override
		public void run() {
			handler.sendEmptyMessageDelayed(CLEAR_FINISH,2000);
			//3秒后隐藏对话框
			handler.sendEmptyMessageDelayed(HIDE_DIALOG,3000);
		}
		
	}
	/**
	 * Static so it holds no implicit outer reference; the activity is reached only through the
	 * WeakReference.
	 */
	static class MyHandler extends Handler{
		WeakReference<SettingActivity> settingActivityReference;

		MyHandler(SettingActivity activity){
			settingActivityReference = new WeakReference<SettingActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			SettingActivity activity = settingActivityReference.get();
			// If the activity has already been collected, the message is dropped.
			if (activity != null) {
				activity.handleMessage(msg);
			}
		}
	}

}
