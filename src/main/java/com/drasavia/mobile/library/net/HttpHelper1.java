/*
 * Sends app requests through a fresh AsyncHttpClient per call and prepares web view URLs.
 * sendPostRequest adds common parameters with an MD5 signature and points the URL at the
 * configured backend with app info appended. It also wraps the caller's handler, so the wrapper's
 * inherited callbacks parse and toast before forwarding the five hooks. upload posts files with a
 * smaller unsigned parameter set and gives the caller's handler straight to the client; downLoad
 * issues a plain GET; loadUrl writes the common cookie and appends app info before loading a page.
 */
package com.drasavia.mobile.library.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.drasavia.henan.BuildConfig;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.lib.utils.SignUtils;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.utils.JLBCookieManager;
import com.drasavia.mobile.utils.UserUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpHelper1 {
	private static final String TAG = HttpHelper1.class.getName();

	/**
	 * 初始化公共请求参数
	 * 
	 * @param context
	 * @param params
	 */
	private static void initFixedParams(Context context, Map<String, String> params) {
		params.put("ts", System.currentTimeMillis() + "");
		params.put("sid", PreferenceHelper.readString(context, "key_sid"));
		params.put("uid", PreferenceHelper.readInt(context, "key_uid") + "");
		params.put("tmpid", UserUtils.getTempId(context));
		// A caller's district_id is kept unless it is missing or "0"; in that case the stored
		// garden_id is used, defaulting to 0.
		if (params.get("district_id") == null || params.get("district_id").equals("0")) {
			params.put("district_id", PreferenceHelper.readInt(context, "garden_id", 0) + "");
		}
		params.put("sign_type", "MD5");

		String sign = SignUtils.signByMd5(params, Constans.SIGN_MD5_KEY_STRING);
		params.put("sign", sign);
		
	}

	/**
	 * 获取http实例
	 * 
	 * @return
	 */
	public static AsyncHttpClient initClient() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(BuildConfig.SOCKET_TIMEOUT);
		// Zero retries, so a failed request reaches onFailure once instead of being resent.
		client.setMaxRetriesAndTimeout(0, BuildConfig.SOCKET_TIMEOUT);
		return client;
	}

	/**
	 * Returns null when any file cannot be opened, and upload treats that as a failure. Only ts,
	 * sid and uid are added, with no signature; a null file map yields text fields only, and a
	 * non-null params map is modified in place.
	 */
	private static RequestParams initUploadParams(Context context, Map<String, File> fileParams,
			Map<String, String> params) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("ts", System.currentTimeMillis() + "");
		params.put("sid", PreferenceHelper.readString(context, "key_sid"));
		params.put("uid", PreferenceHelper.readInt(context, "key_uid") + "");

		RequestParams rp = new RequestParams(params);
		try {
			Iterator<String> it = fileParams == null ? null : fileParams.keySet().iterator();
			while (it != null && it.hasNext()) {
				String key = it.next();
				rp.put(key, fileParams.get(key), "application/octet-stream");
			}
		} catch (FileNotFoundException e) {
			Logger.d(TAG, "upload error " + e);
			return null;
		}
		return rp;
	}

	/**
	 * handler must not be null, since its action and error handler are read directly. A null
	 * params map is replaced by an empty one before the common fields are added.
	 */
	public static void sendPostRequest(Context context, Integer requestcode, String url,
			Map<String, String> params, final CommonHttpResponseHandler1 handler) {

		if (params == null) {
			params = new HashMap<String, String>();
		}

		initFixedParams(context, params);

		String nurl = toBackend(url) + "?" + Constans.APP_BASE_INFO; // 增加app info到url
		printRequestURLInfo(nurl, params, null);
		RequestParams rp = new RequestParams(params);
		// The wrapper is a non-static inner class, so a throwaway HttpHelper1 instance supplies
		// its enclosing object.
		HttpHelper1 helper = new HttpHelper1();
		WrapCommonHttpResonseHandler mHandler = helper.new WrapCommonHttpResonseHandler(context, handler,
				requestcode == null ? 0 : requestcode);

		// The wrapper's inherited requestError and requestException read its own request code,
		// action and error handler, so these are copied from the caller's handler. The
		// constructor's action is overwritten by the caller's; when that is 0 and the request code
		// is non-zero, the code becomes the action, e.g. request code 7 with action 0 gives action
		// 7.
		mHandler.setRequestCode(requestcode == null ? 0 : requestcode);
		mHandler.setAction(handler.getAction());
		mHandler.setErrorCodeHandler(handler.getErrorCodeHandler());
		if (mHandler.getAction() == 0 && requestcode != null && requestcode != 0) {
			mHandler.setAction(requestcode);
		}
		mHandler.setUrl(url);
		mHandler.setParams(params);
		initClient().post(context, nurl, rp, mHandler);
	}

	/**
	 * 上传文件
	 * 
	 * @param context
	 * @param requestCode
	 * @param url
	 * @param fileParams
	 * @param params
	 * @param handler
	 */
	public static void upload(Context context, int requestCode, String url,
			Map<String, File> fileParams, Map<String, String> params,
			final CommonHttpResponseHandler1 handler) {
		// Unlike sendPostRequest, the caller's handler is used unwrapped, so its own final
		// callbacks parse the body and show messages.
		RequestParams rp = initUploadParams(context, fileParams, params);
		// A file that cannot be opened fails the upload instead of posting without it.
		if (rp == null) {
			// Without a handler nothing is reported. Otherwise a status-0 failure with
			// FileNotFoundException is sent, which onFailure maps to no network or cannot connect
			// depending on connectivity, followed by finish; no start is sent, so starttime is not
			// set.
			if (handler != null) {
				handler.setRequestCode(requestCode);
				handler.sendFailureMessage(0, null, null, new FileNotFoundException());
				handler.sendFinishMessage();
			}
			return;
		}
		String nurl = toBackend(url) + "?" + Constans.APP_BASE_INFO; // 增加app info到url
		printRequestURLInfo(url, rp, null);

		if (handler != null) {
			handler.setRequestCode(requestCode);
		}

		initClient().post(nurl, rp, handler);
	}

	public static void downLoad(String url, final BinaryHttpResponseHandler binaryHttpResponseHandler) {
		initClient().get(toBackend(url), binaryHttpResponseHandler);
	}

	/*
	 * 解析参数 并打印日志
	 */
	private static void printRequestURLInfo(String url, Object params, String response) {
		StringBuilder str = new StringBuilder(url + "\r\n");
		// 会话标识不写入日志
		str.append(params.toString().replaceAll("\\bsid=[^,&}\\s]*", "sid=***"));
		Log.e(TAG, "HttpHelper.logcat:: 【 http request info \r\n" + str.toString()
				+ "】 response = [" + (TextUtils.isEmpty(response) ? "" : "\r\n" + response) + "]");
	}

	public static void cancel(Context context) {
	}

	/**
	 * 加载Url
	 * 
	 * @param mContext
	 * @param wv_
	 * @param url
	 */
	public static void loadUrl(Context mContext, WebView wv_, String url) {
		if (mContext == null || wv_ == null || StringUtil.isEmpty(url)) {
			return;
		}
		// 增加公共cookie
		JLBCookieManager.getInstance().writeJLBCommonCookie(mContext);
		if (initAppInfoURL(url)) {
			String appendParams = Constans.APP_BASE_INFO;
			url = appendParams(url, appendParams);
		}
		Logger.d("lk_test", HttpHelper1.class.getName() + ".loadUrl:: url = " + url);
		wv_.loadUrl(url);
	}

	/**
	 * 这里偶尔出现一些不需要添加参数的URL
	 * 
	 * @param mURL
	 * @return
	 */
	private static boolean initAppInfoURL(String mURL) {
		if (StringUtil.isEmpty(mURL)) {
			return false;
		}
		// 订单列表页面不追加参数
		if (mURL.startsWith("http://web.example/optimus/h5/order/list") || mURL.startsWith("http://web.example/optimus/h5/order/list")) {
			return false;
		}
		return true;
	}

	/**
	 * With Constans.API_BASE_URL set, replaces scheme, host and port of a backend URL by it,
	 * keeping path and query; otherwise returns the URL unchanged.
	 */
	public static String toBackend(String url) {
		if (StringUtil.isEmpty(Constans.API_BASE_URL) || url == null) {
			return url;
		}
		try {
			URL u = new URL(url);
			// getFile returns path plus query, so any fragment is dropped from the rewritten URL.
			return Constans.API_BASE_URL + u.getFile();
		} catch (MalformedURLException e) {
			return url;
		}
	}

	/**
	 * Appends query to the URL's existing query with & and keeps port and fragment. For example,
	 * host h, port 8080, path /p, query a=1 and fragment f, given b=2, comes out with query
	 * a=1&b=2 and the same port and fragment.
	 */
	public static String appendParams(String mURL, String query) {
		URL url = null;
		try {
			url = new URL(mURL);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		String protocol = null;
		String host = null;
		String port = null;
		String path = null;
		String oriQuery = null;
		if (url != null) {
			protocol = url.getProtocol();
			host = url.getHost();
			// getPort returns -1 when the URL names no port, so the port is left out rather than
			// written as -1.
			if (url.getPort() > 0) {
				port = url.getPort() + "";
			} else {
				port = "";
			}
			path = url.getPath();
			oriQuery = url.getQuery();
		}
		if (StringUtil.isEmpty(oriQuery)) {
			oriQuery = query;
		} else {
			oriQuery += "&";
			oriQuery += query;
		}
		String newUrl = protocol + "://" + host;
		if (!StringUtil.isEmpty(port)) {
			newUrl += ":" + port;
		}
		newUrl += path;
		if (!StringUtil.isEmpty(oriQuery)) {
			newUrl += "?";
			newUrl += oriQuery;
		}
		if (url != null && url.getRef() != null) {
			newUrl += "#" + url.getRef();
		}
		return newUrl;
	}

	/**
	 * Joins two query fragments with &. An empty second fragment leaves the first unchanged, and
	 * an empty first one is replaced by the second.
	 */
	private static String appendNewParams(String newQuery, String queryResult) {
		if (!StringUtil.isEmpty(queryResult)) {
			if (StringUtil.isEmpty(newQuery)) {
				newQuery = queryResult;
			} else {
				newQuery += "&";
				newQuery += queryResult;
			}
		}
		return newQuery;
	}

	private static String getUidQuery(Context mContext) {
		int uID = PreferenceHelper.readInt(mContext, "key_uid");
		String result = null;
		if (uID > 0) {
			result = "uid=" + uID;
		}
		return result;
	}

	private static String getSIDQuery(Context mContext) {
		String sID = PreferenceHelper.readString(mContext, "key_sid");
		String result = null;
		if (!StringUtil.isEmpty(sID)) {
			result = "sid=" + sID;
		}
		return result;
	}

	/**
	 * -1 is the default for a missing garden_id, so any stored value, 0 included, yields a gid
	 * pair.
	 */
	private static String getGIDQuery(Context mContext) {
		int gID = PreferenceHelper.readInt(mContext, "garden_id", -1);
		String result = null;
		if (gID != -1) {
			result = "gid=" + gID;
		}
		return result;
	}

	/**
	 * Forwards each hook to the wrapped handler, skipping the call when that handler is null. The
	 * wrapper's inherited final callbacks do the parsing, toasting and login redirect, so the
	 * wrapped handler's own callbacks do not run and it sees only hook calls.
	 */
	private class WrapCommonHttpResonseHandler extends CommonHttpResponseHandler1 {

		private CommonHttpResponseHandler1 mHandler;

		public WrapCommonHttpResonseHandler(Context context, CommonHttpResponseHandler1 t, int action) {
			super(context, action);
			mHandler = t;
		}

		@Override
		public void requestStart(int requestCode, int action) {
			if (mHandler != null) {
				mHandler.requestStart(requestCode, action);
			}
		}

		@Override
		public void requestFinish(int requestCode, int action) {
			if (mHandler != null) {
				mHandler.requestFinish(requestCode, action);
			}
		}

		@Override
		public void requestSucc(int requestCode, String responseString, int action) {
			Log.e(HttpHelper1.TAG, "HttpHelper1.WrapCommonHttpResonseHandler.requestSucc:: run... action = "
					+ action + " requestCode = " + requestCode + " responseString = " + responseString);
			if (mHandler != null) {
				mHandler.requestSucc(requestCode, responseString, action);
			}
		}

		@Override
		public void requestError(int requestCode, String responseString, int errorCode, int action) {
			if (mHandler != null) {
				mHandler.requestError(requestCode, responseString, errorCode, action);
			}
		}

		@Override
		public void requestException(int requestCode, int exceptionCode, String responseStr,
				Throwable throwable, int action) {
			if (mHandler != null) {
				mHandler.requestException(requestCode, exceptionCode, responseStr, throwable, action);
			}
		}
	}

}
