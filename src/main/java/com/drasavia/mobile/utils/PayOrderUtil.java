/*
 * Starts payments for an order through either the WeChat or the Alipay SDK, after asking the
 * payment server to create the platform-side trade. Both flows post the order's id and body to the
 * server and show a progress dialog while the request runs. They then hand the server's reply to
 * an SDK: WeChat gets a PayReq built from the returned fields, and Alipay gets the returned order
 * string on a background thread. Outcomes reach the caller through a JS bridge CallBackFunction,
 * which gets "1" for a successful Alipay payment and "0" otherwise, and through the optional
 * WeixinPay_Callback or AliPay_Callback listeners. One shared instance is created lazily and
 * handed out to all callers.
 */
package com.drasavia.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.library.view.JlbProgressDialog;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.common.model.PayOrder;
import com.drasavia.mobile.module.personalcenter.model.PayResult;
import com.drasavia.mobile.module.personalcenter.model.WxPayInfo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;

/**
  * 创建微信和支付宝支付订单的工具类
  */
public class PayOrderUtil {

    /**
     * Lazily created shared instance; the class has no other fields, so callers share nothing else
     * through it.
     */
    private static PayOrderUtil instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static PayOrderUtil getInstance(){
        if(instance == null){
            synchronized(PayOrderUtil.class){
                if (instance == null) {
                    instance = new PayOrderUtil();
                }
            }
        }

        return instance;
    }

    /**
     * 创建微信支付订单
     */
    public void createWeixinPayOrder(final Context mContext, final IWXAPI wxPayApi, final PayOrder payOrder, final CallBackFunction function, final WeixinPay_Callback wxPayCallback){
        // A missing API handle or order is treated as a caller error, but the JS side is told "0"
        // first so the page receives a result before the exception propagates.
        if(wxPayApi == null || payOrder == null){
            if(function != null){
                function.onCallBack("0");
            }

            throw new IllegalArgumentException("IWXAPI and PayOrder And WeiXinCallback should not all be null...");
        }else{
            // 判断微信客户端是否成功安装
            boolean isWXAppInstalled = wxPayApi.isWXAppInstalled();
            // Each early exit below follows the same pattern: report "0" to the JS callback if
            // there is one, show a toast, and return without contacting the server.
            if (!isWXAppInstalled) {
                if(function != null){
                    function.onCallBack("0");
                }

                Toast.makeText(mContext, R.string.weixin_client_have_not_been_installed, Toast.LENGTH_SHORT).show();
                return;
            }

            // 支持支付的最低微信版本
            int wxSdkVersion = wxPayApi.getWXAppSupportAPI();
            // The installed client's reported API support level must reach this fixed minimum
            // before a pay request is attempted; lower values end the flow with a toast.
            if(wxSdkVersion < 570425345){
                if(function != null){
                    function.onCallBack("0");
                }

                Toast.makeText(mContext, R.string.weixin_client_not_support_pay, Toast.LENGTH_SHORT).show();
                return;
            }else{
                // 开始创建微信支付订单（微信支付平台的订单）
                if(payOrder == null || mContext == null){
                    if(function != null){
                        function.onCallBack("0");
                    }

                    Toast.makeText(mContext, R.string.create_wx_order_fail_for_illegal_argument, Toast.LENGTH_SHORT).show();
                    return;
                }

                // 创建加载dialog
                final JlbProgressDialog createOrderDialog = new JlbProgressDialog(mContext, mContext.getString(R.string.do_pay));

                // Only the order id and body are sent; the reply is expected to carry the fields
                // that createWxOrderByApi copies into the PayReq.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("order_id", payOrder.order_id);
                params.put("body", payOrder.body);
                HttpHelper1.sendPostRequest(mContext, Constans.NetRequestCode.CREATE_WEIXIN_ORDER, "https://web.payment.example/optimus/wapi/charge/weixin/create_trade", params, new SimpleHttpResponseHandler1(mContext){
                    @Override
                    public void requestStart(int requestCode, int action) {
                        super.requestStart(requestCode, action);
                        // The isShowing test stops the dialog from being shown twice if
                        // requestStart fires while it is still visible.
                        if (createOrderDialog != null && !(createOrderDialog.isShowing())) {
                            createOrderDialog.show();
                        }
                    }

                    @Override
                    public void requestFinish(int requestCode, int action) {
                        super.requestFinish(requestCode, action);
                        if (createOrderDialog != null) {
                            createOrderDialog.dismiss();
                        }
                    }

                    @Override
                    public void requestSucc(int requestCode, String responseString, int action) {
                        // 解析JSON
                        if(StringUtil.isEmpty(responseString)){
                            if(function != null){
                                function.onCallBack("0");
                            }

                            Toast.makeText(mContext, R.string.create_wx_order_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }else{
                            // The reply is parsed as an HttpResult envelope whose body is a
                            // WxPayInfo; createWxOrderByApi does nothing when that body is null.
                            HttpResult<WxPayInfo> wxPayResult = new Gson().fromJson(responseString, new TypeToken<HttpResult<WxPayInfo>>() {}.getType());
                            WxPayInfo wxPayResp = wxPayResult.getBody();
                            //微信支付平台的订单创建成功，调用微信支付接口:
                            PayOrderUtil.this.createWxOrderByApi(wxPayApi, wxPayResp, function, wxPayCallback);
                        }
                    }

                    @Override
                    public void requestException(int requestCode, int exceptionCode, String responseStr, Throwable throwable, int action) {
                        // Transport exceptions and server-reported errors both report "0" to JS
                        // and toast the text supplied by the handler.
                        if(function != null){
                            function.onCallBack("0");
                        }

                        Toast.makeText(mContext, responseStr, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void requestError(int requestCode, String msg, int errorCode, int action) {
                        if(function != null){
                            function.onCallBack("0");
                        }

                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }

                });
            }
        }
    }

    /** 服务器端返回的json格式中取出微信预支付订单中的相应参数，传递给微信支付接口 */
    private void createWxOrderByApi(IWXAPI wxPayApi, WxPayInfo wxPayResp, CallBackFunction function, WeixinPay_Callback wxPayCallback){
        // Copies the server's prepay fields one by one into a PayReq; the timestamp is converted
        // to its decimal string form because PayReq holds it as a string.
        if (wxPayResp != null) {
            try {
                PayReq req = new PayReq();
                req.appId = wxPayResp.appid;
                req.partnerId = wxPayResp.partnerid;
                req.prepayId = wxPayResp.prepayid;
                req.nonceStr = wxPayResp.noncestr;
                req.timeStamp = String.valueOf(wxPayResp.timestamp);
                req.packageValue = wxPayResp.packageVal;
                req.sign = wxPayResp.sign;
                req.extData = "app data"; // optional
                Logger.d("jlb_log", "调起支付的package串：" + req.packageValue);
                // A false result from sendReq is reported only through onSDKSendError, and only
                // when that listener was supplied.
                boolean sendResult = wxPayApi.sendReq(req);
                if(!sendResult){
                    if(wxPayCallback != null){
                        wxPayCallback.onSDKSendError();
                    }
                }
            } catch (Exception e) {
                // Exceptions while building or sending the request are logged, and no callback is
                // invoked for them.
                Logger.e("jlb_log", "sendPayReq " + e);
            }
		}
    }

    /**
     * 创建支付宝订单
     * @param mContext
     * @param payOrder
     * @param jsFunction H5的JS中注册的回调函数
     */
    public void createAlipayOrder(final Context mContext, final PayOrder payOrder, final CallBackFunction jsFunction, final AliPay_Callback aliPayCallback){
        // 创建加载dialog
        final JlbProgressDialog createOrderDialog = new JlbProgressDialog(mContext, mContext.getString(R.string.do_pay));
        // 加载
        HashMap<String, String> params = new HashMap<String, String>();
        // There is no null check in this flow, so payOrder and mContext must be non-null or this
        // throws before any request is sent.
        params.put("order_id", payOrder.order_id);
        params.put("body", payOrder.body);
        HttpHelper1.sendPostRequest(mContext, null, "https://web.payment.example/optimus/wapi/charge/alipay/create_trade", params, new SimpleHttpResponseHandler1(mContext){
            @Override
            public void requestStart(int requestCode, int action) {
                super.requestStart(requestCode, action);
                if (createOrderDialog != null && !(createOrderDialog.isShowing())) {
                    Logger.d("lk_test", getClass().getName() + ".createAlipayOrder:: createAlipayOrder run...");
                    createOrderDialog.show();
                }
            }

            @Override
            public void requestSucc(int requestCode, String responseString, int action) {
                // The dialog is dismissed separately on the success, exception and error paths
                // because this handler does not override requestFinish.
                createOrderDialog.dismiss();
                // A reply counts as usable only when it parses, its code is 0, and its body, the
                // complete Alipay order string, is present.
                HttpResult<String> alipayHttpResult = new Gson().fromJson(responseString, new TypeToken<HttpResult<String>>() {}.getType());
                // The Handler is created on the thread running requestSucc, so Runnables posted to
                // it from the pay thread run back on this thread.
                final Handler handler = new Handler();
                if(alipayHttpResult != null && alipayHttpResult.getCode() == 0 && alipayHttpResult.getBody() != null){
                    // 完整的符合支付宝参数规范的订单信息
                    final String orderInfo = alipayHttpResult.getBody();
                    Logger.i("jlb_log", "orderInfo = " + orderInfo);
                    // PayTask.pay blocks until the Alipay flow finishes, so it runs on its own
                    // thread; mContext must be an Activity or the cast throws.
                    Thread payThread = new Thread(){
                        public void run() {
                            PayTask alipay = new PayTask((Activity) mContext);
                            String result = alipay.pay(orderInfo);
                            Logger.d("jlb_log", "result = " + result);
                            // PayResult parses the raw result string, and only its status is used
                            // to choose a branch.
                            PayResult payResult = new PayResult(result);
                            String resultStatus = payResult.getResultStatus();
                            // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                            if (TextUtils.equals(resultStatus, "9000")) {
                                showToastByHandler(handler, mContext, R.string.billsucceed);
                                // The AliPay_Callback methods are called directly on the pay
                                // thread rather than through the handler, so a listener that
                                // touches views must switch threads itself.
                                if(aliPayCallback != null){
                                    aliPayCallback.onPaySuccess();
                                }

                                if(jsFunction != null){
                                    handler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            if(jsFunction != null){
                                                jsFunction.onCallBack("1");
                                            }
                                        }
                                    });
                                }
                            } else {
                                // 判断resultStatus 为非"9000"则代表可能支付失败
                                // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                                if (TextUtils.equals(resultStatus, "8000")) {
                                    showToastByHandler(handler, mContext, R.string.chargeconfirm);
                                    if(aliPayCallback != null){
                                        aliPayCallback.onPayConfirm();
                                    }

                                    if(jsFunction != null){
                                        handler.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                if(jsFunction != null){
                                                    jsFunction.onCallBack("0");
                                                }
                                            }
                                        });
                                    }
                                } else if (TextUtils.equals(resultStatus, "6001")) {
                                    // "6001"代表用户中途取消
                                    showToastByHandler(handler, mContext, R.string.cancelcharger);
                                    // A user cancel is reported to the listener as onPayFailed and
                                    // to JS as "0".
                                    if(aliPayCallback != null){
                                        aliPayCallback.onPayFailed();
                                    }

                                    if(jsFunction != null){
                                        handler.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                jsFunction.onCallBack("0");
                                            }
                                        });
                                    }
                                }else{
                                    //代表支付失败
                                    showToastByHandler(handler, mContext, R.string.chargelose);
                                    if(aliPayCallback != null){
                                        aliPayCallback.onPayFailed();
                                    }

                                    if(jsFunction != null){
                                        handler.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                jsFunction.onCallBack("0");
                                            }
                                        });
                                    }
                                }

                            }
                        };
                    };

                    payThread.start();
                }else{
                    // The toast shows the server's message, or a fixed fallback text when the
                    // reply did not parse at all.
                    Toast.makeText(mContext, alipayHttpResult != null ? alipayHttpResult.getMsg(): "充值失败！", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void requestException(int requestCode, int exceptionCode, String responseStr, Throwable throwable, int action) {
                // The handler has shown the message; the callers learn that the payment failed.
                createOrderDialog.dismiss();
                // Unlike a rejected reply in requestSucc, both listeners are told of the failure
                // here.
                if (aliPayCallback != null) aliPayCallback.onPayFailed();
                if (jsFunction != null) jsFunction.onCallBack("0");
            }
            @Override
            public void requestError(int requestCode, String msg, int errorCode, int action) {
                createOrderDialog.dismiss();
                if (aliPayCallback != null) aliPayCallback.onPayFailed();
                if (jsFunction != null) jsFunction.onCallBack("0");
            }

        });
    }

    /** 微信支付接口的静态内部类 */
    public static interface WeixinPay_Callback{
        /** 微信SDK发送请求时发生错误 */
        public void onSDKSendError();
    }

    /** 支付宝支付需要的回调接口 */
    public static interface AliPay_Callback{
        /**
         * onPaySuccess follows status "9000", onPayConfirm follows "8000", and onPayFailed follows
         * "6001", every other status and request failures.
         */
        public void onPaySuccess();
        public void onPayConfirm();
        public void onPayCancel();
        public void onPayFailed();
    }

    /**
     * Posts the toast through the handler so a caller on a background thread, such as the Alipay
     * pay thread, has it shown on the handler's thread; msg is a string resource id.
     */
    final void showToastByHandler(Handler handler, final Context mContext, final int msg) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
