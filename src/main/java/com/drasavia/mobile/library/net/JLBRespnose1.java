/*
 * Callback contract for a request's start, finish, success, server error and exception; each call
 * is tagged with request and object ids so one listener can tell requests apart.
 */
package com.drasavia.mobile.library.net;

public interface JLBRespnose1 {

	public void requestStart(int requestId,int objectId);
	
	public void requestFinish(int requestId,int objectId);
	
	public void requestSucc(int requestId,String jsonData,int objectId);
	
	public void requestError(int requestId,String errorMsg,int errorCode,int objectId);
	
	public void requestException(int requestId,int exceptionCode,String exceptionMsg,Throwable e,int objectId);
}
