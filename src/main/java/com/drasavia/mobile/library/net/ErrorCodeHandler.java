package com.drasavia.mobile.library.net;

public class ErrorCodeHandler {

	/**
	 * 当服务器返回错误时的回调
	 * @param serverCode
	 * @return true 表示已处理了错误, false 默认处理
	 */
	public boolean handlerServerError(int serverCode) {
		return false;
	}
	
	/**
	 * 当网络层出错时的回调
	 * @param netErrorCode
	 * @return true 表示已处理了错误, false 默认处理
	 */
	public boolean handlerNetworkError(int netErrorCode) {
		return false;
	}
}
