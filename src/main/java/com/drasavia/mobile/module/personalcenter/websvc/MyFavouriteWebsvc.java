/*
 * Sends three POST requests to server endpoints: a favourites list through HttpHelper1 with an
 * inline response handler, and a coupon list and a charge description through HttpUtil, whose
 * results go to the caller's handler. Each method builds its own parameters and keeps no state
 * between calls.
 */
package com.drasavia.mobile.module.personalcenter.websvc;

import android.app.Activity;
import android.content.Context;

import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.HttpUtil;
import com.drasavia.mobile.library.net.MyRequestParam;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.Map;

public class MyFavouriteWebsvc {
	
	/**
	 * Request code passed to HttpHelper1.sendPostRequest for the favourites call.
	 */
	private static final int GET_FAVOURITE_LIST = 0x00000100;
	
	private static final int GET_COUPON_LIST = 0x00000001;
	
	public MyFavouriteWebsvc() {
	}

	public void getFavouriteList(Context mContext,Map<String, String> params) {
		HttpHelper1.sendPostRequest(mContext, GET_FAVOURITE_LIST, "https://api.shop.example/eten/app/collect/list", params, new SimpleHttpResponseHandler1(mContext) {

			@Override
			public void requestSucc(int requestCode, String responseString, int tag) {
			}

			@Override
			public void requestError(int requestCode, String responseString, int errorCode, int tag) {

			}

			@Override
			public void requestException(int requestCode, int exceptionCode, String responseStr,
					Throwable throwable, int tag) {

			}

		});
	}
	
	public void getCouponList(Activity context,int page,ResponseHandlerInterface responseHandler){
		// The page number is sent as text, so page 2 becomes the parameter "2".
		MyRequestParam params = MyRequestParam.create().with("page", page+"").end();
		HttpUtil.post(context, "https://api.shop.example/eten/app/coupon/list", params, responseHandler);
	}
	
	/**
	 * 充值费用说明
	 * @param context
	 * @param order_id
	 * @param responseHandler
	 */
	public void getChargeDescription(Activity context,String order_id,ResponseHandlerInterface responseHandler){
		// The order id is passed unchanged as the only parameter.
		MyRequestParam params = MyRequestParam.create().with("order_id",order_id).end();
		HttpUtil.post(context, "https://api.shop.example/cabzoo/app/order/charge_conf", params, responseHandler);
	}
}
