/*
 * Response handler base whose requestStart and requestFinish are empty, so requests run with no
 * dialog and subclasses supply only the success, error and exception callbacks.
 */
package com.drasavia.mobile.library.net;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 不显示对话框的请求回调
 * 
 */
@SuppressLint("UseSparseArrays")
public abstract class SimpleHttpResponseHandler1 extends
		CommonHttpResponseHandler1 {
	// **********************************全局静态常量*******************************************************//
	private static String TAG = SimpleHttpResponseHandler1.class.getName();

	// *********************************构造函数*********************************************************//
	public SimpleHttpResponseHandler1(Context context) {
		this(context, 0);
	}

	/**
	 * Rejects a null context with a NullPointerException, but only after the super constructor has
	 * already run with it.
	 */
	public SimpleHttpResponseHandler1(Context context, int action) {
		super(context, action);
		// 如果context是null抛异常
		if (context == null) {
			throw new NullPointerException(
					"SimpleHttpResponseHandler1.SimpleHttpResponseHandler1:: context should not be null here");
		}
	}

	/**
	 * No-op: nothing is shown when a request starts or finishes.
	 */
	@Override
	public void requestStart(int requestCode, int action) {
		
	}

	@Override
	public void requestFinish(int requestCode, int action) {
		
	}

	@Override
	public abstract void requestError(int requestCode, String errorMsg, int action, int err_code);

	@Override
	public abstract void requestSucc(int requestCode, String response, int action);
	
	@Override
	public abstract void requestException(int requestCode, int action, String errorPrompt, Throwable cause, int errorCode);

}
