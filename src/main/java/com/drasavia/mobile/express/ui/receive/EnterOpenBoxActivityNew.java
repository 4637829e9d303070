/*
 * Runs the screen where a recipient confirms opening a locker box for one Bill passed in the
 * intent, then sends the open request and polls for its result. A tap on the open row goes through
 * openBoxAction and judgeDistances in up to three passes: a position-confirm dialog, a location
 * check against the cabinet's coordinates and safe radius, then either the fee reminder or
 * openAndWait. showDilag sends the quick-open request, and handler1 routes each reply by request
 * code. On success the Handler posts delayed confirm requests until the box reports a pickup or
 * the retries run out, and handleOpenFinish then shows success or failure. One Dialog field is
 * shared by every popup, and the isLocation and isLocated flags, reset on each tap, decide which
 * pass runs next.
 */
package com.drasavia.mobile.express.ui.receive;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.express.entity.Bill;
import com.drasavia.mobile.library.net.CommonHttpResponseHandler1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.MyJsonResonseStringParser;
import com.drasavia.mobile.library.net.MyJsonResponseHandler;
import com.drasavia.mobile.library.net.RequestLoader1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.library.view.JlbProgressDialog;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.common.model.PickupResult;
import com.drasavia.mobile.module.personalcenter.ui.RechargeActivity;
import com.drasavia.mobile.module.personalcenter.websvc.MyFavouriteWebsvc;
import com.drasavia.mobile.utils.DialogUtil;
import com.drasavia.mobile.utils.Distince;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.LocationServiceHelper;
import com.drasavia.mobile.utils.NetUtil;
import com.drasavia.mobile.utils.UnitUtil;
import com.drasavia.mobile.utils.UserUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class EnterOpenBoxActivityNew extends BaseActivity implements View.OnClickListener, Handler.Callback, RequestLoader1.JLBRequestListener {
    /**
     * Single dialog slot shared by every popup on this screen; each builder either reuses it or
     * replaces it, so showing one dialog drops the content of the one before.
     */
    private Dialog dialog;
    /**
     * Order read from the "bill" extra; every flow reads its addr_info and charge_info, and when
     * it is null initData wires no click listeners.
     */
    private Bill billInfo;
    private LinearLayout ll_balance, ll_timeout_fee;
    private LinearLayout ll_open_box_status;
    private LinearLayout ll_again_open_box;
    private LinearLayout ll_open_box;
    private LinearLayout ll_hint_customer_ervices;

    private TextView tv_cabinet_number, tv_addr, tv_timeout_fee, tv_open_box_status;
    private ImageView iv_open_box_status;
    private Button btn_yes, btn_no;
    private TextView tv_balance;
    private TextView tv_recharge;
    String order_id;
    public static final int PAGE_REQUEST_CODE = 8;
    private CommonHttpResponseHandler1 handler1;
    private RequestLoader1 mLoaderUtil;
    private static final int GET_ORDER_DETAIL_REQUEST_CODE = 1;
    private static final int SEQUEST_SONKEYQUICK_REQUEST_CODE = 2;
    private static final int SEQUEST_SONKEYQUICK_CONFIRM_REQUEST_CODE = 3;
    protected static final int OPEN_BOX_TIME = 3000;
    private static final int REQUEST_QUICK_OPEN = 4;
    /**
     * Number of confirm requests sent for the current open attempt; handleMessage raises it after
     * each send, and openAndWait and handleOpenFinish reset it to 0.
     */
    private int confirmTimes = 0;
    private String mType;//标明是一键取件

    private double wedth;
    private LinearLayout ll_charge_show;
    // 是否启动定位
    private boolean isLocation = false;
    /**
     * Set once locating has started for this tap; with isLocation it makes judgeDistances locate
     * at most once before moving on to payment or opening.
     */
    private boolean isLocated = false;
    private LocationServiceHelper locateServiceHelper;
    private MyFavouriteWebsvc mWebsvc;

    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_enter_open_box);
        HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.confirm_open_box);
        HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
        HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
        mLoaderUtil = new RequestLoader1(mContext, (LinearLayout) this.findViewById(R.id.ll_loadingHolder), this);
        iv_open_box_status = (ImageView) findViewById(R.id.iv_open_box_status);
        tv_open_box_status = (TextView) findViewById(R.id.tv_open_box_status);
        ll_open_box_status = (LinearLayout) findViewById(R.id.ll_open_box_status);

        tv_addr = (TextView) findViewById(R.id.tv_addr);
        tv_cabinet_number = (TextView) findViewById(R.id.tv_cabinet_number);
        tv_timeout_fee = (TextView) findViewById(R.id.tv_timeout_fee);
        ll_timeout_fee = (LinearLayout) findViewById(R.id.ll_timeout_fee);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        ll_balance = (LinearLayout) findViewById(R.id.ll_balance);
        tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        ll_open_box = (LinearLayout) findViewById(R.id.ll_open_box);
        ll_again_open_box = (LinearLayout) findViewById(R.id.ll_again_open_box);
        ll_hint_customer_ervices = (LinearLayout) findViewById(R.id.ll_hint_customer_ervices);
        ll_charge_show = (LinearLayout) findViewById(R.id.ll_charge_show);
        handler1 = new SimpleHttpResponseHandler1(this) {

            @Override
            public void requestStart(int requestCode, int action) {
                // Only the order-detail code uses the full-page loader; the open and confirm
                // requests run behind the waiting dialog from showDilag instead.
                if (GET_ORDER_DETAIL_REQUEST_CODE == requestCode) {
                    mLoaderUtil.showLoadingPage();
                }

            }

            @Override
            public void requestSucc(int requestCode, String responseString, int action) {
                Gson g = new Gson();
                HttpResult<Object> pickupResult;
                switch (requestCode) {
                    case SEQUEST_SONKEYQUICK_REQUEST_CODE:

                        // A code of 0 means the cabinet accepted the open command, so polling
                        // starts with a confirm request after OPEN_BOX_TIME (3000 ms); any other
                        // code or a null parse result ends the attempt as failed.
                        pickupResult = g.fromJson(responseString, new TypeToken<HttpResult<Object>>() {
                        }.getType());
                        if (pickupResult != null && pickupResult.getCode() == 0) {
                            boxOpenConfirm(OPEN_BOX_TIME);
                        } else {
                            statusOpen = false;
                            handleOpenFinish();
                        }
                        break;
                    case SEQUEST_SONKEYQUICK_CONFIRM_REQUEST_CODE:
                        HttpResult<PickupResult> result = g.fromJson(responseString, new TypeToken<HttpResult<PickupResult>>() {
                        }.getType());
                        if (result != null && result.getCode() == 0) {
                            // An unpicked reply reschedules another confirm until confirmTimes
                            // exceeds 2. Because handleMessage counts each confirm as it is sent,
                            // the replies to the first and second confirms reschedule and the
                            // reply to the third ends the attempt, at least about 9 s after the
                            // open request.
                            statusOpen = result.getBody().isIs_pickup();
                            if (statusOpen) {
                                handleOpenFinish();
                            } else {
                                if (confirmTimes > 2) {
                                    handleOpenFinish();
                                } else {
                                    boxOpenConfirm(OPEN_BOX_TIME);
                                }
                            }
                        } else {
                            statusOpen = false;
                            handleOpenFinish();
                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void requestError(int requestCode, String responseString, int failResponseCode, int action) {
                if (GET_ORDER_DETAIL_REQUEST_CODE == requestCode) {
                    mLoaderUtil.showServerErrorPage(responseString);
                }
                // Every HTTP error or exception ends the attempt, but statusOpen keeps the value
                // it had, and handleOpenFinish shows the result from that value.
                handleOpenFinish();

            }

            @Override
            public void requestException(int requestCode, int exceptionCode, String responseString, Throwable throwable, int action) {
                if (GET_ORDER_DETAIL_REQUEST_CODE == requestCode) {
                    mLoaderUtil.showLoadingException(exceptionCode);
                }
                handleOpenFinish();
            }
        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mWebsvc = new MyFavouriteWebsvc();
        // The bill is read only here; with a null extra the header back button is the only control
        // that responds.
        billInfo = (Bill) getIntent().getSerializableExtra("bill");
        if (billInfo != null) {
            tv_addr.setText(billInfo.addr_info.getAddr());
            tv_cabinet_number.setText(billInfo.addr_info.getCode());
            // Amounts arrive as cent strings and are shown converted by UnitUtil with a currency
            // sign; initOrderInfo writes these same views again.
            tv_timeout_fee.setText("￥" + UnitUtil.convertCent2Dollar(billInfo.charge_info.settle_amount));
            tv_balance.setText("￥" + UnitUtil.convertCent2Dollar(billInfo.charge_info.balance));
            tv_recharge.setOnClickListener(this);
            ll_open_box.setOnClickListener(this);
            ll_again_open_box.setOnClickListener(this);
            ll_hint_customer_ervices.setOnClickListener(this);
            ll_charge_show.setOnClickListener(this);
            initOrderInfo(billInfo);
        }
    }

    private String couierPhoneNum;

    /**
     * 初始化订单信息
     */
    private void initOrderInfo(Bill billInfo) {

        if (billInfo.charge_info != null) {
            UserUtils.setBalance(billInfo.charge_info.balance);
        }
        selectstorage_type(billInfo.storage_type);
        if (billInfo.addr_info != null) {
            // Overwrites the address set in initData with the cabinet text from getCabnetInfo.
            tv_addr.setText(billInfo.addr_info.getCabnetInfo());

        }
        if (billInfo.courier_info != null) {
            couierPhoneNum = billInfo.courier_info.phone;
        }
        tv_timeout_fee.setText("￥" + UnitUtil.convertCent2Dollar(billInfo.charge_info.settle_amount));
        if (!"".equals(billInfo.addr_info.getLatitude()) && "".equals(billInfo.addr_info.getLongitude())) {

        }
        if (billInfo.charge_info != null) {
            // Only the exact text "0" counts as no fee, and it hides both the fee row and the
            // balance row; any other value shows both with fresh amounts.
            if ("0".equals(billInfo.charge_info.settle_amount)) {
                ll_timeout_fee.setVisibility(View.GONE);
                ll_balance.setVisibility(View.GONE);
            } else {
                ll_timeout_fee.setVisibility(View.VISIBLE);
                ll_balance.setVisibility(View.VISIBLE);
                tv_timeout_fee.setText("￥" + UnitUtil.convertCent2Dollar(billInfo.charge_info.settle_amount));
                tv_balance.setText("￥" + UnitUtil.convertCent2Dollar(billInfo.charge_info.balance));
            }
        }
    }

    private void selectstorage_type(String sta_type) {
        if ("1".equals(sta_type)) {
        } else if ("3".equals(sta_type)) {
        } else if ("2".equals(sta_type)) {

        }

    }

    /**
     * Copied from charge_info by openBoxAction when a fee is due; paymentReminder reads it to
     * choose between the pay-now layout and the recharge layout.
     */
    boolean packup_aviliable = false;


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_recharge:
                intent = new Intent(mContext, RechargeActivity.class);
                intent.putExtra("orderInfo", billInfo);
                mContext.startActivityForResult(intent, ReceiveExpressActivityNew.PAGE_REQUEST_CODE_PAY);
                break;
            case R.id.ll_again_open_box:
            case R.id.ll_open_box:
                // Without a network the open flow never starts; the location flags are reset so
                // every tap starts again at the position-confirm dialog.
                if (!NetUtil.isNetworkConnected(mContext)) {
                    DialogUtil dialog = new DialogUtil(this);
                    dialog.showNetworkConnectedFailure();
                    return;
                }
                isLocation = false;
                isLocated = false;
                openBoxAction(billInfo);
                break;
            case R.id.ll_hint_customer_ervices:
                openCallDialog("4000123456");
                break;
            case R.id.ll_charge_show:
                getChargeDescription(billInfo.id);
                break;
            case R.id.header_left_iv:
                leave();
                break;
        }

    }

    /**
     * Entry point of every open attempt, re-entered from the confirm dialogs. With settle_amount
     * "0" it goes to judgeDistances(bill) and then opens the box directly. With "200" and
     * packup_aviliable true it locates first and then shows the pay-now reminder. With
     * packup_aviliable false it shows the recharge reminder at once, before any location check.
     */
    private void openBoxAction(Bill bill) {
        // 无超时费时直接进入位置确认，否则按是否可取件决定先确认位置还是提示付费
        if (bill.charge_info == null || "0".equals(billInfo.charge_info.settle_amount)) {
            judgeDistances(bill);
        } else {
            packup_aviliable = bill.charge_info.packup_aviliable;
            if (packup_aviliable) {
                judgeDistances(bill, true);
            } else {
                paymentReminder(bill);
            }
        }
    }

    /**
     * 超时费或余额不足
     */

    public void paymentReminder(final Bill bill) {
        // Reuses the shared dialog with the fee layout at 85% of screenWidth; its main button
        // hands over to checkoutPayAction, which either opens RechargeActivity or continues to
        // opening.
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.dialog);
        }
        View view = mContext.getLayoutInflater().inflate(R.layout.act_timeout_fee, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        wedth = screenWidth * 0.85;
        params.width = (int) wedth;
        dialog.getWindow().setAttributes(params);

        dialog.setCanceledOnTouchOutside(false);
        Button btn_operation = (Button) view.findViewById(R.id.btn_settlement);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
        TextView tv_timeout_fee = (TextView) view.findViewById(R.id.tv_timeout_fee);
        TextView tv_account_balance = (TextView) view.findViewById(R.id.tv_account_balance);
        LinearLayout ll_account_balance = (LinearLayout) view.findViewById(R.id.ll_account_balance);
        tv_timeout_fee.setText("￥" + UnitUtil.convertCent2Dollar(bill.charge_info.settle_amount));
        tv_account_balance.setText("￥" + UnitUtil.convertCent2Dollar(bill.charge_info.balance));
        TextView tv_timeout_hint = (TextView) view.findViewById(R.id.tv_timeout_hint);
        // packup_aviliable was set by openBoxAction for this same bill, so it picks pay-now
        // (reason shown, balance row hidden) or recharge (balance row shown) and sets needRecharge
        // to match.
        if (packup_aviliable) {
            needRecharge = false;
            tv_timeout_hint.setText(mContext.getResources().getString(R.string.express_timeout) + bill.charge_info.getReasonInfo());
            tv_timeout_hint.setVisibility(View.VISIBLE);
            btn_operation.setText(mContext.getResources().getString(R.string.confirm_the_payment));
            ll_account_balance.setVisibility(View.GONE);
        } else {
            needRecharge = true;
            tv_timeout_hint.setText(R.string.balances_not_hint);
            btn_operation.setText(mContext.getResources().getString(R.string.prepaid_phone_immediately));
            ll_account_balance.setVisibility(View.VISIBLE);
        }
        btn_operation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkoutPayAction(bill);
                Log.e(TAG, bill.charge_info.balance);

            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 判断位置
     *
     * @param bill
     */
    public void judgeDistances(Bill bill) {
        // Passing isReminder false means that once the location check is done the box is opened
        // directly; checkoutPayAction uses this form after payment is settled.
        judgeDistances(bill, false);
    }

    /**
     * 判断位置
     */
    public void judgeDistances(Bill bill, boolean isReminder) {
        // Each tap makes up to three passes. The first shows the position-confirm dialog, whose
        // confirm button re-enters openBoxAction. The second starts locating when the cabinet has
        // both coordinates. The third pass, or the second when a coordinate is empty, shows the
        // fee reminder if isReminder is set and otherwise calls openAndWait.
        if (!isLocation) {
            //第一次 弹定位提示层
            openAKeyTakeConfirmDialog2(false);
            isLocation = true;
        } else {
            if (!isLocated && !"".equals(bill.addr_info.getLatitude()) && !"".equals(bill.addr_info.getLongitude())) {
                isLocated = true;
                waitDialog = new JlbProgressDialog(mContext, "");
                waitDialog.show();
                locateServiceHelper = LocationServiceHelper.getInstance();
                // Longitude, latitude and secure radius are stored as strings and parsed here;
                // LocateListener compares them with the device position and then reopens the
                // confirm dialog.
                locateServiceHelper.startLocate(new LocateListener(Double.parseDouble(bill.addr_info.getLongitude()), Double.parseDouble(bill.addr_info.getLatitude()), Double.parseDouble(bill.addr_info.getSecure_radius())));
            } else if (isReminder) {
                paymentReminder(bill);
            } else {
                openAndWait(bill.addr_info.getCode(), mContext.getString(R.string.listview_duein_item_a_key_to_take));
            }
        }
    }

    /**
     * 支付操作
     */
    private void checkoutPayAction(Bill bill) {
        // Dismisses the reminder first. needRecharge is false only after the pay-now reminder,
        // which comes after the location pass, so judgeDistances here goes straight to
        // openAndWait.
        dialog.dismiss();
        if (needRecharge) {
            Intent intent = new Intent(mContext, RechargeActivity.class);
            intent.putExtra("orderInfo", bill);
            mContext.startActivityForResult(intent, ReceiveExpressActivityNew.PAGE_REQUEST_CODE_PAY);
        } else {
            judgeDistances(bill);
        }
    }

    public void openAndWait(String cabinetCode, String type) {
        // Resets the retry count for a new attempt. showDilag, and with it the open request, runs
        // only when the code is non-empty and matches billInfo's cabinet, which holds whenever the
        // code comes from billInfo itself.
        confirmTimes = 0;
        mType = type;
        if (dialog != null)
            dialog.dismiss();
        if (!TextUtils.isEmpty(cabinetCode)
                && cabinetCode.equals(billInfo.addr_info.getCode())) {
            if (dialog != null)
                dialog.dismiss();
            showDilag();
        }
    }

    /**
     * Countdown timer created by openAKeyTakeConfirmDialog2 when the device is out of range; its
     * own task cancels it at zero, and so does the dialog's cancel button.
     */
    private Timer timer;

    public void timerTask() {

        // Ticks every 1000 ms starting now on the Timer's thread and hands each tick to handler as
        // message 2, so the button is changed on the handler's thread; once remain reads 0 the
        // timer stops itself.
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(2);
                if (remain == 0) {
                    timer.cancel();
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * Seconds left on the countdown; set to 6 by openAKeyTakeConfirmDialog2 and lowered only by
     * handleMessage.
     */
    private int remain;
    /**
     * Bound to this activity's handleMessage; it carries both the countdown ticks (what 2) and the
     * delayed confirm requests (REQUEST_QUICK_OPEN).
     */
    private Handler handler = new Handler(this);

    /**
     * Result of the last open attempt: set from the confirm reply's is_pickup flag, or to false
     * when a reply carries a non-zero code. leave and handleOpenFinish read it.
     */
    public boolean statusOpen = false;

    /**
     * Confirm requests are posted as delayed REQUEST_QUICK_OPEN messages, so handleOpenFinish can
     * drop a pending one with removeMessages.
     */
    private void boxOpenConfirm(int millis) {
        handler.sendEmptyMessageDelayed(REQUEST_QUICK_OPEN, millis);
    }

    @Override
    public void onBackPressed() {
        // leave sets the result before the default back handling closes the screen, so a
        // successful open is still reported.
        leave();
        super.onBackPressed();
    }

    /**
     * Reports ReceiveExpressActivityNew.RESULT_OPEN_SUCESS only when statusOpen is true; otherwise
     * the caller gets the default result.
     */
    public void leave() {
        if (statusOpen) {
            Logger.d(TAG, "leave " + statusOpen);
            setResult(ReceiveExpressActivityNew.RESULT_OPEN_SUCESS);
        }
        finish();
    }

    /**
     * Sends the quick-open command for billInfo's id under SEQUEST_SONKEYQUICK_REQUEST_CODE;
     * handler1 picks up the reply by that code and starts polling.
     */
    private void sonkeyquick() {
        HashMap<String, String> params = new HashMap<String, String>();
        //拼接参数
        params.put("order_id", "" + billInfo.id);
        String url = "https://api.parcel-locker.example/cabzoo/app/pickup/quick";
        HttpHelper1.sendPostRequest(mContext, SEQUEST_SONKEYQUICK_REQUEST_CODE, url, params, handler1);
    }

    /**
     * Asks whether the parcel was picked up; each reply goes to the confirm branch of handler1,
     * which either stops or reschedules polling.
     */
    private void sonleyquickconfirm() {
        HashMap<String, String> params = new HashMap<String, String>();
        //拼接参数
        params.put("order_id", "" + billInfo.id);
        String url = "https://api.parcel-locker.example/cabzoo/app/pickup/succ/confirm";
        HttpHelper1.sendPostRequest(mContext, SEQUEST_SONKEYQUICK_CONFIRM_REQUEST_CODE, url, params, handler1);
    }

    /**
     * 一键取出确认弹出层
     */
    public void openAKeyTakeConfirmDialog(int resId) {
        // Always builds a new dialog, unlike openAKeyTakeConfirmDialog2, and shows the cabinet
        // address, code and description; its confirm button re-enters openBoxAction.
        dialog = new Dialog(this, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.act_position_confirm,
                null);
        dialog.setContentView(view);
        TextView cabinetAddr = (TextView) view
                .findViewById(R.id.device_posation_value);
        TextView cabinetNum = (TextView) view
                .findViewById(R.id.device_num_value);
        TextView cabinetPosation = (TextView) view
                .findViewById(R.id.express_posation_value);
        cabinetAddr.setText(billInfo.addr_info.getAddr());
        cabinetNum.setText(billInfo.addr_info.getCode());
        cabinetPosation.setText(billInfo.addr_info.getDesc());

        Button btn_yes = (Button) view.findViewById(R.id.btn_get_express_ok);
        Button btn_no = (Button) view
                .findViewById(R.id.btn_get_express_cancle);
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mType = mContext.getString(R.string.listview_duein_item_a_key_to_take);
                dialog.dismiss();
                openBoxAction(billInfo);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        wedth = screenWidth * 0.85;
        params.width = (int) wedth;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    private JlbProgressDialog waitDialog;

    /**
     * 一键取出确认弹出层(包括定位的提示)
     */
    public void openAKeyTakeConfirmDialog2(boolean outOfRange/*定位结果。true超出安全范围，此时确认按钮倒计时后才可点击*/) {
        // Serves both the first confirm (outOfRange false, black hint, button usable at once) and
        // the confirm after locating; when out of range, a 6-tick countdown keeps the confirm
        // button disabled until handleMessage enables it again.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
        }
        View view = getLayoutInflater().inflate(R.layout.act_position_confirm2, null);
        dialog.setContentView(view);
        TextView get_express_hint = (TextView) view.findViewById(R.id.get_express_hint);
        if (!outOfRange) {
            get_express_hint.setText("请再次确认您的当前位置是否为包裹存放位置，以免造成不良后果。");
            get_express_hint.setTextColor(Color.parseColor("#000000"));
        } else {
            remain = 6;
            timer = new Timer();
            timerTask();
        }
        // Kept in fields rather than locals so handleMessage can restyle btn_yes on each countdown
        // tick.
        btn_yes = (Button) view.findViewById(R.id.btn_get_express_ok);
        btn_no = (Button) view.findViewById(R.id.btn_get_express_cancle);

        TextView tv_addr = (TextView) view.findViewById(R.id.tv_addr);
        tv_addr.setText(billInfo.addr_info.getAddr());
        TextView tv_code = (TextView) view.findViewById(R.id.tv_code);
        tv_code.setText(billInfo.addr_info.getCode());
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        tv_desc.setText(billInfo.addr_info.getDesc());

        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mType = mContext.getString(R.string.listview_duein_item_a_key_to_take);
                dialog.dismiss();
                openBoxAction(billInfo);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (timer != null) timer.cancel();
            }
        });
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        wedth = screenWidth * 0.85;
        params.width = (int) wedth;
        dialog.getWindow().setAttributes(params);

        // Not cancelable, so the dialog closes only through its buttons, and the cancel button is
        // the path that also stops the timer.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 跳转拨打电话弹层
     */
    private void openCallDialog(final String couierPhoneNum) {
        // Shows a call prompt for the given number at 68% of screenWidth; confirming starts an
        // ACTION_CALL intent, which needs the phone-call permission.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
        } else {
            dialog.dismiss();
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm_open, null);
        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        iv_delete.setVisibility(View.GONE);
        TextView tvCall = (TextView) view.findViewById(R.id.tv_open_info);
        tvCall.setText(getResources().getString(R.string.call) + couierPhoneNum);
        btn_yes = (Button) view.findViewById(R.id.btn_yes);
        btn_yes.setText(getResources().getString(R.string.nowAction));
        Button btn_no = (Button) view.findViewById(R.id.btn_no);
        btn_no.setText(getResources().getString(R.string.laterSay));
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + couierPhoneNum));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        wedth = screenWidth * 0.68;
        params.width = (int) wedth;
        dialog.getWindow().setAttributes(params);

        dialog.show();
    }

    @Override
    protected void onResume() {
        // Marks this page as the current receive-express page while it is in front; onPause clears
        // the mark again.
        UserUtils.setCurrentPage(Constans.Page.PAGE_NAME_EXPRESS_RECEIVE, order_id);
        super.onResume();
    }


    @Override
    protected void onPause() {
        UserUtils.clearCurrentPage();
        super.onPause();
    }

    private boolean openBoxStatus;

    /**
     * Set by paymentReminder: when true, checkoutPayAction opens RechargeActivity; when false, it
     * goes on to judgeDistances and opening.
     */
    boolean needRecharge = false;

    private void showDilag() {
        // Ends with a new dialog from mContext that holds the waiting layout. The open request is
        // sent before the dialog is shown, and handleOpenFinish dismisses it when the attempt
        // ends.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
            dialog.setCancelable(false);
        } else {
            dialog.dismiss();
        }
        dialog = new Dialog(mContext, R.style.dialog);
        View view = mContext.getLayoutInflater().inflate(R.layout.dialog_position, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        wedth = screenWidth * 0.68;
        params.width = (int) wedth;
        dialog.getWindow().setAttributes(params);
        TextView tv = (TextView) view.findViewById(R.id.tv_time);
        ImageView iv_show = (ImageView) view.findViewById(R.id.iv_delete);
        tv.setTextColor(mContext.getResources().getColor(R.color.yellow));
        iv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sonkeyquick();
        dialog.show();
    }

    private void handleOpenFinish() {
        // Removing the pending REQUEST_QUICK_OPEN keeps a late confirm request from firing after
        // the result is shown.
        handler.removeMessages(REQUEST_QUICK_OPEN);
        confirmTimes = 0;
        if (statusOpen) {
            openBoxStatus = true;
            ll_open_box.setVisibility(View.GONE);
            ll_open_box_status.setVisibility(View.VISIBLE);
            iv_open_box_status.setImageResource(R.drawable.iv_open_box_success);
            tv_open_box_status.setText("箱门打开成功");
            ll_again_open_box.setVisibility(View.GONE);
            ll_hint_customer_ervices.setVisibility(View.GONE);
            // Shows the balance after the fee is taken off: a balance of "500" and a settle_amount
            // of "200" pass 300 cents to convertCent2Dollar.
            tv_balance.setText("￥" + UnitUtil.convertCent2Dollar(Double.valueOf(billInfo.charge_info.balance) - Double.valueOf(billInfo.charge_info.settle_amount)));
            Log.e(TAG, "￥" + UnitUtil.convertCent2Dollar(Double.valueOf(billInfo.charge_info.balance) - Double.valueOf(billInfo.charge_info.settle_amount)));
        } else {
            openBoxStatus = false;
            ll_open_box.setVisibility(View.GONE);
            ll_open_box_status.setVisibility(View.VISIBLE);
            iv_open_box_status.setImageResource(R.drawable.iv_open_box_failure);
            tv_open_box_status.setText("箱门打开失败");
            // On failure the retry row and the customer-service row appear; the retry row runs the
            // same open flow as the open row.
            ll_again_open_box.setVisibility(View.VISIBLE);
            ll_hint_customer_ervices.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }


    /**
     * Builds a new fee dialog from billInfo; the hint and button text depend on needRecharge, and
     * the button goes through checkoutPayAction.
     */
    private void showTimeoutFee() {
        dialog = new Dialog(mContext, R.style.dialog);
        View view = mContext.getLayoutInflater().inflate(R.layout.act_timeout_fee, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        wedth = screenWidth * 0.85;
        params.width = (int) wedth;
        dialog.getWindow().setAttributes(params);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Button btn_operation = (Button) view.findViewById(R.id.btn_settlement);
        TextView tv_timeout_fee = (TextView) view.findViewById(R.id.tv_timeout_fee);
        TextView tv_account_balance = (TextView) view.findViewById(R.id.tv_account_balance);
        TextView tv_timeout_hint = (TextView) view.findViewById(R.id.tv_timeout_hint);
        if (billInfo.charge_info != null) {
            tv_timeout_fee.setText("￥" + UnitUtil.convertCent2Dollar(billInfo.charge_info.settle_amount));
            tv_account_balance.setText("￥" + UnitUtil.convertCent2Dollar(billInfo.charge_info.balance));
        }
        if (needRecharge) {
            tv_timeout_hint.setText(getResources().getString(R.string.express_timeout) + billInfo.charge_info.reason + getResources().getString(R.string.confirm_the_payment_please));
            btn_operation.setText(getResources().getString(R.string.confirm_the_payment));
        } else {
            tv_timeout_hint.setTextColor(Color.RED);
            tv_timeout_hint.setText(getResources().getString(R.string.balances_not_hint));
            btn_operation.setText(getResources().getString(R.string.prepaid_phone_immediately));
        }
        btn_operation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkoutPayAction(billInfo);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpHelper1.cancel(mContext);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Example with remain at 6: the ticks show 6, 5, 4, 3, 2 and 1 on a gray button with no
        // listener. The tick that finds 0 gives the button the yellow style and the openBoxAction
        // listener, about 6 s after the dialog opened.
        switch (msg.what) {
            case 2:
                if (remain == 0) {
                    btn_yes.setBackgroundResource(R.drawable.common_btn_bg_selector_yellow);
                    btn_yes.setText(mContext.getResources().getString(R.string.ok_open));
                    btn_yes.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mType = mContext.getString(R.string.listview_duein_item_a_key_to_take);
                            dialog.dismiss();
                            openBoxAction(billInfo);
                        }
                    });
                } else {
                    btn_yes.setOnClickListener(null);
                    btn_yes.setBackgroundResource(R.drawable.common_btn_bg_grayc0);
                    btn_yes.setText(mContext.getResources().getString(R.string.ok_open)
                            + " （"
                            + remain
                            + mContext.getResources().getString(
                            R.string.seconds) + "）");
                    remain--;
                }
                break;
            case REQUEST_QUICK_OPEN:
                // confirmTimes rises right after the send, and requestSucc checks it when the
                // reply arrives.
                sonleyquickconfirm();
                confirmTimes++;
                break;
        }
        return false;
    }

    @Override
    public void reRequest() {

    }

    /**
     * 获取资费说明
     */
    private void getChargeDescription(String order_id) {
        // Fetches the fee explanation for the order; a code of 0 shows its body text in a dialog
        // whose button only closes it, and any other code shows a short failure toast.
        mWebsvc.getChargeDescription(this, order_id, new MyJsonResponseHandler<MyJsonResonseStringParser.MyJsonRootEntity>(this) {
            @Override
            public void onSuccess(int i, Header[] headers, String s, MyJsonResonseStringParser.MyJsonRootEntity myJsonRootEntity) {
                if (myJsonRootEntity.code == 0) {
                    DialogUtil.jlbDialog3(mContext, "资费说明", myJsonRootEntity.body, "知道了", new DialogUtil.JlbDialogButtonListener() {
                        @Override
                        public void click() {

                        }
                    }).show();
                } else {
                    Toast.makeText(EnterOpenBoxActivityNew.this, "请求资费说明失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected MyJsonResonseStringParser.MyJsonRootEntity parseResponse(String s, boolean b) throws Throwable {
                return MyJsonResonseStringParser.parse(s);
            }
        });
    }

    // 定位监听
    private class LocateListener implements LocationServiceHelper.OnLocateListener {
        /**
         * The cabinet's longitude, latitude and safe radius are captured when locating starts, so
         * the callback compares the position with the bill that started it.
         */
        private double longitude;
        private double latitude;
        private double secure_radius;

        public LocateListener(double longitude, double latitude, double secure_radius) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.secure_radius = secure_radius;
        }

        @Override
        public void onLocateStart() {

        }

        @Override
        public void onLocateSucc(LocationServiceHelper.GeoSearchResult<LocationServiceHelper.LocateInfo> result) {
            // Uses only the first geo result, and the distance is cut to an int before the radius
            // check: with a radius of 100, a distance of 120.7 is out of range, while 100.9
            // becomes 100 and is not.
            waitDialog.dismiss();
            boolean outOfRange = false;
            //用现在的坐标和柜子的坐标比较
            double slon = result.getGeoInfos().get(0).getPoint().getLongitude();
            double slat = result.getGeoInfos().get(0).getPoint().getLatitude();
            int distince = (int) Distince.GetDistance(
                    slon,
                    slat,
                    longitude,
                    latitude);
            // The helper is released after each fix, so the next location check calls getInstance
            // and startLocate again.
            locateServiceHelper.destroy();
            if (distince > secure_radius) {
                outOfRange = true;
            }
            openAKeyTakeConfirmDialog2(outOfRange);
        }

        @Override
        public void onLocateFailed(LocationServiceHelper.GeoSearchResult<LocationServiceHelper.LocateInfo> result) {
            // Both callbacks close the progress dialog shown by judgeDistances and release the
            // helper before reopening the confirm dialog.
            waitDialog.dismiss();
            locateServiceHelper.destroy();
            Toast.makeText(mContext, R.string.location_fail, Toast.LENGTH_SHORT).show();
            // An unknown position is treated as one out of range: the box opens after the wait.
            openAKeyTakeConfirmDialog2(true);
        }

        @Override
        public void onLocateFinsihed() {

        }
    }
}
