/*
 * Turns a failed HTTP call into one short toast, choosing the message by testing the exception
 * type and status code in a fixed order. The context is held weakly, so the handler does not keep
 * it alive, and both alert methods drop the message once the context is gone.
 */
package com.drasavia.mobile.library.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpExceptionHandlerImpl implements HttpExceptionHandler {
	private final static String TAG = "HTTP";

	private WeakReference<Context> contextWeakReference;

	

	public HttpExceptionHandlerImpl(Context context) {
		this.contextWeakReference = new WeakReference<Context>(context);
	}

	@Override
	public void handleException(int httpCode, Exception ex, MyJsonResonseStringParser.MyJsonRootEntity json,
			String responseText) {
		if (ex != null) {
			ex.getClass().getName();
		}
		if (ex != null) {
			ex.getMessage();
		}

		// A JSON syntax error wins over any status code.
		if (ex instanceof JsonSyntaxException) {

			alert("解析服务端返回的数据时，发生了序列化错误");

		} else {

			// 404 is tested before the exception types, so a 404 that also carries an IOException
			// shows the 404 message.
			if (httpCode == Apis1.NetCode.CODE_SYS_404) {

				alert(R.string.http_404_code);

			} else if (ex instanceof ConnectTimeoutException || ex instanceof HttpHostConnectException) {

				alert("网络请求超时，请检查网络是否通畅");

			} else if (ex instanceof IOException) {

				alert("网络异常");

			} else if (httpCode >= 400 && httpCode < 500) {

				alert(R.string.http_400_code);

			} else if (httpCode >= 500 && httpCode <= 600) {

				alert(R.string.http_500_code);

			} else {

				// A success status reaching this point means the body reports an error, and its
				// msg field is shown: {"msg":"x"} toasts x. A body without msg, or one that is not
				// JSON, falls back to the unexpected-error text.
				if (httpCode == Apis1.NetCode.CODE_NET_SUCESS) {
					if (TextUtils.isEmpty(responseText)) {

						alert("远程服务返回了空数据");

					} else {

						try {
							JSONObject obj = new JSONObject(responseText);
							String errStr = obj.getString("msg");
							alert(errStr);
						} catch (JSONException e) {
							e.printStackTrace();
							Logger.e(TAG, e.getMessage());
							alert("意外的错误："
									+ (ex == null ? "" : ex.getMessage()));
						}

					}
				} else {
					alert("意外的错误："+ (ex == null ? "" : ex.getMessage()));
				}
				

			}

		}

	}

	public void alert(int msg) {
		if (contextWeakReference != null && contextWeakReference.get() != null)
			Toast.makeText(contextWeakReference.get(), msg, Toast.LENGTH_SHORT)
					.show();
	}

	public void alert(String msg) {
		if (contextWeakReference != null && contextWeakReference.get() != null)
			Toast.makeText(contextWeakReference.get(), msg, Toast.LENGTH_SHORT)
					.show();
	}

	

	public Context getContext() {
		return this.contextWeakReference.get();
	}

	

}
