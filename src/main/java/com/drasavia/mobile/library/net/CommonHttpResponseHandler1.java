/*
 * Abstract text-response handler that turns async-http callbacks into five hooks, each called with
 * a request code and an action. onSuccess reads JSON field code: 0 goes to requestSucc, anything
 * else goes to requestError. requestError either redirects to login on the session-invalid code or
 * toasts the message unless an ErrorCodeHandler claims it. onFailure maps the HTTP status and
 * connectivity to a network error code, using a static message table shared by all instances, and
 * reports it the same way through requestException. Request code, URL, params and error handler
 * come through setters and must be set before the request starts.
 */
package com.drasavia.mobile.library.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.utils.NetUtil;
import com.drasavia.mobile.utils.UserUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays") public abstract class CommonHttpResponseHandler1 extends TextHttpResponseHandler implements JLBRespnose1 {

    private static String TAG = CommonHttpResponseHandler1.class.getName();
    protected Map<String, String> mParams;
	protected String mUrl;
	protected Context mContext;
	/**
	 * Passed as the first argument of every hook; stays 0 unless setRequestCode runs before the
	 * request starts.
	 */
	protected int mRequestCode = 0;
	//请求开始时间
	protected long starttime;
	//用于标记请求类型的常量
	protected int action;
	/**
	 * Filled by the first constructor call while empty. Maps each network error code used in
	 * onFailure to the text that is toasted and handed to requestException.
	 */
	private static final Map<Integer, String> CODEMESSAGE = new HashMap<Integer, String>();
	
	/**
	 * Optional; when null, requestError and requestException toast their message with nothing to
	 * suppress it.
	 */
	private ErrorCodeHandler errorCodeHandler;
	
	public CommonHttpResponseHandler1(Context pContext, int action) {
		this.mContext = pContext;
		this.action = action;

		// The guard keeps later constructions from re-adding the same six entries.
		if (CODEMESSAGE.isEmpty()) {
			CODEMESSAGE.put(Apis1.NetErrorCode.CODE_NO_NETWORK, "网络未连接, 请检查网络设置");
			CODEMESSAGE.put(Apis1.NetErrorCode.CODE_SERVER_ERROR, "服务器忙, 请稍后再试");
			CODEMESSAGE.put(Apis1.NetErrorCode.CODE_SYS_PARSE, "数据异常解析异常");
			CODEMESSAGE.put(Apis1.NetErrorCode.CODE_CAN_NOT_CONNECT_TO_SERVER, "无法连接到服务器");
			CODEMESSAGE.put(Apis1.NetErrorCode.CODE_REOURCE_NOT_AVAILABLE, "当前页面无法访问, 请稍后再试");
			CODEMESSAGE.put(Apis1.NetErrorCode.CODE_UNKNOWN_ERROR, "未捕获的HTTP协议异常");
		}
	}
	
	/**
	 * Leaves action at 0; sendPostRequest in HttpHelper1 then uses a non-zero request code as the
	 * action instead.
	 */
	public CommonHttpResponseHandler1(Context pContext) {
		this(pContext, 0);
	}
	
	@Override
	public final void onStart() {
		Logger.d(TAG, "CommonHttpResponse1.onStart:: run... ");
		super.onStart();
		
		// Set before requestStart runs, so getIntervalTime measures from the moment the library
		// reports the start.
		starttime = System.currentTimeMillis();
		requestStart(mRequestCode, action);
	}
	
	@Override
	public final void onFinish() {
		super.onFinish();
		Logger.e(TAG, "CommonHttpResponseHandler1.onFinish:: run...");
		requestFinish(mRequestCode, action);
	}

	/**
	 * Only the JSON field code decides between success and error here, not the HTTP status.
	 * Because optInt returns 0 when code is absent or not numeric, a body like {"msg":"x"} counts
	 * as success, while {"code":5,"msg":"x"} goes to requestError with x and 5.
	 */
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		Logger.d(TAG, "CommonHttpResponseHandler1.onSuccess:: result = [" + responseString + "] mRequestCode = "+mRequestCode + ",headers "+ headers);
		printRequestInfo(statusCode, headers);

		// Stays -1 when the body is not JSON, so the parse-error path reports code -1 with the
		// server-busy string.
		int responseCode = -1;
		try {
			JSONObject jd = new JSONObject(responseString);
			responseCode = jd.optInt("code");
			String msg = jd.optString("msg");
			
			if (responseCode == 0) {
				requestSuccResp(mRequestCode, responseString);
			} else {
				requestError(mRequestCode, msg, responseCode);
			}
		} catch (JSONException e) {
			Logger.e(TAG, "CommonHttpResponseHandler1.onSuccess:: JSON parse error:: result = [" + e + "]");
			requestError(mRequestCode, mContext.getString(R.string.server_is_busy_for_exception), responseCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void printRequestInfo(int statusCode, Header[] headers) {
	}
	
	/**
	 * Status 0 (no response) splits on connectivity, 400–499 and 500–599 get their own codes, and
	 * other statuses outside 201–399 are reported as unknown; for example 200 or 600 yields
	 * CODE_UNKNOWN_ERROR. Statuses 201–399 call no hook here, leaving only requestFinish.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

		printRequestInfo(statusCode, headers);

		try {
			Logger.d(TAG, 
					"CommonHttpResponseHandler1.onFailure:: onCompleted arg0 : " + throwable.getMessage() + 
					" requestCode = " + mRequestCode + " responseString = " + responseString + " statusCode = " + statusCode
					);

			//状态码为0时没有收到服务器响应
			if(statusCode == 0){
				// Connectivity is checked first, so a timeout while offline is reported as no
				// network rather than as a connect failure.
				if (!NetUtil.isNetworkConnected(mContext)) {
					requestException(mRequestCode,
							Apis1.NetErrorCode.CODE_NO_NETWORK, 
							CODEMESSAGE.get(Apis1.NetErrorCode.CODE_NO_NETWORK),
							throwable);
				}else if(throwable instanceof ConnectTimeoutException){
					requestException(mRequestCode,
							Apis1.NetErrorCode.CODE_CAN_NOT_CONNECT_TO_SERVER, 
							CODEMESSAGE.get(Apis1.NetErrorCode.CODE_CAN_NOT_CONNECT_TO_SERVER),
							throwable);
				}else{
					requestException(mRequestCode,
							Apis1.NetErrorCode.CODE_CAN_NOT_CONNECT_TO_SERVER,
							CODEMESSAGE.get(Apis1.NetErrorCode.CODE_CAN_NOT_CONNECT_TO_SERVER),
							throwable);
				}
				
			} else if (statusCode > 200 && statusCode < 300) {
				//HTTP 2XX 成功
			} else if (statusCode >= 300 && statusCode < 400){
				//HTTP 3XX 重定向
			} else {
				//HTTP 4XX 客户端错误
				if(statusCode > 399 && statusCode < 500) {
					requestException(mRequestCode,
							Apis1.NetErrorCode.CODE_REOURCE_NOT_AVAILABLE,
							CODEMESSAGE.get(Apis1.NetErrorCode.CODE_REOURCE_NOT_AVAILABLE),
							throwable);

				} else if(statusCode > 499 && statusCode < 600) {
					//HTTP 5XX 服务器错误
					requestException(mRequestCode,
							Apis1.NetErrorCode.CODE_SERVER_ERROR,
							CODEMESSAGE.get(Apis1.NetErrorCode.CODE_SERVER_ERROR),
							throwable);
				}  else {
					requestException(mRequestCode,
							Apis1.NetErrorCode.CODE_UNKNOWN_ERROR, 
							CODEMESSAGE.get(Apis1.NetErrorCode.CODE_UNKNOWN_ERROR),
							throwable);
				}
			}
			// The library calls onFinish after onFailure.
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setRequestCode(int requestcode) {
		this.mRequestCode = requestcode;
	}
	
	public void setUrl(String url) {
		mUrl = url;
	}
	
	public void setParams(Map<String, String> params) {
		mParams = params;
	}
	
	/**
	 * Returns this so the setter can be chained onto construction.
	 */
	public CommonHttpResponseHandler1 setErrorCodeHandler(ErrorCodeHandler errorCodeHandler) {
		this.errorCodeHandler = errorCodeHandler;
		return this;
	}
	public ErrorCodeHandler getErrorCodeHandler() {
		return this.errorCodeHandler;
	}

	/**
	 * 封装请求成功
	 * @param requestCode
	 */
	private final void requestSuccResp(int requestCode, String responseString) {
		try {
			Logger.i(TAG, "CommonHttpResponseHandler1.requestSuccResp:: requestCode = " + requestCode + 
					" responseString = " + responseString + "\r\n mUrl-->" + mUrl);
			requestSucc(requestCode, responseString, action);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 封装请求错误
	 * @param requestCode
	 */
	private final void requestError(int requestCode, String responseString, int failResponseCode) {
		try {
			Logger.e(TAG, "CommonHttpResponseHandler1.requestError:: requestCode = " + requestCode + 
					" responseString = " + responseString + " failResponseCode = " + failResponseCode + "\r\n mUrl-->" + mUrl);
			if (failResponseCode == Constans.SID_INVALID) { //跳转到登陆页面
				goToLogin();
			} else {
				if (errorCodeHandler == null || !errorCodeHandler.handlerServerError(failResponseCode)) {
					showResponseMessage(mContext, responseString);	
				}
				requestError(requestCode, responseString, failResponseCode, action);
			}
		
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * 封装请求异常
	 * @param requestCode
	 * @param exceptionCode
	 */
	private final void requestException(int requestCode, int exceptionCode, String responseString, Throwable throwable) {
		try {
			Logger.d(TAG, "CommonHttpResponseHandler1.requestException:: requestCode = " + requestCode + 
					" responseString = " + responseString + " exceptionCode = " + exceptionCode + "\r\n mUrl-->" + mUrl);
			if (errorCodeHandler == null || !errorCodeHandler.handlerNetworkError(exceptionCode)) {
				showResponseMessage(mContext, responseString);	
			}
			requestException(requestCode, exceptionCode, responseString, throwable, action);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 跳转到登陆页面
	 */
	protected void goToLogin() {
		try {
			if(mContext != null) {
				Toast.makeText(mContext, R.string.sid_invalid, Toast.LENGTH_SHORT).show();
				UserUtils.clearAndGoLogin(mContext);
			}
		} catch (Exception e){
			e.printStackTrace();
			Logger.d(TAG, "CommonHttpResponseHandler1.goToLogin:: exception!!!");
		}
	}
	
	/**
	 * A null context or empty text means no toast.
	 */
	protected void showResponseMessage(Context context, String str){
		try {
			if(context != null && !StringUtil.isEmpty(str)){
					Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public long getStartTime(){
		return starttime;
	}
	
	public long getCurrentTime() {
		return System.currentTimeMillis();
	}
	
	/**
	 * Milliseconds since onStart. If called before onStart it returns the current epoch time,
	 * because starttime is still 0.
	 */
	public long getIntervalTime(){
		return getCurrentTime() - getStartTime();
	}
	
	public int getAction() {
		return action;
	}
	
	public void setAction(int action) {
		this.action = action;
	}

	/**
	 * Subclasses implement the five hooks below; the final callbacks above call each one with
	 * mRequestCode and the current action.
	 */
	@Override
	abstract public void requestSucc(int requestCode, String responseString, int action);
	@Override
	abstract public void requestException(int requestCode, int exceptionCode, String responseStr, Throwable throwable, int action);
	@Override
	abstract public void requestError(int requestCode, String responseString, int errorCode, int action);
	@Override
	abstract public void requestStart(int requestCode, int action);
	@Override
	abstract public void requestFinish(int requestCode, int action);
}
