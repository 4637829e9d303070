/*
 * Shows one received parcel's details: the storage cabinet, pickup code, check-in and pickup
 * times, the courier's phone number and any overtime fee. initUI binds the views and wires retry.
 * initData reads ORDER_ID from the intent and, when a network is connected, calls
 * requestOrderDetail. A successful response stores the shared bill field, and initOrderInfo then
 * picks the taken or not-yet-taken layout. The click handlers, the share and call dialogs, and the
 * page opened by the self-service pickup button all read that bill field, so they depend on an
 * earlier successful load.
 */
package com.drasavia.mobile.express.ui.receive;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.express.entity.Bill;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.MyJsonResonseStringParser;
import com.drasavia.mobile.library.net.MyJsonResponseHandler2;
import com.drasavia.mobile.library.net.MyRequestBuilder;
import com.drasavia.mobile.loadingview.AloadingView;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.common.model.Logis;
import com.drasavia.mobile.module.common.model.Receiver;
import com.drasavia.mobile.module.common.ui.MultyLocationActivity;
import com.drasavia.mobile.module.personalcenter.websvc.MyFavouriteWebsvc;
import com.drasavia.mobile.utils.DialogUtil;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.NetUtil;
import com.drasavia.mobile.utils.UnitUtil;
import com.drasavia.mobile.utils.UserUtils;
import com.drasavia.mobile.utils.social.ShareConfig;
import com.drasavia.mobile.utils.social.ShareUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Handles its own clicks in one onClick switch keyed by view id, covering the header back and
 * right buttons and the detail rows.
 */
public class ReceiveExpressDetailActivity extends BaseActivity implements OnClickListener {
    /**
     * onActivityResult compares against this code: a result for this request code with
     * RESULT_OPEN_SUCESS reloads the detail.
     */
    public static final int PAGE_REQUEST_CODE = 8;

    private LinearLayout ll_look_position;// 定位
    private LinearLayout ll_a_key_to_take;// 一件自助取件
    private LinearLayout ll_pick_up_time;// 取件时间
    private LinearLayout ll_didui_take_hint;// 地堆取件提示
    private LinearLayout ll_lcharge_show;// 收费显示
    private LinearLayout ll_timeout_fee;// 超时费用显示
    /**
     * Replaced on every successful load in requestOrderDetail; the layout methods and every click
     * case read it without reloading.
     */
    private Bill bill;
    private TextView tv_expressNumValue;// 运单号
    private TextView tv_getPwdValue;// 取件密码
    private TextView tv_saveAddrValue;// 保存地址
    private TextView tv_inTimeValue;// 运单入库时间
    private TextView tv_couierPhoneNum;// 快递员电话号码
    private TextView tv_timeout_fee;// 超时费用
    private TextView tv_expressNumKey;// 快递公司名称
    private TextView tv_company_name;
    private TextView iv_extension_remind;// 超时提示
    private TextView tv_invalid;// 无效订单
    private TextView tv_outTimeValue;// 取件时间
    private ImageView iv_charge;// 问号图标
    private RelativeLayout rl_courier;// 联系快递员
    private AloadingView loadingLayout;
    /**
     * Taken from the ORDER_ID intent extra; it is sent as the request parameter and registered as
     * the current page in onResume.
     */
    private String order_id;

    /**
     * Built on a header_right_tv click only when bill.extra_info is present; the WeChat and QQ
     * choices use it.
     */
    private ShareConfig normalShareConfig;
    /**
     * Built alongside normalShareConfig; only the SMS choice uses it, and its content is the title
     * text followed by bill.proxy_sms.
     */
    private ShareConfig specShareConfig;
    /**
     * Kept across showDialog calls, but each call creates and shows a new AlertDialog from it.
     */
    private AlertDialog.Builder builder;
    private MyFavouriteWebsvc mWebsvc;
    /**
     * Set only when courier_info is present; it feeds both the call dialog's text and the tel:
     * URI.
     */
    private String couierPhoneNum;
    /**
     * The call-courier dialog is created once and then reused; onDestroy dismisses it and sets it
     * to null.
     */
    private Dialog dialog;
    /**
     * Holds 68% of screenWidth, for example 1080 * 0.68 = 734.4, which is cast down to 734 px for
     * the dialog width.
     */
    private double wedth;

    /**
     * Reports each share outcome as a short toast naming the platform through
     * ShareUtil.getPlatformName.
     */
    private UMShareListener shareResultListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(ReceiveExpressDetailActivity.this, getString(R.string.share_success_holder, ShareUtil.getInstance().getPlatformName(mContext, share_media)), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The failure toast adds the throwable's localized message after the platform name.
            Toast.makeText(ReceiveExpressDetailActivity.this, getString(R.string.share_failed_holder, ShareUtil.getInstance().getPlatformName(mContext, share_media), throwable.getLocalizedMessage()), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(ReceiveExpressDetailActivity.this, getString(R.string.share_canceled_holder, ShareUtil.getInstance().getPlatformName(mContext, share_media)), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Inflates the layout, sets the header title and back button, binds the views, and routes
     * clicks on the four detail rows to onClick.
     */
    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.act_receive_express_detail);
        HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.expressDetail);
        HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
        HeaderHelper.setClickListener(this, R.id.header_left_iv, this);

        loadingLayout = (AloadingView) findViewById(R.id.loadingview);
        tv_expressNumValue = (TextView) findViewById(R.id.tv_expressNumValue);
        tv_getPwdValue = (TextView) findViewById(R.id.tv_getPwdValue);
        tv_saveAddrValue = (TextView) findViewById(R.id.tv_saveAddrValue);
        tv_inTimeValue = (TextView) findViewById(R.id.tv_inTimeValue);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_couierPhoneNum = (TextView) findViewById(R.id.tv_couierPhoneNum);
        tv_timeout_fee = (TextView) findViewById(R.id.tv_timeout_fee);
        ll_timeout_fee = (LinearLayout) findViewById(R.id.ll_timeout_fee);
        rl_courier = (RelativeLayout) findViewById(R.id.rl_courier);
        ll_a_key_to_take = (LinearLayout) findViewById(R.id.ll_a_key_to_take);
        ll_look_position = (LinearLayout) findViewById(R.id.ll_look_position);
        ll_didui_take_hint = (LinearLayout) findViewById(R.id.ll_didui_take_hint);
        ll_lcharge_show = (LinearLayout) findViewById(R.id.ll_lcharge_show);
        iv_extension_remind = (TextView) findViewById(R.id.iv_extension_remind);
        tv_expressNumKey = (TextView) findViewById(R.id.tv_expressNumKey);
        tv_invalid = (TextView) findViewById(R.id.tv_invalid);
        ll_pick_up_time = (LinearLayout) findViewById(R.id.ll_pick_up_time);
        iv_charge = (ImageView) findViewById(R.id.iv_charge);
        tv_outTimeValue = (TextView) findViewById(R.id.tv_outTimeValue);

        ll_a_key_to_take.setOnClickListener(this);
        rl_courier.setOnClickListener(this);
        ll_look_position.setOnClickListener(this);
        ll_lcharge_show.setOnClickListener(this);
        // Both the error retry and the empty-state tap resend the same detail request with the
        // current order_id.
        loadingLayout.setOnRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOrderDetail();
            }
        });

        loadingLayout.setOnEmptyClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOrderDetail();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        order_id = getIntent().getStringExtra("ORDER_ID");
        int requestCode = getIntent().getIntExtra("requestCode", 0);
        if (!TextUtils.isEmpty(order_id)) {
            Logger.d(TAG, "order_id " + order_id);
            // When the caller passes requestCode EXPRESS_QUERY_REQUEST_CODE, no request is made
            // here. An empty order_id also skips loading and leaves the loading view as it is.
            if (requestCode != Constans.EXPRESS_QUERY_REQUEST_CODE) {
                if (!NetUtil.isNetworkConnected(mContext)) {
                    loadingLayout.showError();
                } else {
                    requestOrderDetail();
                }
            }
        }
        mWebsvc= new MyFavouriteWebsvc();
    }

    /**
     * Posts order_id to the detail endpoint and switches the loading view from loading to content
     * or error.
     */
    private void requestOrderDetail() {
        MyRequestBuilder.with(this)
                .URL("https://api.express-service.example/cabzoo/app/order/details")
                .para("order_id", order_id)
                .onSuccess(new MyJsonResponseHandler2<Receiver>(Receiver.class) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingLayout.showLoading();
                    }

                    @Override
                    public boolean onFailure(Throwable ex1, MyJsonResonseStringParser.MyJsonRootEntity responseMessage, String responseString) {
                        loadingLayout.showError();
                        return true;
                    }

                    @Override
                    public void onSuccess(Receiver receiver, MyJsonResonseStringParser.MyJsonRootEntity responseMessage, String s) {
                        Gson g = new Gson();
                        HttpResult<Bill> orderResutl = g.fromJson(s, new TypeToken<HttpResult<Bill>>() {
                        }.getType());
                        // Only a code of 0 with a non-null body counts as success; any other code,
                        // or a missing body, shows the error state.
                        if (orderResutl != null && orderResutl.getCode() == 0 && orderResutl.getBody() != null) {
                            bill = orderResutl.getBody();
                            initOrderInfo();
                            loadingLayout.showContent();
                        } else {
                            // If Gson returns null for the response string, the error is shown
                            // with an empty message instead of the server's message.
                            loadingLayout.showError(orderResutl == null ? "" : "" + orderResutl.getMsg(), 0);
                        }
                    }
                })
                .excute();
    }

    /**
     * Picks the layout by out_time and then fills the fields shared by both states. It runs after
     * the state method, so when charge_info exists, the "￥" fee text set here replaces the
     * formatted text from initNotTakeUi.
     */
    private void initOrderInfo() {
        // A null or empty out_time means the parcel has not been picked up yet.
        if (bill.out_time == null || TextUtils.isEmpty(bill.out_time)) {
            initNotTakeUi();
        } else {
            initAlreadyTakenUi();
        }

        // Copies the returned balance into UserUtils, where code outside this class can read it.
        if (bill.charge_info != null) {
        	UserUtils.setBalance(bill.charge_info.balance);
        }
        tv_expressNumValue.setText(bill.exp_code);
        tv_getPwdValue.setText(bill.open_code);
        if (bill.addr_info != null) {
            tv_saveAddrValue.setText(bill.addr_info.getCabnetInfo());
        }
        tv_inTimeValue.setText(bill.in_time);
        // Falls back to the app name when the company info or its name is missing.
        if (bill.express_info != null && bill.express_info.name != null) {
            tv_expressNumKey.setText("" + bill.express_info.name);
        } else {
            tv_expressNumKey.setText("" + getString(com.zbar.lib.R.string.app_name));
        }
        // Without courier_info, the phone text is not set and couierPhoneNum keeps its earlier
        // value.
        if (bill.courier_info != null) {
            tv_couierPhoneNum.setText(bill.courier_info.phone);
            couierPhoneNum=bill.courier_info.phone;
        }
        if (bill.charge_info != null) {
            tv_timeout_fee.setText("￥" + UnitUtil.convertCent2Dollar(bill.charge_info.settle_amount));
        }
    }

    /**
     * Already-collected state: hides the extension reminder and the self-service button, and shows
     * the invalid marker and the pickup time.
     */
    private void initAlreadyTakenUi() {
        iv_extension_remind.setVisibility(View.GONE);
        tv_invalid.setVisibility(View.VISIBLE);
        ll_pick_up_time.setVisibility(View.VISIBLE);
        ll_a_key_to_take.setVisibility(View.GONE);
        tv_outTimeValue.setText(bill.out_time);
        if (bill.charge_info != null) {
            // This is a string comparison, so only exactly "0" hides the row; for example, "0.00"
            // still shows the fee.
            if (bill.charge_info.settle_amount != null && !"0".equals(bill.charge_info.settle_amount)) {
                ll_timeout_fee.setVisibility(View.VISIBLE);
            } else {
                ll_timeout_fee.setVisibility(View.GONE);
            }
        } else {
            ll_timeout_fee.setVisibility(View.GONE);
        }
    }

    /**
     * Not-yet-collected state: sets the pickup mode, adds the header's substitute pick-up button
     * and hides the pickup-time and invalid rows.
     */
    private void initNotTakeUi() {
        selectstorage_type(bill.storage_type);
        HeaderHelper.setTitle(this, R.id.header_right_tv, R.string.substitute_pick_up);
        HeaderHelper.setClickListener(this, R.id.header_right_tv, this);
        tv_invalid.setVisibility(View.GONE);
        ll_pick_up_time.setVisibility(View.GONE);

        // The location row appears only when the address and both its coordinates are there.
        if (bill.addr_info != null && !"".equals(bill.addr_info.getLatitude()) && !"".equals(bill.addr_info.getLongitude())) {
            ll_look_position.setVisibility(View.VISIBLE);
        } else {
            ll_look_position.setVisibility(View.GONE);
        }

        if (bill.charge_info != null) {
            if (bill.charge_info.settle_amount != null && !"0".equals(bill.charge_info.settle_amount)) {// 有超时费用不等于零
                // free_hours stays -1 when the value is empty, which hides the reminder. A
                // non-numeric value makes Integer.parseInt throw NumberFormatException.
                String free_hours_left = bill.charge_info.free_hours_left;
                int free_hours = -1;
                if (!StringUtil.isEmpty(free_hours_left)) {
                    free_hours = Integer.parseInt(free_hours_left);
                }
                // The extension reminder appears only when a fee exists and exactly zero free
                // hours remain.
                if (free_hours == 0) {
                    iv_extension_remind.setVisibility(View.VISIBLE);
                } else {
                    iv_extension_remind.setVisibility(View.GONE);
                }

                ll_timeout_fee.setVisibility(View.VISIBLE);
                tv_timeout_fee.setText(mContext.getString(R.string.user_account_info_format, UnitUtil.convertCent2Dollar(bill.charge_info.settle_amount)));
            } else {
                iv_extension_remind.setVisibility(View.GONE);
                ll_timeout_fee.setVisibility(View.GONE);
            }
        } else {
            iv_extension_remind.setVisibility(View.GONE);
            ll_timeout_fee.setVisibility(View.GONE);
        }
    }

    /**
     * Reads bill.storage_type rather than its parameter; its only caller passes that same value.
     */
    private void selectstorage_type(String sta_type) {
        // For "1" the self-service button is shown; any other value, null included, shows the
        // ll_didui_take_hint row instead.
        if ("1".equals(bill.storage_type)) {
            ll_a_key_to_take.setVisibility(View.VISIBLE);
            ll_didui_take_hint.setVisibility(View.GONE);
        } else {
            ll_a_key_to_take.setVisibility(View.GONE);
            ll_didui_take_hint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_look_position:
            // Copies the cabinet name, coordinates and address into a Logis and opens
            // MultyLocationActivity with it under "logisinfo".
            Logis info = new Logis();
            info.setName(bill.addr_info.getName());
            info.setLatitude(bill.addr_info.getLatitude());
            info.setLongitude(bill.addr_info.getLongitude());
            info.setAddress(bill.addr_info.getAddr());
            Intent locationIntent = new Intent(mContext, MultyLocationActivity.class);
            locationIntent.putExtra("logisinfo", info);
            mContext.startActivity(locationIntent);
            break;
        case R.id.ll_lcharge_show:
            // Shows the price rule from extra_info, or an empty text when extra_info is null; the
            // button callback is empty.
            DialogUtil.jlbDialog3(mContext, "资费说明", bill.extra_info != null ? bill.extra_info.price_rule : "", "知道了", new DialogUtil.JlbDialogButtonListener() {
                @Override
                public void click() {
                }
            }).show();
            break;
        case R.id.rl_courier:
            openCallDialog();
            break;

        case R.id.ll_a_key_to_take:
            Intent openIntent = new Intent();
            openIntent.setClass(mContext, EnterOpenBoxActivityNew.class);
            // Passes the whole bill to the open-box page, then finishes this page, so Back does
            // not return here.
            openIntent.putExtra("bill", bill);
            startActivity(openIntent);
            finish();
            break;
        case R.id.header_left_iv:
            finish();
            break;
        case R.id.header_right_tv:
            Logger.d(TAG, "＝＝＝找人代收url＝＝＝" + (bill.extra_info != null ? bill.extra_info.share_url : null));
            // The share configs are built only here, so if extra_info was never present they stay
            // null, and showDialog's choices close the sheet without sharing.
            if (bill.extra_info != null) {
                normalShareConfig = new ShareConfig.Builder().setTitle(getString(R.string.replace_pick_up_title)).setContent("取件地址：" + bill.addr_info.getCabnetInfo()).setImgIcon(R.drawable.share_icon)
                        .setTargetURL(bill.extra_info.share_url).build();
                specShareConfig = new ShareConfig.Builder().setContent(getString(R.string.replace_pick_up_title) + bill.proxy_sms).build();
            }
            showDialog();
            break;
        }
    }

    /**
     * Opens a bottom sheet with WeChat, QQ and SMS choices; a choice starts the share and then
     * closes the sheet.
     */
    private void showDialog() {
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        final AlertDialog dialog = builder.create();
        // Window settings and the custom content come after show(), so the AlertDialog's own
        // layout, installed when it is first shown, does not replace them.
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.substitute_pick_up_anim);// 设置窗口弹出动画
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = View.inflate(this, R.layout.substitute_pick_up, null);
        window.setContentView(view);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Both configs are null when no share data arrived, so a tap only closes the
                // sheet.
                if (normalShareConfig == null && specShareConfig == null) {
                    dialog.dismiss();
                } else {
                    switch (checkedId) {
                        case R.id.rb_Weixin:
                            ShareUtil.getInstance().doShare(ReceiveExpressDetailActivity.this, SHARE_MEDIA.WEIXIN).setShareConfig(normalShareConfig).setOnShareResultListener(shareResultListener).show();
                            break;
                        case R.id.rb_QQ:
                            ShareUtil.getInstance().doShare(ReceiveExpressDetailActivity.this, SHARE_MEDIA.QQ).setShareConfig(normalShareConfig).setOnShareResultListener(shareResultListener).show();
                            break;
                        case R.id.rb_SMS:
                            ShareUtil.getInstance().doShare(ReceiveExpressDetailActivity.this, SHARE_MEDIA.SMS).setShareConfig(specShareConfig).setOnShareResultListener(shareResultListener).show();
                            break;
                    }
                    // Runs for any checked id, including ids not listed in the switch.
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Reuses one Dialog but inflates fresh content on each call; an existing instance is dismissed
     * first, then shown again with the new view.
     */
    private void openCallDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
        }else {
            dialog.dismiss();
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm_open, null);
        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        // The close icon is hidden, so only the two buttons close this dialog.
        iv_delete.setVisibility(View.GONE);
        TextView tvCall = (TextView) view.findViewById(R.id.tv_open_info);
        tvCall.setText(getResources().getString(R.string.call)+couierPhoneNum);
        Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
        btn_yes.setText(getResources().getString(R.string.nowAction));
        Button btn_no = (Button) view.findViewById(R.id.btn_no);
        btn_no.setText(getResources().getString(R.string.laterSay));

        // 点击叉
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 立即拨打
        btn_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials immediately without opening the dialer, which needs the
                // CALL_PHONE permission at run time.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + couierPhoneNum));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // 稍后再说
        btn_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is set through the window attributes before show(); the height keeps whatever
        // the dialog style gives it.
        wedth = screenWidth * 0.68;
        params.width = (int) wedth;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "requestCode " + requestCode + ",resultCode " + resultCode);
        // Reloads the detail only when the page opened with PAGE_REQUEST_CODE returns
        // RESULT_OPEN_SUCESS.
        if (requestCode == PAGE_REQUEST_CODE && resultCode == ReceiveExpressActivityNew.RESULT_OPEN_SUCESS) {
            requestOrderDetail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Registers this page and its order id as the current page; onPause clears it, so the
        // record only holds while the page is in the foreground.
        UserUtils.setCurrentPage(Constans.Page.PAGE_NAME_EXPRESS_RECEIVE, order_id);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UserUtils.clearCurrentPage();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the HTTP requests tied to mContext once the activity is destroyed.
        HttpHelper1.cancel(mContext);
        // Dismisses the call dialog so its window does not outlive the activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
