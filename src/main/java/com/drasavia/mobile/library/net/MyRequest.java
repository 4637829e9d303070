/*
 * Holds a request's url, parameters and handler until something sends it, then keeps the returned
 * RequestHandle so cancel can stop it. cancel does nothing before setHandle is called.
 */
package com.drasavia.mobile.library.net;

import com.loopj.android.http.RequestHandle;

import java.util.HashMap;

public class MyRequest {
	private String url;
	private HashMap<String, String> paras;
	private MyJsonResponseHandler2 responseHandler;
	private RequestHandle handle;

	public MyRequest(String url, HashMap<String, String> paras,
			MyJsonResponseHandler2 responseHandler) {
		this.url = url;
		this.paras = paras;
		this.responseHandler = responseHandler;
	}

	public String getUrl() {
		return url;
	}

	public HashMap<String, String> getParas() {
		return paras;
	}

	public MyJsonResponseHandler2 getResponseHandler() {
		return responseHandler;
	}

	public void setHandle(RequestHandle handle) {
		this.handle = handle;
	}

	/**
	 * Passing true lets the running request be interrupted.
	 */
	public void cancel() {
		if(handle!=null)
			handle.cancel(true); 
	}

}
