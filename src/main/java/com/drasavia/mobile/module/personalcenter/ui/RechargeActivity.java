/*
 * Runs the balance top-up screen: the user picks a preset amount or types one, picks WeChat,
 * Alipay or UnionPay, and confirming asks the server to create a trade for that amount times
 * EXCHANGE_RATE. The shared handler1 routes each create-trade response by request code to the
 * matching SDK. Alipay runs on a worker thread and posts to mHandler, UnionPay starts its plugin
 * and reports through onActivityResult, and WeChat sends a PayReq whose outcome arrives as a
 * broadcast on topUPReceiver. Alipay and UnionPay outcomes set payStatus and meet in payFinish,
 * which opens RechargeConfirmActivity on success, toasts and goes to MainActivity_HeNan on pending
 * or cancel, and offers a retry dialog on failure. The balance is fetched on start, cached through
 * UserUtils and shown by displayBalance, and payStatus goes back to the caller as the result code
 * when the screen closes.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.DeviceUtil;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.library.net.Apis1;
import com.drasavia.mobile.library.net.CommonHttpResponseHandler1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.library.view.JlbProgressDialog;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.common.model.QueryAccountBalance;
import com.drasavia.mobile.module.common.receiver.WxPayReceiver;
import com.drasavia.mobile.module.henan.MainActivity_HeNan;
import com.drasavia.mobile.module.personalcenter.model.PayResult;
import com.drasavia.mobile.module.personalcenter.model.Unionpay;
import com.drasavia.mobile.module.personalcenter.model.WxPayInfo;
import com.drasavia.mobile.utils.DialogUtil;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.UnitUtil;
import com.drasavia.mobile.utils.UserUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;

/**
 * 实现用户充值功能界面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = RechargeActivity.class.getSimpleName();

	/**
	 * Values of payStatus, read by payFinish; 0 is also the field's default, so before any payment
	 * the status reads as cancelled.
	 */
	private static final int PAY_STATUS_CANCEL = 0;
	public static final int PAY_STATUS_SUCCESS = 1;
	private static final int PAY_STATUS_CONFIRM = 2;
	private static final int PAY_STATUS_FAIL = 3;
	/**
	 * RETRY and AGAIN are never assigned to payStatus here; they arrive as result codes in
	 * refreshBalance.
	 */
	private static final int PAY_STATUS_RETRY = 4;
	private static final int PAY_STATUS_AGAIN = 5;

	private static final int RECHARGE_TYPE_BANK = 500001;
	private static final int RECHARGE_TYPE_ALIPAY = 500002;
	private static final int RECHARGE_TYPE_WEIXIN = 500003;

	/**
	 * Preset tile amounts in whole units, the same unit the user types into et_amount.
	 */
	private static final int RECHARGE_AMOUNT_10 = 10;
	private static final int RECHARGE_AMOUNT_5 = 5;
	private static final int RECHARGE_AMOUNT_2 = 2;
	/**
	 * Multiplier from the chosen amount to the total_fee text sent to the server: 5 becomes "500".
	 */
	public static final int EXCHANGE_RATE = 100;//汇率

	/**
	 * Request codes handed to HttpHelper1 so handler1 can tell the create-trade responses apart;
	 * ALIPAY_SDK_REQUEST is instead the Message.what posted to mHandler, and
	 * RECHARGE_UNIONPAY_RESQUESTCODE is matched in onActivityResult.
	 */
	private static final int RECHARGE_ALIPAY_CREATE_TRADE_REQUEST = 1;
	private static final int RECHARGE_UNIONPAY_RESQUESTCODE = 10;
	private static final int RECHARGE_UNIONPAY_CREATE_TRADE_REQUEST = 3;
	private static final int ALIPAY_SDK_REQUEST = 2;
	private static final int RECHARGE_WEIXIN_CREATE_TRADE_REQUEST = 4;

	/**
	 * Passed unchanged as the mode argument of UPPayAssistEx.startPayByJAR.
	 */
	private final String mMode = "00";// 银联接入模式

	private EditText et_amount;// 充值金额
	private Button btn_confirm;// 确认充值
	private TextView tv_accountBalance;// 账户余额
	private CheckBox rb_chinabank_weixin;// 微信
	private ImageButton rb_chinabank_bankcard;// 银行卡
	private CheckBox rb_chinabank_alipay;// 支付宝
	private TextView tv_chinabank_10yuan;
	private TextView tv_chinabank_5yuan;
	private TextView tv_chinabank_2yuan;

	private RelativeLayout re_10;
	private RelativeLayout re_2;
	private RelativeLayout re_5;

	/**
	 * Set by the Alipay and UnionPay result paths before payFinish, and handed back through
	 * setResult in refreshBalance and onBackPressed.
	 */
	private int payStatus;// 支付结果状态
	private int payType = 1;// 充值渠道: 1 微信, 2 支付宝, 3 银联; 默认微信充值
	/**
	 * A preset tile sets this directly, while typed text only replaces it when confirm is pressed,
	 * so an empty field keeps the last preset.
	 */
	private Integer money;// 充值金额
	/**
	 * Loading dialog shown only while the WeChat create-trade request runs.
	 */
	private Dialog dialog;

	/**
	 * Fetched on first use by hideSoftKey.
	 */
	private InputMethodManager imm;

	/**
	 * Binds views and listeners and builds handler1; initData and every create-trade method rely
	 * on what is set up here.
	 */
	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.act_recharge);
		// Balanced by unregisterReceiver in destory; WeChat payment results reach this screen only
		// through this broadcast.
		registerReceiver(topUPReceiver, new IntentFilter(Apis1.BroadCastAction.ACTION_WEIXIN_PAY_RESULT));
		// Not cancellable, so the Alipay and UnionPay order requests cannot be backed out of
		// mid-flight; handler1.requestFinish dismisses it.
		paymentProgressDialog = new JlbProgressDialog(this, getString(R.string.do_pay));
		paymentProgressDialog.setCancelable(false);
		paymentProgressDialog.setCanceledOnTouchOutside(false);

		// Keeps the keyboard hidden on entry; it appears only once the user taps the amount field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Must exist before startPay, which checks WeChat installation and API support through it.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

		// 标题
		HeaderHelper.setTitle(this, R.id.header_middle_title,
				R.string.recharge_title_check);
		// 左上角-返回
		HeaderHelper.initMenu(this, R.id.header_left_iv,
				com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, R.id.header_left_iv, this);

		tv_accountBalance = findViewById(R.id.tv_accountBalance);// 余额
		rb_chinabank_weixin = findViewById(R.id.ib_chinabank_weixin);// 微信
		rb_chinabank_bankcard = findViewById(R.id.ib_chinabank_bankcard);// 银行卡
		rb_chinabank_alipay = findViewById(R.id.ib_chinabank_alipay);// 支付宝
		et_amount = findViewById(R.id.et_amount);// 充值金额
		btn_confirm = findViewById(R.id.btn_confirm);// 确认充值

		re_10 = findViewById(R.id.re_10);
		re_5 = findViewById(R.id.re_5);
		re_2 = findViewById(R.id.re_2);
		tv_chinabank_10yuan = findViewById(R.id.tv_chinabank_10yuan);
		tv_chinabank_5yuan = findViewById(R.id.tv_chinabank_50yuan);
		tv_chinabank_2yuan = findViewById(R.id.tv_chinabank_2yuan);

		// The row containers share onClick with their checkboxes, so tapping anywhere on a payment
		// row selects that channel.
		final LinearLayout ll_chinabank_other_weixin = findViewById(R.id.ll_chinabank_other_weixin);
		final LinearLayout ll_chinabank_other_alipay = findViewById(R.id.ll_chinabank_other_alipay);
		final LinearLayout ll_chinabank_other_bankcard = findViewById(R.id.ll_chinabank_other_bankcard);

		btn_confirm.setOnClickListener(this);
		rb_chinabank_weixin.setOnClickListener(this);
		rb_chinabank_bankcard.setOnClickListener(this);
		rb_chinabank_alipay.setOnClickListener(this);

		re_10.setOnClickListener(this);
		re_5.setOnClickListener(this);
		re_2.setOnClickListener(this);
		ll_chinabank_other_weixin.setOnClickListener(this);
		ll_chinabank_other_alipay.setOnClickListener(this);
		ll_chinabank_other_bankcard.setOnClickListener(this);

		// Built before handler1 so requestStart can show it for the WeChat request.
		initDialog();

		// One handler serves all three create-trade requests; requestSucc branches on requestCode,
		// and requestError and requestException re-enable the confirm button that the UnionPay
		// path disables.
		handler1 = new SimpleHttpResponseHandler1(mContext) {

			@Override
			public void requestSucc(int requestCode, String responseString,
									int action) {
				Gson gson = new Gson();
				switch (requestCode) {
					case RECHARGE_ALIPAY_CREATE_TRADE_REQUEST:// 支付宝
						// A response is used only when it parses, code is 0 and the body is
						// present; the body is the order string handed to PayTask.
						HttpResult<String> alipayHttpResult = gson.fromJson(
								responseString,
								new TypeToken<HttpResult<String>>() {
								}.getType());
						if (alipayHttpResult != null
								&& alipayHttpResult.getCode() == 0
								&& alipayHttpResult.getBody() != null) {
							final String orderInfo = alipayHttpResult.getBody();// 阿里需要支付的订单信息
							Logger.i(TAG, "orderInfo = " + orderInfo);

							// PayTask.pay blocks until the Alipay flow ends, so it runs on its own
							// thread and the result string is posted to mHandler to be handled on
							// the thread that owns it.
							Thread payThread = new Thread() {
								public void run() {
									PayTask alipay = new PayTask(
											RechargeActivity.this.mContext);
									String result = alipay.pay(orderInfo);// 获取支付结果
									Logger.d(TAG, "result = " + result);
									Message msg = new Message();
									msg.what = ALIPAY_SDK_REQUEST;// 支付宝支付请求码
									msg.obj = result;
									mHandler.sendMessage(msg);
								}
							};
							payThread.start();// 开启线程支付
						} else {
							// The server's msg is shown, or a fixed failure text if nothing
							// parsed; payStatus is left unchanged and no retry dialog appears.
							String msg = alipayHttpResult == null ? "充值失败！" :
									alipayHttpResult.getMsg();
							toast(msg);
						}
						break;
					// Same result-code mapping as mHandler, e.g. "8000" gives PAY_STATUS_CONFIRM
					// and an unknown code gives PAY_STATUS_FAIL.
					case ALIPAY_SDK_REQUEST:// 支付宝支付
						PayResult payResult = new PayResult(responseString);
						String resultStatus = payResult.getResultStatus();
						// "9000" 支付成功, "8000" 支付结果确认中, "6001" 用户取消
						if (TextUtils.equals(resultStatus, "9000")) {
							payStatus = PAY_STATUS_SUCCESS;
						} else if (TextUtils.equals(resultStatus, "8000")) {
							payStatus = PAY_STATUS_CONFIRM;
						} else if (TextUtils.equals(resultStatus, "6001")) {
							payStatus = PAY_STATUS_CANCEL;
						} else {
							payStatus = PAY_STATUS_FAIL;
						}
						payFinish();
						break;
					case RECHARGE_UNIONPAY_CREATE_TRADE_REQUEST:// 银联
						HttpResult<Unionpay> unionpayHttpResult = gson
								.fromJson(
										responseString,
										new TypeToken<HttpResult<Unionpay>>() {
										}.getType());
						if (unionpayHttpResult != null
								&& unionpayHttpResult.getCode() == 0
								&& unionpayHttpResult.getBody() != null) {
							Unionpay unionpay = unionpayHttpResult.getBody();
							// A non-null trade number starts the plugin and leaves the button
							// disabled until onActivityResult reaches payFinish; every other
							// outcome falls through to the failure path below.
							String tn = unionpay.getTrade_no();// 调接口获取tn
							if (tn != null) {
								doStartUnionPayPlugin(RechargeActivity.this.mContext, tn, mMode);
								break;
							}
						}
						// Failure makes payFinish re-enable the button and show the retry dialog.
						payStatus = PAY_STATUS_FAIL;
						payFinish();
						break;
					case RECHARGE_WEIXIN_CREATE_TRADE_REQUEST:// 微信
						HttpResult<WxPayInfo> wxPayResult = gson.fromJson(
								responseString,
								new TypeToken<HttpResult<WxPayInfo>>() {
								}.getType());
						// Only code 0 with a body sends the PayReq; code 5 is just logged and any
						// other response shows nothing to the user.
						if (wxPayResult != null && wxPayResult.getCode() == 0) {
							WxPayInfo pay = wxPayResult.getBody();
							if (pay != null) {
								sendPayReq(pay);
							}
						} else if (wxPayResult != null && wxPayResult.getCode() == 5) {
							Logger.d(TAG, "wxPayResult.getCode() " + wxPayResult.getCode());
						}
						// Dismissed whatever the outcome, since the WeChat result later comes back
						// through topUPReceiver rather than this handler.
						if (dialog != null) {
							dialog.dismiss();
						}
						break;
				}
			}

			@Override
			public void requestError(int requestCode, String responseString,
									 int errorCode, int action) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (btn_confirm != null) {
					btn_confirm.setClickable(true);
					btn_confirm.setEnabled(true);
				}
			}

			@Override
			public void requestException(int requestCode, int exceptionCode,
										 String responseStr, Throwable throwable, int action) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (btn_confirm != null) {
					btn_confirm.setClickable(true);
					btn_confirm.setEnabled(true);
				}
			}

			// Runs for every request through handler1, including WeChat, where the progress dialog
			// was never shown and dismissing it changes nothing.
			public void requestFinish(int requestCode, int action) {
				super.requestFinish(requestCode, action);
				paymentProgressDialog.dismiss();
			}

			@Override
			public void requestStart(int requestCode, int action) {
				// Only the WeChat request uses dialog; Alipay and UnionPay show
				// paymentProgressDialog themselves before sending.
				switch (requestCode) {
					case RECHARGE_WEIXIN_CREATE_TRADE_REQUEST:
						dialog.show();
						break;
				}
			}
		};
	}

	/**
	 * Created during construction on the activity's thread, so payFinish runs where touching views
	 * is allowed; a missing resultStatus counts as failure.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 支付宝结果处理
			String responseString = (String) msg.obj;

			PayResult payResult = new PayResult(responseString);
			// "9000" 支付成功, "8000" 支付结果确认中, "6001" 用户取消
			String resultStatus = payResult.getResultStatus();
			if (TextUtils.equals(resultStatus, "9000")) {
				payStatus = PAY_STATUS_SUCCESS;
			} else if (TextUtils.equals(resultStatus, "8000")) {
				payStatus = PAY_STATUS_CONFIRM;
			} else if (TextUtils.equals(resultStatus, "6001")) {
				payStatus = PAY_STATUS_CANCEL;
			} else {
				payStatus = PAY_STATUS_FAIL;
			}
			payFinish();
		}
	};

	private JlbProgressDialog paymentProgressDialog = null;
	/**
	 * Assigned in initUI; createAlipayOrder, createunionpayOrder and createWeixinPayOrder pass it
	 * to HttpHelper1.
	 */
	CommonHttpResponseHandler1 handler1;

	@Override
	public void initData(Bundle savedInstanceState) {
		// The default preset of 5 is drawn before the text watcher is attached, so clearing the
		// field here triggers no listener.
		getBalance();
		money = 5;
		selectAmount(money);

		et_amount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_amount.setCursorVisible(true);// 显示光标
			}
		});
		et_amount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The local money shadows the field, so typing only changes the highlight; the
				// field takes the typed value when confirm is pressed.
				String amount = et_amount.getText().toString();
				if (!StringUtil.isEmpty(amount)
						&& StringUtil.isInteger(amount)) {
					Integer money = Integer.valueOf(amount);
					// A typed value that parses to zero, such as "0", clears the field; setText
					// re-enters this watcher with empty text, which the isEmpty check skips.
					if (money == 0) {
						et_amount.setText("");
					}
					// Any valid number drops the preset highlight and marks the text field as the
					// active choice.
					not_select();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		//设置 et_amount的焦点监听来设置背景，防止英文键盘无法改变边界颜色
		et_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					et_amount.setBackgroundResource(R.drawable.common_btn_bg_white_red_line);
					et_amount.setCursorVisible(true);// 显示光标
				} else {
					et_amount.setBackgroundResource(R.drawable.common_btn_bg_white);
					et_amount.setCursorVisible(false);// 隐藏光标
				}
			}
		});

		// refreshBalance runs with whatever resultCode is passed to the PayListener registered
		// here.
		RechargeConfirmActivity mRechargeConfirmActivity = new RechargeConfirmActivity();
		mRechargeConfirmActivity.setPayListener(new RechargeConfirmActivity.PayListener() {

			@Override
			public void onRefresh(int resultCode) {
				refreshBalance(resultCode);
			}
		});
	}

	/**
	 * 查询账户余额
	 */
	private void getBalance() {
		// Request code 123455 matches none of handler1's cases; this call carries its own handler.
		String url = "https://api.host.example/acc/app/account/getbyuid";
		HttpHelper1.sendPostRequest(mContext, 123455, url, null,
				new SimpleHttpResponseHandler1(mContext) {

					@Override
					public void requestSucc(int requestCode,
											String responseString, int action) {
						Gson gson = new Gson();
						HttpResult<QueryAccountBalance> accountBalanceHolder = gson
								.fromJson(
										responseString,
										new TypeToken<HttpResult<QueryAccountBalance>>() {
										}.getType());
						// Only the body is checked, not code; the balance is stored through
						// UserUtils so displayBalance can read it back.
						if (accountBalanceHolder != null && accountBalanceHolder.getBody() != null) {
							QueryAccountBalance accountBalance = accountBalanceHolder
									.getBody();
							UserUtils.setBalance(accountBalance.balance + "");
							displayBalance();
						} else {
							Logger.w(TAG, "accountBalanceHolder "
									+ accountBalanceHolder);
						}
					}

					@Override
					public void requestException(int requestCode,
												 int exceptionCode, String responseStr,
												 Throwable throwable, int action) {
						// On any failure the last balance cached in UserUtils is shown instead.
						displayBalance();
					}

					@Override
					public void requestError(int requestCode, String msg,
											 int errorCode, int action) {
						displayBalance();
					}
				});
	}

	@Override
	protected void onResume() {
		Logger.i(TAG, "payStatus============= " + payStatus);
		if (payStatus == -1) {
			displayBalance();
		}
		super.onResume();
	}

	private void displayBalance() {
		// Reads the cached balance and formats it through convertCent2Dollar into the
		// money_chinese_hodler string.
		String balance = UserUtils.getBalance();
		tv_accountBalance
				.setText(getString(R.string.money_chinese_hodler, UnitUtil
						.convertCent2Dollar(balance)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Each preset tile stores its amount in money and redraws the highlight; the payment
			// rows below only set payType.
			case R.id.re_10:
				money = RECHARGE_AMOUNT_10;
				selectAmount(money);
				break;

			case R.id.re_5:
				money = RECHARGE_AMOUNT_5;
				selectAmount(money);
				break;
			case R.id.re_2:
				money = RECHARGE_AMOUNT_2;
				selectAmount(money);
				break;

			case R.id.ll_chinabank_other_alipay:
			case R.id.ib_chinabank_alipay:// 支付宝
				// Alipay and WeChat checkboxes stay exclusive by unchecking the other; choosing
				// bank card leaves both as they are.
				payType = 2;
				rb_chinabank_weixin.setChecked(false);
				break;
			case R.id.ll_chinabank_other_weixin:
			case R.id.ib_chinabank_weixin:// 微信
				payType = 1;
				rb_chinabank_alipay.setChecked(false);
				break;

			case R.id.ll_chinabank_other_bankcard:
			case R.id.ib_chinabank_bankcard:// 银联
				payType = 3;
				break;
			case R.id.btn_confirm:// 确认充值
				// Typed text overrides the preset; an empty field keeps money from the last tile
				// tapped.
				String amount = et_amount.getText().toString();
				Logger.i(TAG, "amount " + amount);
				if (!StringUtil.isEmpty(amount)) {
					money = Integer.valueOf(amount);
				}

				// Accepted range is 1 to 1000 inclusive: 1000 goes on, 1001 shows the limit toast
				// and nothing is sent.
				if (money <= 0) {
					toast(R.string.choose_recharge_balance);
					return;
				}

				if (money > 1000) {
					toast(R.string.recharge_balance_is_more_than_1000);
					return;
				}

				startPay();
				break;

			case R.id.header_left_iv:// 左上角-返回
				finish();
				break;
		}
	}

	/**
	 * 根据金额切换选中状态
	 */
	private void selectAmount(int amount) {
		// Amounts other than 0, 2, 5 and 10 leave the highlight unchanged.
		if (amount == 0) {
			not_select();
		} else if (amount == RECHARGE_AMOUNT_2) {
			select_amount_2();
		} else if (amount == RECHARGE_AMOUNT_5) {
			select_amount_5();
		} else if (amount == RECHARGE_AMOUNT_10) {
			select_amount_10();
		}
	}

	/**
	 * 10元
	 */
	private void select_amount_10() {
		// Clearing the field runs the text watcher with empty text, which does nothing, so
		// not_select cannot undo the highlight drawn below.
		et_amount.setText("");
		hideSoftKey(et_amount);
		re_10.setBackgroundResource(R.drawable.common_btn_bg_selector_red);
		re_5.setBackgroundResource(R.drawable.common_btn_bg_white);
		re_2.setBackgroundResource(R.drawable.common_btn_bg_white);
		et_amount.setBackgroundResource(R.drawable.common_btn_bg_white);

		tv_chinabank_10yuan.setTextColor(Color.WHITE);
		tv_chinabank_5yuan.setTextColor(Color.BLACK);
		tv_chinabank_2yuan.setTextColor(Color.BLACK);
	}

	/**
	 * 5元
	 */
	private void select_amount_5() {
		et_amount.setText("");
		hideSoftKey(et_amount);
		re_10.setBackgroundResource(R.drawable.common_btn_bg_white);
		re_5.setBackgroundResource(R.drawable.common_btn_bg_selector_red);
		re_2.setBackgroundResource(R.drawable.common_btn_bg_white);
		et_amount.setBackgroundResource(R.drawable.common_btn_bg_white);

		tv_chinabank_10yuan.setTextColor(Color.BLACK);
		tv_chinabank_5yuan.setTextColor(Color.WHITE);
		tv_chinabank_2yuan.setTextColor(Color.BLACK);
	}

	/**
	 * 2元
	 */
	private void select_amount_2() {
		et_amount.setText("");
		hideSoftKey(et_amount);
		re_10.setBackgroundResource(R.drawable.common_btn_bg_white);
		re_5.setBackgroundResource(R.drawable.common_btn_bg_white);
		re_2.setBackgroundResource(R.drawable.common_btn_bg_selector_red);
		et_amount.setBackgroundResource(R.drawable.common_btn_bg_white);

		tv_chinabank_10yuan.setTextColor(Color.BLACK);
		tv_chinabank_5yuan.setTextColor(Color.BLACK);
		tv_chinabank_2yuan.setTextColor(Color.WHITE);
	}

	/***
	 * 选择了其他
	 */
	private void not_select() {
		re_10.setBackgroundResource(R.drawable.common_btn_bg_white);
		re_5.setBackgroundResource(R.drawable.common_btn_bg_white);
		re_2.setBackgroundResource(R.drawable.common_btn_bg_white);
		// The red-line border marks the typed amount as the active choice.
		et_amount.setBackgroundResource(R.drawable.common_btn_bg_white_red_line);

		tv_chinabank_2yuan.setTextColor(Color.BLACK);
		tv_chinabank_5yuan.setTextColor(Color.BLACK);
		tv_chinabank_10yuan.setTextColor(Color.BLACK);
	}

	private IWXAPI api;// 微信支付API

	/**
	 * 微信
	 */
	private void selectWXPay() {
		// Marks the WeChat icon selected and the other two plain, and selects channel 1.
		rb_chinabank_bankcard.setBackgroundResource(R.drawable.select_nor2);
		rb_chinabank_weixin.setBackgroundResource(R.drawable.select_press4);
		rb_chinabank_alipay.setBackgroundResource(R.drawable.select_nor2);
		payType = 1;
	}

	/**
	 * 开始支付
	 */
	private void startPay() {

		// payType stays 1 unless a row was tapped, so WeChat is tried by default.
		if (payType == 2) {// 支付宝支付
			createAlipayOrder();
		} else if (payType == 3) {// 银联支付
			createunionpayOrder();
		} else if (payType == 1) {// 微信
			// 判断是否安装微信，判断是否支持此api
			if (!api.isWXAppInstalled()) {
				toast(R.string.wx_has_not_installed);
			} else if (!api.isWXAppSupportAPI()) {
				toast(R.string.wx_current_version_is_not_support);
			} else {
				// An order is requested only when WeChat is installed and supports the API;
				// otherwise a toast explains and nothing is sent.
				createWeixinPayOrder();
			}
		}
	}

	/**
	 * Joins the Alipay and UnionPay paths: it always re-enables the confirm button, then acts on
	 * payStatus.
	 */
	private void payFinish() {
		if (btn_confirm != null) {
			btn_confirm.setClickable(true);
			btn_confirm.setEnabled(true);
		}
		if (payStatus == PAY_STATUS_SUCCESS) {
			// Request code 0 sends the confirm screen's result to onActivityResult, which passes
			// it to the superclass.
			startActivityForResult(new Intent(this, RechargeConfirmActivity.class), 0);
		} else if (payStatus == PAY_STATUS_CONFIRM) {
			toast(R.string.chargeconfirm);
		} else if (payStatus == PAY_STATUS_CANCEL) {
			toast(R.string.cancelcharger);
		} else {// PAY_STATUS_FAIL == payStatus

			// Any status other than the three above, here PAY_STATUS_FAIL, gets a dialog whose
			// retry button calls startPay again with the same money and payType.
			DialogUtil.jlbDialog(mContext,
					getString(R.string.alipay_fail_prompt),
					getString(R.string.cancel), null,
					getString(R.string.retry),
					new DialogUtil.JlbDialogButtonListener() {

						@Override
						public void click() {
							startPay();
						}
					}).show();
		}

		// Success waits for the result screen and failure for the dialog's choice.
		if (payStatus == PAY_STATUS_CONFIRM || payStatus == PAY_STATUS_CANCEL) {
			backToPersoncalCenter();
		}
	}

	/**
	 * 创建支付宝支付订单
	 */
	private void createAlipayOrder() {
		// Unlike UnionPay, this path leaves the confirm button enabled while the request runs.
		paymentProgressDialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("subject", getString(R.string.jinlinbao_recharge));
		params.put("body", getString(R.string.jinlinbao_recharge));
		// total_fee is the amount times EXCHANGE_RATE as text, e.g. 10 becomes "1000".
		params.put("total_fee", money * EXCHANGE_RATE + "");
		String url = "https://api.host.example/acc/app/recharge/alipay/create_trade";
		HttpHelper1.sendPostRequest(mContext,
				RECHARGE_ALIPAY_CREATE_TRADE_REQUEST, url, params, handler1);
	}

	/**
	 * 创建银联支付订单
	 */
	private void createunionpayOrder() {
		paymentProgressDialog.show();
		// Re-enabled by payFinish or by handler1's error and exception callbacks.
		btn_confirm.setClickable(false);
		btn_confirm.setEnabled(false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("body", getString(R.string.jinlinbao_recharge));
		params.put("total_fee", money * EXCHANGE_RATE + "");
		String url = "https://api.host.example/acc/app/recharge/unionpay/create_trade";
		HttpHelper1.sendPostRequest(mContext,
				RECHARGE_UNIONPAY_CREATE_TRADE_REQUEST, url, params, handler1);
	}

	/**
	 * 创建微信支付订单
	 */
	private void createWeixinPayOrder() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("total_fee", money * EXCHANGE_RATE + "");
		params.put("body", getString(R.string.jinlinbao_recharge));
		params.put("subject", getString(R.string.jinlinbao_recharge));
		// Only the WeChat order adds a source field of "1"; it shows no progress dialog here
		// because handler1.requestStart shows dialog for it.
		params.put("source", "1");
		String url = "https://api.host.example/acc/app/recharge/weixin/create_trade";
		HttpHelper1.sendPostRequest(mContext,
				RECHARGE_WEIXIN_CREATE_TRADE_REQUEST, url, params, handler1);
	}

	/***********************
	 * 银联支付
	 ********************/

	private void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		// Opens the UnionPay plugin for the trade number; its outcome returns through
		// onActivityResult.
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null,
				tn, mode);
	}

	/**
	 * 微信SDK返回消息
	 */
	private BroadcastReceiver topUPReceiver = new WxPayReceiver() {

		@Override
		public void onPayResult(String pay_result) {
			// Only VALUE_PAY_SUCCESS, in any letter case, opens the confirm screen; other WeChat
			// results are ignored and payStatus is not changed.
			if (!StringUtil.isEmpty(pay_result)
					&& pay_result.equalsIgnoreCase("VALUE_PAY_SUCCESS")) {
				Intent intent = new Intent(RechargeActivity.this,
						RechargeConfirmActivity.class);
				// The result string travels on as the pay_result extra.
				intent.putExtra("pay_result", pay_result);
				RechargeActivity.this.startActivityForResult(intent, 0);
			}
		}

	};

	/**
	 * Copies the server-built fields into a PayReq; a null entity does nothing and an exception
	 * while sending is only logged, with no status change or toast.
	 */
	private void sendPayReq(WxPayInfo entity) {
		if (entity != null) {
			try {
				PayReq req = new PayReq();
				req.appId = entity.appid;
				req.partnerId = entity.partnerid;
				req.prepayId = entity.prepayid;
				req.nonceStr = entity.noncestr;
				req.timeStamp = String.valueOf(entity.timestamp);// 时间戳
				req.packageValue = entity.packageVal;
				req.sign = entity.sign;
				req.extData = "app list"; // optional
				Log.e(TAG, "调起支付的package串：" + req.packageValue);
				// 调用支付
				api.sendReq(req);
			} catch (Exception e) {
				Log.e(TAG, "sendPayReq " + e);
			}

		}
	}

	/**
	 * 获取银联支付是否成功的异步结果
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d(TAG, "onActivityResult requestCode " + requestCode
				+ " ,resultCode " + resultCode);
		switch (requestCode) {
			case RECHARGE_UNIONPAY_RESQUESTCODE:// 银联支付
				// Without extras or a pay_result the method returns without calling super; an
				// unrecognised pay_result keeps the previous payStatus but still reaches
				// payFinish.
				if (data.getExtras() != null) {
					String payResult = data.getExtras().getString("pay_result");
					if (payResult != null) {
						if (payResult.equalsIgnoreCase("success")) {
							payStatus = PAY_STATUS_SUCCESS;
						} else if (payResult.equalsIgnoreCase("fail")) {
							payStatus = PAY_STATUS_FAIL;
						} else if (payResult.equalsIgnoreCase("cancel")) {
							payStatus = PAY_STATUS_CANCEL;
						}
						payFinish();
						break;
					}
				}
				return;
		}
		// Other request codes, including 0 from the confirm screen, go to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 返回到充值确认页面刷新余额
	 */
	protected void refreshBalance(int resultCode) {
		// RESULT_OK closes the screen and hands payStatus to the caller, PAY_STATUS_RETRY starts
		// the same payment again and PAY_STATUS_AGAIN redraws the cached balance; other codes do
		// nothing.
		switch (resultCode) {
			case RESULT_OK:
				Logger.d("lk_test", "yichangtuichu:: refreshBalance:: result ok");
				setResult(payStatus);
				finish();
				break;
			case PAY_STATUS_RETRY: {// 充值重试
				startPay();
				break;
			}
			case PAY_STATUS_AGAIN: {// 获取余额
				displayBalance();
				break;
			}
		}
	}

	@Override
	protected void destory() {
		// Balances the registerReceiver call in initUI.
		unregisterReceiver(topUPReceiver);
	}

	@Override
	public void onBackPressed() {
		Logger.d("lk_test", "yichangtuichu:: refreshBalance:: onBackPressed");
		// The caller receives payStatus as the result code, e.g. 1 after a successful payment or 0
		// if none was made.
		setResult(payStatus);
		finish();
		super.onBackPressed();
	}

	/**
	 * 加载对话框
	 */
	private void initDialog() {
		// Reuses an existing dialog but always resets its content and size.
		if (dialog == null) {
			dialog = new Dialog(mContext, R.style.Neighbor_ProgressiveDialog);
		}
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_recharge_pay_load, null);
		dialog.setContentView(view);

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		int screenWidth = DeviceUtil.getScreenWidth(mContext);
		int screenHight = DeviceUtil.getScreenHight(mContext);
		// Sized from the screen: on a 1080 by 1920 screen the dialog is 432 wide and 384 high.
		double wedth = screenWidth * 0.4;
		params.width = (int) wedth;
		params.height = screenHight / 5;
		dialog.getWindow().setAttributes(params);
	}

	/**
	 * 返回到个人中心
	 */
	private void backToPersoncalCenter() {
		Intent mIntent = new Intent(this, MainActivity_HeNan.class);
		// FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity_HeNan and closes the screens
		// above it instead of stacking a new one.
		mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(mIntent);
		RechargeActivity.this.finish();
	}

	private void hideSoftKey(EditText editText) {
		// The input method service is looked up once and kept in imm.
		if (imm == null) {
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		editText.setCursorVisible(false);// 隐藏光标
	}
}
