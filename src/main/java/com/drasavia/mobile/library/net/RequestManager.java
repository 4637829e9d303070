/*
 * Static entry points that post a MyRequest through HttpUtil2 and cancel requests in flight.
 */
package com.drasavia.mobile.library.net;

import android.content.Context;

import com.loopj.android.http.RequestHandle;

public class RequestManager {

	public static final boolean DEBUG = false;

	/**
	 * 执行请求.自动attachContext
	 * 
	 * @param context
	 *            请求上下文
	 * @param request
	 *            统一request类
	 * @return 如果context无效则返回null，否则返回request
	 */
	public static MyRequest excute(Context context, MyRequest request) {
		// Returns null without posting when context is null. Otherwise it binds the response
		// handler to the context before posting and stores the returned RequestHandle on the
		// request.
		if (context == null) {
			return null;
		} else {
			request.getResponseHandler().attachContext(context);
			RequestHandle handle = HttpUtil2.post(request.getUrl(),
                    request.getParas(), request.getResponseHandler());
			request.setHandle(handle);
			return request;
		}
	}

	/**
	 * 终止所有请求.
	 */
	public static void cancelAllRequests() {
		HttpUtil.client.cancelAllRequests(true);
	}

	/**
	 * 取消与此context关联的请求.
	 */
	public static void cancelRequests(Context context) {
		HttpUtil2.client.cancelRequests(context, true);
	}

}
