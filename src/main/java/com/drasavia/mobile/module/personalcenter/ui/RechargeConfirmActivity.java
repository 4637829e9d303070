/*
 * Confirms a recharge by polling the account balance after payment and showing a success or
 * failure view. initData shows a wait dialog and posts the first query message. handleMessage then
 * sends balance requests through handler1, whose requestSucc compares the returned balance with
 * the one saved by UserUtils and either shows success or queues the next query. When the queries
 * run out, the failure view and a hint dialog appear. The result buttons, back and the hint
 * dialog's cancel button all leave through leave, which reports result_code to setResult and to
 * the static PayListener before finishing.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.mobile.library.net.CommonHttpResponseHandler1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.library.view.JlbProgressDialog;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.model.Account;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.common.model.QueryAccountBalance;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.UnitUtil;
import com.drasavia.mobile.utils.UserUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 购买充值Activity
 */

public class RechargeConfirmActivity extends BaseActivity implements OnClickListener, Callback {

	/** 
	 * 充值结果监听器
	 */
	public interface PayListener {
		/**
		 * Receives the same code that leave passes to setResult: 0 when nothing was set,
		 * Activity.RESULT_OK, PAY_STATUS_RETRY or PAY_STATUS_AGAIN.
		 */
		public void onRefresh(int result);
	}

	/**
	 *  充值结果监听器对象
	 */
	private static PayListener mPayListener;

	/**
	 *  充值结果key值
	 */
	public static final String KEY_PAY_RESULT = "pay_result";

	/**
	 * REQUEST_GET_ACCOUNT is the handler message for one polling step; RESPONSE_GET_ACCOUNT is the
	 * request code handed to HttpHelper1 and also a case in handleMessage.
	 */
	private static final int REQUEST_GET_ACCOUNT = 1;
	private static final int RESPONSE_GET_ACCOUNT = 2;
	/** A credit may reach the account a few seconds after the payment, so the queries are spaced. */
	private static final int QUERY_INTERVAL = 3000;

	// 重新充值
	private static final int PAY_STATUS_RETRY = 4;
	/**
	 * Retry and again are returned as result codes from the failure and success buttons; 4 and 5
	 * stay apart from RESULT_OK (-1) and the initial 0.
	 */
	private static final int PAY_STATUS_AGAIN = 5;

	/**
	 *  控制充值结果页面显示的view
	 */
	private LinearLayout ll_recharge_success, ll_recharge_failure;

	/**
	 * 充值成功之后的
	 * 退出充值Button,还能够再充值Button
	 */
	private Button btn_exitRechargeForSuccess, btn_againRecharge;

	/**
	 * 充值失败是
	 * 退出充值Button,重新充值Button
	 */
	private Button btn_retryRecharge, btn_exitRechargeForFailure;

	private JlbProgressDialog progressiveDialog;

	/** 充值成功后 余额 */
	private TextView tv_account_coin;

	/** 充值后账户 */
	private TextView tv_account_number;

	/** 是否允许查询 */
	private boolean queryAmount = true;

	/** 充值成功 or 失败*/
	private boolean isSuccess;

	/**
	 * Handler(Callback) created while the activity is constructed binds to the main thread's
	 * Looper, so handleMessage and the delayed queries run on the UI thread and may touch views.
	 */
	Handler handler = new Handler(this);

	private CommonHttpResponseHandler1 handler1;

	/**
	 * Counts balance requests actually sent; compared with 3 in handleMessage and never reset.
	 */
	private int queryTime;

	private Dialog dialog;

	private double width;

	/**
	 * 标记充值结果
	 * 返回充值结果代码
	 */
	public int result_code = 0;

	@Override
	public void initUI(Bundle savedInstanceState) {

		setContentView(R.layout.act_recharge_confirm);
		HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.determine_recharge);
		// 标题栏初始化
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		// 标题栏左侧事件
		HeaderHelper.setClickListener(this, R.id.header_left_iv, this);

		btn_exitRechargeForSuccess = (Button) findViewById(R.id.btn_exitRechargeForSuccess);
		btn_againRecharge = (Button) findViewById(R.id.btn_againRecharge);
		btn_exitRechargeForFailure = (Button) findViewById(R.id.btn_exitRechargeForFailure);
		btn_retryRecharge = (Button) findViewById(R.id.btn_retryRecharge);
		
		tv_account_coin = (TextView) findViewById(R.id.tv_account_coin);
		tv_account_number = (TextView) findViewById(R.id.tv_account_number);
		ll_recharge_success = (LinearLayout) findViewById(R.id.ll_recharge_success);
		ll_recharge_failure = (LinearLayout) findViewById(R.id.ll_recharge_failure);
		
		btn_exitRechargeForSuccess.setOnClickListener(this);
		btn_againRecharge.setOnClickListener(this);
		btn_exitRechargeForFailure.setOnClickListener(this);
		btn_retryRecharge.setOnClickListener(this);

		// Parses each balance reply; every outcome except an increase clears the pending query and
		// queues one more, so at most one query message waits at a time.
		handler1 = new SimpleHttpResponseHandler1(mContext) {

			@Override
			public void requestSucc(int requestCode, String responseStr, int action) {

				Logger.d("lk_test", getClass().getName() + ".requestSucc:: responseStr = " + responseStr);

				Gson gson = new Gson();
				// The TypeToken keeps the generic parameter, so Gson builds an HttpResult whose
				// body is a QueryAccountBalance.
				Type type = new TypeToken<HttpResult<QueryAccountBalance>>() {}.getType();
				HttpResult<QueryAccountBalance> result = gson.fromJson(responseStr, type);

				// Gson returns null for empty input; such a reply is treated like an unchanged
				// balance and the next query is queued QUERY_INTERVAL later.
				if (result == null) {
					handler.removeMessages(REQUEST_GET_ACCOUNT);
					handler.sendEmptyMessageDelayed(REQUEST_GET_ACCOUNT, QUERY_INTERVAL);
					return;
				}

				QueryAccountBalance account = result.getBody();
				if (account == null) {
					handler.removeMessages(REQUEST_GET_ACCOUNT);
					handler.sendEmptyMessageDelayed(REQUEST_GET_ACCOUNT, QUERY_INTERVAL);
					return;
				} else {
					Logger.e(TAG, "充值后的=====" + account.balance + "：：："
							+ "充值前保存的  ========== " + UserUtils.getBalance());
					// Success needs the balance to rise strictly above the value saved before
					// payment: with 1000 saved, a reply of 1500 shows success and saves 1500,
					// while 1000 queues another query. The saved string must parse as an int or
					// parseInt throws.
					if (account.balance > Integer.parseInt(UserUtils.getBalance())) {
						// 停止定时
						Logger.e(TAG, "充值成功=========");
						handler.removeMessages(REQUEST_GET_ACCOUNT);
						queryAmount = false;
						isSuccess = true;
						tv_account_coin.setText(UnitUtil.convertCent2Dollar("" + account.balance));
						// Saving the new balance makes it the baseline for the next recharge
						// comparison.
						UserUtils.setBalance("" + account.balance);
						ll_recharge_success.setVisibility(View.VISIBLE);
						ll_recharge_failure.setVisibility(View.GONE);

						if (progressiveDialog != null) {
							progressiveDialog.dismiss();
						}

						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}

						// Recording RESULT_OK here means leaving by back or the hint dialog also
						// reports success.
						result_code = Activity.RESULT_OK;
					} else {
						handler.removeMessages(REQUEST_GET_ACCOUNT);
						handler.sendEmptyMessageDelayed(REQUEST_GET_ACCOUNT, QUERY_INTERVAL);
					}

				}
			}

			@Override
			public void requestError(int requestCode, String responseStr, int responseCode, int action) {

				// A failed query counts as one of the three, so the failure view follows the last.
				handler.removeMessages(REQUEST_GET_ACCOUNT);
				Toast.makeText(mContext, responseStr, Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessageDelayed(REQUEST_GET_ACCOUNT, QUERY_INTERVAL);

			}

			// Exceptions are handled like errors: the message is toasted and the next query
			// queued.
			@Override
			public void requestException(int requestCode, int exceptionCode, String responseStr, Throwable e,
					int action) {

				handler.removeMessages(REQUEST_GET_ACCOUNT);
				Toast.makeText(mContext, responseStr, Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessageDelayed(REQUEST_GET_ACCOUNT, QUERY_INTERVAL);
			}

		};
	}

	/**
	 * Shows the balance and phone number saved before payment, then opens the wait dialog and
	 * posts the first query with no delay.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {

		// 显示账户余额
		tv_account_coin.setText(UnitUtil.convertCent2Dollar(UserUtils.getBalance()));
		// 显示账户号码
		tv_account_number.setText(UserUtils.getUserPhone());

		openRechagerWaitDailog();
		handler.sendEmptyMessage(REQUEST_GET_ACCOUNT);
	}

	// 获取用户信息
	private void getAccount(String uid, String sid) {
		
		// Posts uid and sid; the reply reaches handler1 under request code RESPONSE_GET_ACCOUNT.
		Logger.d("lk_test", getClass().getName() + ".getAccount:: run...");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("sid", sid);
		HttpHelper1.sendPostRequest(mContext, RESPONSE_GET_ACCOUNT, "https://api.recharge.example/acc/app/account/getbyuid", params, handler1);
	}

	@Override
	public void onClick(View v) {
		// Each result button only picks the code; leave reports it and finishes. The header back
		// icon matches no case and leaves with the current code.
		switch (v.getId()) {
		case R.id.btn_exitRechargeForSuccess:

			result_code = Activity.RESULT_OK;
			break;
		case R.id.btn_againRecharge:

			result_code = PAY_STATUS_AGAIN;

			break;
		case R.id.btn_exitRechargeForFailure:

			result_code = Activity.RESULT_OK;
			break;
		case R.id.btn_retryRecharge:

			result_code = PAY_STATUS_RETRY;

			break;
		}
		leave();
	}

	// 充值loding效果
	public void openRechagerWaitDailog() {
		// Kept in a field so a success or the end of polling can dismiss it.
		progressiveDialog = new JlbProgressDialog(this, getString(R.string.rechager_wait_hint));
		progressiveDialog.show();

	}

	// 充值失败提示信息
	public void openRechagerHintDailog() {
		// Built when polling ends without an increase; kept in the field so a later success can
		// dismiss it.
		dialog = new Dialog(mContext, R.style.dialog);
		View view = mContext.getLayoutInflater().inflate(R.layout.act_recharge_confirm_hint, null);
		Button btn_recharge_cancle = (Button) view.findViewById(R.id.btn_recharge_cancle);
		Button btn_call_service_hotline = (Button) view.findViewById(R.id.btn_call_service_hotline);

		btn_recharge_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				leave();
			}
		});
		btn_call_service_hotline.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 拨打客服电话号码
				String telephoneNum = getResources().getString(R.string.serviceHotLine);
				// Hyphens in the hotline string are removed before it goes into the tel: URI;
				// ACTION_DIAL opens the dialer without placing the call, and this dialog closes
				// while the activity stays open.
				telephoneNum = telephoneNum.replaceAll("-", "");
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephoneNum));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

		// The dialog is 85% of screenWidth wide, e.g. 1080 px gives 918.
		width = screenWidth * 0.85;
		params.width = (int) width;
		// 	这种提示框 点击空白地方 是不能dismiss的
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

	private void leave() {
		Logger.e(TAG, "result_code_leave============" + result_code);
		// The code is set before finish so the caller receives it, and the same code goes to the
		// shared static listener.
		setResult(result_code);
		mPayListener.onRefresh(result_code);
		finish();
	}

	@Override
	public void onBackPressed() {
		leave();
		super.onBackPressed();
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case REQUEST_GET_ACCOUNT:

			Logger.d("lk_test", "queryTime = " + queryTime);
			
			// Polling sends at most three balance requests, counted by queryTime. Each reply that
			// shows no increase queues the next request QUERY_INTERVAL later. The message after
			// the third failed reply switches to the failure view.
			if (queryTime < 3) {
				 
				// Needs a positive stored uid; otherwise no request is sent, queryTime stays the
				// same and no next query is queued.
				int user_id = PreferenceHelper.readInt(mContext, "key_uid");
				if (user_id > 0) {
					String user_sid = PreferenceHelper.readString(mContext, "key_sid", "");
					getAccount("" + user_id, user_sid);
					queryTime++;
				}

			} else {
				// Stops polling, removes any queued query, closes the wait dialog and shows the
				// failure view with the hint dialog.
				queryAmount = false;
				isSuccess = false;
				handler.removeMessages(REQUEST_GET_ACCOUNT);
				if (progressiveDialog != null) {
					progressiveDialog.dismiss();
				}

				if (!isSuccess) {
					ll_recharge_success.setVisibility(View.GONE);
					ll_recharge_failure.setVisibility(View.VISIBLE);
					openRechagerHintDailog();
				}

			}
			break;
		case RESPONSE_GET_ACCOUNT:
			// msg.obj must be non-null; its text is parsed by UserUtils.parseResult, and the
			// account balance is compared as in requestSucc.
			String result = msg.obj.toString();

			Logger.d("lk_test", getClass().getName() + ".RESPONSE_GET_ACCOUNT:: result = " + result);

			UserInfo info = UserUtils.parseResult(result);
			if (info == null) {
				break;
			}
			Account account = info.getAccount();
			if (account == null) {
				break;
			} else {
				// Both balances must be int strings; on an increase the whole Account is stored
				// through UserUtils.setAccount, not only the balance.
				if (Integer.parseInt(account.getBalance()) > Integer.parseInt(UserUtils.getBalance())) {
					handler.removeMessages(REQUEST_GET_ACCOUNT);
					queryAmount = false;
					isSuccess = true;
					tv_account_coin.setText(UnitUtil.convertCent2Dollar(account.getBalance()));
					UserUtils.setAccount(account);
					ll_recharge_success.setVisibility(View.VISIBLE);
					ll_recharge_failure.setVisibility(View.GONE);
					
					if (progressiveDialog != null) {
						progressiveDialog.dismiss();
					}

					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}

					result_code = Activity.RESULT_OK;
				}
			}
			break;

		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	// 及时取消任务，节省资源消耗
		@Override
		protected void onDestroy() {
			// Cancels the HTTP requests registered under this activity's context, and the queries
			// still waiting.
			HttpHelper1.cancel(mContext);
			handler.removeMessages(REQUEST_GET_ACCOUNT);
			super.onDestroy();
		}

	/**
	 * The listener lives in a static field, so the one set through any instance is the one leave
	 * calls in every instance.
	 */
	public void setPayListener(PayListener listener) {
		mPayListener = listener;
	}
}
