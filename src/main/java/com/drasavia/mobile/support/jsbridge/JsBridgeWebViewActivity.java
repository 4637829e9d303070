/*
 * Hosts a JsBridge web view and registers a fixed set of native handlers that page JavaScript
 * calls by name: login and logout, reading the stored uid and sid, header buttons, recharge,
 * customer contact, payment, order creation, QR scanning, closing the page, the progress HUD and
 * opening module pages. Subclasses supply the layout, the web view id and extra handlers, and
 * implement the cart, right-header and customer-service hooks. Several handlers keep the page's
 * CallBackFunction in a field so that onActivityResult, the weixin-pay broadcast receiver or
 * onResume can answer it later. onResume checks interceptRefresh, then loginInfo and those
 * callback fields, to decide between a full reload, a header refresh or nothing. closeSelf, set by
 * the recharge and payment handlers, makes the back key finish the activity.
 */
package com.drasavia.mobile.support.jsbridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.library.net.Apis1;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.model.JsLogOut;
import com.drasavia.mobile.module.common.model.OperType;
import com.drasavia.mobile.module.common.model.PayOrder;
import com.drasavia.mobile.module.common.ui.LoginActivity;
import com.drasavia.mobile.module.common.ui.OrderConfirmActivity;
import com.drasavia.mobile.module.common.ui.PageContainerActivity;
import com.drasavia.mobile.module.personalcenter.ui.RechargeActivity;
import com.drasavia.mobile.support.jsbridge.entity.JSMakeOrder;
import com.drasavia.mobile.support.jsbridge.entity.JsContactCustomInfo;
import com.drasavia.mobile.support.jsbridge.entity.JsOpenModule;
import com.drasavia.mobile.support.jsbridge.entity.JsQueryParams;
import com.drasavia.mobile.support.jsbridge.entity.JsShoppingCartInfo;
import com.drasavia.mobile.utils.AppUtil;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.PayOrderUtil;
import com.drasavia.mobile.utils.UserUtils;
import com.drasavia.mobile.utils.social.ShareConfig;
import com.drasavia.mobile.utils.social.ShareUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zbar.lib.ScanActivity;

import java.util.Map;

/**
 * Subclasses must provide getLayoutResource, getWebViewID and getBridgeHandlers, which onCreate
 * calls during setup, plus the three abstract JsBridgeCallback hooks declared below.
 */
public abstract class JsBridgeWebViewActivity extends BaseActivity implements JsBridgeCallback {

    /**
     * Assigned once in onCreate; every regist method dereferences it through bwv_ or getWebView,
     * so they only work after that lookup.
     */
    protected JsBridgeWebView bwv_;
    /**
     * Set true by showRecharge and by the weixin, alipay and balance branches of charge4order;
     * nothing in this class sets it back to false, so once set every back key press finishes the
     * activity.
     */
    protected boolean closeSelf = false;

    protected static final int REQUEST_SCAN_CODE = 256;// 请求扫描二维码的RequestCode
    /**
     * This class never starts an activity with this code; onActivityResult reloads the page when
     * an OK result arrives for it.
     */
    protected static final int REQUESTCODE_EDIT_SHOPPINGCART = 257;//请求跳转到购物车，并接收购物车改变的requestcode
    /**
     * Also read by onResume, which clears it and refreshes only the header when it is still set.
     */
    protected CallBackFunction JsCallback_forScan;  //这个callback用于承装JS回调函数，由于JS->调客户端扫描二维码，用于需要客户端再异步把结果转交给页面。
    /**
     * Set by the alipay branch of charge4order; the payment helper gets the callback itself, and
     * this field only steers onResume to a header refresh before it is cleared.
     */
    protected CallBackFunction aliPayJsCallback;
    /**
     * Answered by wxPayResultReceiver with "1" on success and "0" otherwise; the receiver leaves
     * it set, and onResume answers "0" and clears it.
     */
    protected CallBackFunction wxPayJsCallback;
    protected CallBackFunction balancePayJsCallback;

    /**
     * Parsed from the login handler's data and consumed by the next resume that is not
     * intercepted, which picks a reload or a header refresh from its is_refresh flag.
     */
    private JsLogOut loginInfo;
    private JsLogOut logoutInfo;

    protected abstract int getLayoutResource();

    protected abstract Map<String, BridgeHandler> getBridgeHandlers();

    protected abstract int getWebViewID();

    /**
     * True means the next onResume is swallowed and the flag reset to false; starting true means
     * the resume right after creation does not reload the freshly loaded page.
     */
    protected boolean interceptRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be in place before findViewById looks up the web view below.
        setContentView(getLayoutResource());

        try{
            // Registered before anything else so weixin payment results sent by broadcast reach
            // wxPayResultReceiver; a failure is only printed and the activity carries on without
            // the receiver.
            registerReceiver(wxPayResultReceiver, new IntentFilter(Apis1.BroadCastAction.ACTION_WEIXIN_PAY_RESULT));
        }catch(Exception ex){
            ex.printStackTrace();
        }

        // wxPayApi is later handed to PayOrderUtil.createWeixinPayOrder by the charge4order
        // handler.
        wxPayApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxPayApi.registerApp("YOUR_WX_APP_ID");

        // The cast requires the view with getWebViewID() to be a JsBridgeWebView; any other view
        // type throws ClassCastException here.
        bwv_ = (JsBridgeWebView) findViewById(getWebViewID());
        bwv_.setHorizontalScrollBarEnabled(false);//水平不显示
        bwv_.setVerticalScrollBarEnabled(false); //垂直不显示
        WebSettings wSet = bwv_.getSettings();
        // JavaScript has to be enabled for any bridge handler below to be called by the page.
        wSet.setJavaScriptEnabled(true);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        wSet.setBuiltInZoomControls(false);
        wSet.setSupportZoom(false);
        // Only a BACK key-down is taken over, and only once closeSelf is set; every other key, and
        // BACK before that, goes to the listener's own onKey.
        bwv_.setOnKeyListener(new OnJsBridgeKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (closeSelf) {
                        finish();
                        return true;
                    }
                }
                return super.onKey(v, keyCode, event);
            }

            @Override
            public String interceptHomeURL() {
                return null;
            }

            @Override
            public boolean isInterceptWhenCanNotGoBack() {
                return false;
            }
        });


        //在webviewClient中，通过setTitle接口来设置标题。
        bwv_.setWebChromeClient(new JsBridgeWebChromeClient(this) {

            @Override
            public boolean isPageVisible() {
                return true;
            }

        });

        // Page titles reported by the client are routed to this activity's setTitle, which writes
        // them into the header; the load success and error hooks do nothing here.
        JsBridgeWebViewClient wvc = new JsBridgeWebViewClient(this, bwv_) {
            @Override
            protected void setTitle(String title) {
                JsBridgeWebViewActivity.this.setTitle(title);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            protected void onLoadingSuccess() {
            }

            @Override
            protected void onLoadingError() {

            }
        };
        bwv_.setWebViewClient(wvc);


        //注册桥和JS交换数据回调函数。
        Map<String, BridgeHandler> bridges = getBridgeHandlers();
        // Subclass handlers are registered before the built-in set that follows.
        GeneralJsBridgeHandler.registBridgeHandler(bwv_, bridges);

        //注册JS登出事件，注销当前用户
        registLogoutJSHandler();
        //注册JS登录事件，显示登录界面
        registLoginJSHandler();
        //getUid接口，返回当前用户的session
        registGetUidJSHandler();
        //getSession接口，返回当前用户的ID
        registGetSessionJSHandler();
        //注册购物车变化接口
        registOnShoppingcartChangeJSHandler();
        //注册JS显示右上角按钮功能
        registShowRightIconJSHandler();
        //注册JS获取用户ID和session数据接口
        registGetUidSidJSHandler();
        //注册JS显示充值界面功能
        registShowRechargeJSHandler();
        //注册JS联系客服回调地址，由于JS要复制服务热线到剪贴板，所以JS调本地去实现。
        registContactCustomJSHandler();
        //注册提交订单接口，客服端实现去调用支付
        registCharge4orderJSHandler();
        //注册去下单功能，跳转到订单确认界面。
        registMakeOrderJSHandler();
        //注册扫描页面回调接口
        registScanJSHandler();
        //注册关闭当前页面接口
        registCloseCurrentPageJSHandler();
        //注册显示进度条接口
        registShowProgressDialogJSHandler();
        //注册隐藏进度条接口
        registHideProgressDialogJSHandler();
        //注册打开模块页面接口
        registOpenModuleCatalogueJSHandler();

        super.onCreate(savedInstanceState);
        // The client is built here and connected in onStart; the lifecycle always runs onCreate
        // first, so onStart never sees it null.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Returns null until onCreate has looked up the web view.
     */
    protected BridgeWebView getWebView(){
        return bwv_;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setTitle(String title) {
        // Writes only into header_middle_title when the layout has it and it is a TextView; the
        // window title itself is left unchanged.
        View view = findViewById(R.id.header_middle_title);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

    @Override
    public void refreshCurrentPage(){
        // Reloads whatever URL the web view currently shows; used by onResume, by an OK
        // shopping-cart result and by a login whose is_refresh is true.
        if(bwv_ != null)
            bwv_.reload();
    }

    @Override
    public void registLogoutJSHandler() {
        bwv_.registerHandler("logout", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The data is ignored and the callback never answered; logoutInfo is not set here,
                // so this handler never triggers onResume's logout branch.
                UserUtils.clearAndGoLogin(mContext);
            }
        });
    }


    @Override
    public void registLoginJSHandler() {
        bwv_.registerHandler("login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d("lk_test", "PromoteCollectFragment.jsLogin:: data = " + data);
                // Empty data does nothing; otherwise the login screen opens and the parsed data is
                // kept, e.g. {"is_refresh":true} makes the resume on return from login reload the
                // page, while false refreshes only the header.
                if (!StringUtil.isEmpty(data)) {
                    //去到登录界面。
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra(LoginActivity.KEY_GO_TO_MAIN_PAGE_FLAG, true);
                    startActivity(intent);
                    JsLogOut jsResp = new Gson().fromJson(data, JsLogOut.class);
                    JsBridgeWebViewActivity.this.loginInfo = jsResp;
                }
            }
        });
    }

    @Override
    public void registGetUidJSHandler() {
        bwv_.registerHandler("getUid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Answers the page with the string stored under key_sid.
                function.onCallBack(PreferenceHelper.readString(mContext, "key_sid"));
            }
        });
    }

    @Override
    public void registGetSessionJSHandler() {
        bwv_.registerHandler("getSession", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Answers the int stored under key_uid as text; concatenating with an empty string
                // turns 42 into "42".
                function.onCallBack("" + PreferenceHelper.readInt(mContext, "key_uid"));
            }
        });
    }

    @Override
    public abstract void onShoppingCartChange(JsShoppingCartInfo cartInfo);

    @Override
    public void registOnShoppingcartChangeJSHandler() {
    }

    @Override
    public abstract void onRightHeaderClick(OperType operType, CallBackFunction function);

    @Override
    public void registShowRightIconJSHandler() {
        getWebView().registerHandler("showRightIcon", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (bwv_ == null) {
                    return;
                }
                Logger.d("lk_test", getClass().getName() + ".showRightIcon:: data = " + data);
                // Empty data or no context leaves the header unchanged.
                if (!StringUtil.isEmpty(data) && mContext != null) {
                    final OperType operType = new Gson().fromJson(data, OperType.class);
                    if (operType != null) {
                        // The JSON must carry oper_type, since equalsIgnoreCase is called on it
                        // directly; values other than oper_share and oper_save add no button.
                        if (operType.oper_type.equalsIgnoreCase("oper_share")) {
                            HeaderHelper.initMenu(JsBridgeWebViewActivity.this, R.id.header_right_iv, R.drawable.ic_oper_share);
                            HeaderHelper.setClickListener(JsBridgeWebViewActivity.this, R.id.header_right_iv, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The share uses the app name as title and the page's desc,
                                    // img and url; the listener below ignores every outcome, so
                                    // the page never hears how the share ended.
                                    ShareConfig mShareConfig = new ShareConfig.Builder()
                                            .setTitle(getString(com.zbar.lib.R.string.app_name))
                                            .setContent(operType.desc)
                                            .setImgURL(operType.img)
                                            .setTargetURL(operType.url)
                                            .build();
                                    ShareUtil.getInstance().openShare(JsBridgeWebViewActivity.this)
                                            .setShareConfig(mShareConfig)
                                            .setOnShareResultListener(new UMShareListener() {
                                                @Override
                                                public void onResult(SHARE_MEDIA share_media) {
                                                }

                                                @Override
                                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                }

                                                @Override
                                                public void onCancel(SHARE_MEDIA share_media) {
                                                }
                                            })
                                            .show();
                                }
                            });
                        } else if (operType.oper_type.equalsIgnoreCase("oper_save")) {
                            HeaderHelper.setTitle(JsBridgeWebViewActivity.this, R.id.header_right_tv, R.string.save);
                            HeaderHelper.setClickListener(JsBridgeWebViewActivity.this, R.id.header_right_tv, new
                                    View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The subclass receives the parsed operType and the
                                            // page's callback, and decides when and what to
                                            // answer.
                                            onRightHeaderClick(operType, function);
                                        }
                                    });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void registGetUidSidJSHandler() {
        getWebView().registerHandler("getUidSid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                JsQueryParams us = new JsQueryParams();
                // -1 and an empty string are the "not stored" defaults, and each is mapped to a
                // null field below.
                int uid = PreferenceHelper.readInt(mContext, "key_uid", -1);
                String sid = PreferenceHelper.readString(mContext, "key_sid", "");
                int gardenID = PreferenceHelper.readInt(mContext, "garden_id", -1);
                if (uid == -1) {
                    us.uid = null;
                } else {
                    us.uid = uid + "";
                }

                if (StringUtil.isEmpty(sid)) {
                    us.sid = null;
                } else {
                    us.sid = sid;
                }

                if (gardenID == -1) {
                    us.gid = null;
                } else {
                    us.gid = gardenID + "";
                }

                // Gson leaves null fields out by default, e.g. uid 7, no sid and garden 3 produce
                // {"uid":"7","gid":"3"} with no sid key.
                function.onCallBack(gson.toJson(us));
            }
        });
    }

    @Override
    public void registShowRechargeJSHandler() {
        getWebView().registerHandler("showRecharge", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // closeSelf makes the back key finish this page afterwards; "-1" is answered at
                // once, before the recharge screen even opens.
                closeSelf = true;
                function.onCallBack("-1");
                Intent intent = new Intent(mContext, RechargeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public abstract void onContactCustomService(JsContactCustomInfo customInfo);

    @Override
    public void registContactCustomJSHandler() {
        getWebView().registerHandler("contactCustom", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // qq and wx copy the content to the clipboard with a matching message, tel dials
                // with a prompt, and any other type does nothing natively; every parsed info still
                // reaches onContactCustomService, and the page's callback is never answered.
                if (!StringUtil.isEmpty(data)) {
                    JsContactCustomInfo contactInfo = new Gson().fromJson(data, JsContactCustomInfo.class);
                    if (contactInfo != null) {
                        if (contactInfo.oper_type.equalsIgnoreCase("qq")) {
                            AppUtil.saveTextToClipboard(mContext, contactInfo.content, mContext.getString(R.string.has_copy_qq_to_clipboard));
                        } else if (contactInfo.oper_type.equalsIgnoreCase("wx")) {
                            AppUtil.saveTextToClipboard(mContext, contactInfo.content, mContext.getString(R.string.has_copy_weixin_to_clipboard));
                        } else if(contactInfo.oper_type.equalsIgnoreCase("tel")){
                            AppUtil.callPhoneWithPrompt(mContext, contactInfo.content);
                        }
                        onContactCustomService(contactInfo);
                    }
                }
            }
        });
    }

    /**
     * Created in onCreate; charge4order hands it to the weixin order helper.
     */
    private IWXAPI wxPayApi;

    @Override
    public void registCharge4orderJSHandler() {
        getWebView().registerHandler("charge4order", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // Empty data only shows a toast, and the page gets no answer.
                if (StringUtil.isEmpty(data)) {
                    Toast.makeText(mContext, R.string.create_wx_order_fail_for_illegal_argument, Toast.LENGTH_SHORT).show();
                } else {
                    Logger.d("lk_test", getClass().getName() + ".charge4order:: " + data);
                    final PayOrder payOrder = new Gson().fromJson(data, PayOrder.class);
                    // charge_way picks the path, compared ignoring case; a value other than
                    // weixin, alipay or balance does nothing and leaves the page unanswered.
                    if (StringUtil.isEmpty(payOrder.charge_way)) {
                        Toast.makeText(mContext, R.string.create_wx_order_fail_for_illegal_argument, Toast.LENGTH_SHORT).show();
                    } else {
                        if(payOrder.charge_way.equalsIgnoreCase("weixin")){
                            closeSelf = true;
                            // Stored so wxPayResultReceiver can answer the page when the payment
                            // result broadcast arrives; PayOrderUtil also receives the same
                            // function.
                            wxPayJsCallback = function;
                            PayOrderUtil.getInstance().createWeixinPayOrder(mContext, wxPayApi, payOrder, function, new PayOrderUtil.WeixinPay_Callback() {

                                @Override
                                public void onSDKSendError() {
                                    // Stores the same callback again, so onResume or the receiver
                                    // can still answer after the SDK fails to send.
                                    wxPayJsCallback = function;
                                }

                            });
                        }else{
                            if(payOrder.charge_way.equalsIgnoreCase("alipay")){
                                closeSelf = true;
                                aliPayJsCallback = function;
                                // Only the helper answers the page; the field just makes the next
                                // onResume refresh the header instead of reloading.
                                PayOrderUtil.getInstance().createAlipayOrder(mContext, payOrder, function, null);
                            }else{
                                if(payOrder.charge_way.equalsIgnoreCase("balance")){
                                    // No payment is made here; the page is answered "-1" straight
                                    // away when it passed a callback.
                                    closeSelf = true;
                                    if(function != null)
                                        function.onCallBack("-1");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void registMakeOrderJSHandler() {
        getWebView().registerHandler("makeOrder", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!StringUtil.isEmpty(data)) {
                    JSMakeOrder makeOrder = new Gson().fromJson(data, JSMakeOrder.class);
                    if (makeOrder != null) {
                        Intent intent = new Intent(mContext, OrderConfirmActivity.class);
                        // putExtra accepts the object only because JSMakeOrder is Serializable or
                        // Parcelable; the page's callback is never answered.
                        intent.putExtra("order_info", makeOrder);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void registScanJSHandler() {
        getWebView().registerHandler("scan", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Stored before launching so onActivityResult can answer it; a second scan request
                // before the first returns replaces the earlier callback.
                JsCallback_forScan = function;

                Intent intent = new Intent(JsBridgeWebViewActivity.this, ScanActivity.class);
                intent.putExtra("requesttype",101);//请求类型
                startActivityForResult(intent, REQUEST_SCAN_CODE);
            }
        });
    }

    @Override
    public void registCloseCurrentPageJSHandler() {
        getWebView().registerHandler("closeCurrentPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Finishes without answering the page.
                JsBridgeWebViewActivity.this.finish();
            }
        });
    }

    @Override
    public void registShowProgressDialogJSHandler() {
        getWebView().registerHandler("showHUD", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Skipped when the web view is gone, so a late call after teardown does nothing.
                if (JsBridgeWebViewActivity.this.bwv_ != null) {
                    JsBridgeWebViewActivity.this.bwv_.showProgressDialog(true);
                }
            }
        });
    }

    @Override
    public void registHideProgressDialogJSHandler() {
        getWebView().registerHandler("dismissHUD", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (JsBridgeWebViewActivity.this.bwv_ != null) {
                    JsBridgeWebViewActivity.this.bwv_.hideProgressDialog();
                }
            }
        });
    }

    @Override
    public void registOpenModuleCatalogueJSHandler() {
        getWebView().registerHandler("openModule", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A url is required; with is_refresh false interceptRefresh becomes true and the
                // resume on return is swallowed, with true it becomes false and onResume runs its
                // checks, reloading the page when nothing else is pending.
                if(!StringUtil.isEmpty(data)){
                    JsOpenModule jsResp = new Gson().fromJson(data, JsOpenModule.class);
                    if(jsResp != null && !StringUtil.isEmpty(jsResp.url)){
                        setInterceptRefresh(!jsResp.is_refresh);
                        Intent intent = new Intent(mContext, PageContainerActivity.class);
                        intent.putExtra("home_url", jsResp.url);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void setInterceptRefresh(boolean interceptRefresh) {
        // Also called by openModule with the negation of the page's is_refresh.
        this.interceptRefresh = interceptRefresh;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("lk_test", getClass().getName() + ".onResume:: run...");

        //A页面的WebView加载B页面时，A页面的event是不一定有定义的，此时处于默认拦截onResume状态，
        //在B页面销毁后，A页面接收到resume消息时，要忽略这次消息，就通过了interceptRefresh来控制。
        if(interceptRefresh){
            // Swallowing a resume resets the flag, so each setting skips just one resume.
            interceptRefresh = false;
        }else{
            if(loginInfo != null){  //如果loginfo不为空，说明是登录跳过来的
                if(loginInfo.is_refresh){
                    refreshCurrentPage();
                }else{
                    refreshHeader(bwv_ == null ? "" : bwv_.getUrl());
                }
                loginInfo = null;
            }else{
                if(logoutInfo != null){
                    if(logoutInfo.is_refresh){
                        refreshCurrentPage();
                    }else{
                        refreshHeader(bwv_ == null ? "" : bwv_.getUrl());
                    }
                    logoutInfo = null;
                }else{
                    // Checks run in a fixed order and each resume consumes only the first pending
                    // state; a scan result was already delivered by onActivityResult, which runs
                    // before onResume, so here the callback is only dropped and the header
                    // refreshed.
                    if(JsCallback_forScan != null){
                        JsCallback_forScan = null;
                        refreshHeader(bwv_ == null ? "" : bwv_.getUrl());
                    }else{
                        if(aliPayJsCallback != null){
                            aliPayJsCallback = null;
                            refreshHeader(bwv_ == null ? "" : bwv_.getUrl());
                        } else {
                            // Answers "0" whether or not wxPayResultReceiver already answered,
                            // then clears the field.
                            if (wxPayJsCallback != null) {
                                wxPayJsCallback.onCallBack("0");
                                wxPayJsCallback = null;
                            } else {
                                // With nothing pending, every resume that is not intercepted
                                // reloads the page.
                                refreshCurrentPage();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Built in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;
    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "JsBridgeWebView Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.drasavia.mobile.support.jsbridge/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The Action is rebuilt with the same values used in onStart, and the client is
        // disconnected only after end has been reported.
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "JsBridgeWebView Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.drasavia.mobile.support.jsbridge/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        Logger.d("lk_test", getClass().getName() + ".onStop:: run...");
        client.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // e.g. when registration in onCreate failed, so the call is wrapped.
        try{
            if(wxPayResultReceiver != null)
                unregisterReceiver(wxPayResultReceiver);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled scan leaves JsCallback_forScan set, so the
        // following onResume clears it and refreshes the header without ever answering the page.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_SCAN_CODE == requestCode) {
                if (data != null) {
                    String code = data.getStringExtra("value");
                    // An empty scan value is not sent to the page.
                    if (!TextUtils.isEmpty(code)) {
                        if(JsCallback_forScan != null){
                            JsCallback_forScan.onCallBack(code);
                        }
                    }
                }
            }else{
                if(REQUESTCODE_EDIT_SHOPPINGCART == requestCode){
                    refreshCurrentPage();
                }
            }
        }
    }

    /**
     * Created with the activity's fields, before onCreate registers it, so it is never null there.
     */
    private BroadcastReceiver wxPayResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("lk_test", "wx pay receiver result");
            if(intent != null){
                String payResult = intent.getStringExtra("KEY_PAY_RESULT");
                Logger.d("lk_test", "wx pay receiver result payResult = [" + payResult + "]");
                // A missing or empty extra answers nothing; any non-empty value other than
                // VALUE_PAY_SUCCESS answers "0", so cancel, failure and unknown results look the
                // same to the page.
                if(!StringUtil.isEmpty(payResult)) {
                    if (wxPayJsCallback != null) {
                        Logger.d("lk_test", "wx pay receiver result payOrderByWxJsCallback is not null");
                        if (payResult.equalsIgnoreCase("VALUE_PAY_SUCCESS")) {
                            wxPayJsCallback.onCallBack("1");
                        } else if (payResult.equalsIgnoreCase("VALUE_PAY_CANCEL")) {
                            wxPayJsCallback.onCallBack("0");
                        } else if (payResult.equalsIgnoreCase("VALUE_PAY_FAILED")) {
                            wxPayJsCallback.onCallBack("0");
                        } else {
                            wxPayJsCallback.onCallBack("0");
                        }
                    } else {
                        Logger.d("lk_test", "wx pay receiver result payOrderByWxJsCallback is null");
                    }
                }
            }
        }
    };

}
