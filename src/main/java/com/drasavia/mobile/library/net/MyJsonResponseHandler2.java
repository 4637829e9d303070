/*
 * Turns the backend's JSON envelope into a typed result for loopj callbacks. parseResponse, run by
 * the base class, parses the raw text with MyJsonResonseStringParser.parse2 and keeps the envelope
 * in a field. When isFailureWhetherNoZero is on, it throws for a non-zero code, so the request
 * ends in onFailure. The kept envelope then goes, with the raw text, to the subclass's onSuccess
 * or onFailure. Failures the subclass does not claim go to an HttpExceptionHandler. A
 * ProgressIndicator, if set, is told of start, finish and cancel.
 */
package com.drasavia.mobile.library.net;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import java.lang.reflect.Type;

import org.apache.http.Header;

public abstract class MyJsonResponseHandler2<JSON_TYPE> extends
        BaseJsonHttpResponseHandler<JSON_TYPE> {
    private static final String TAG = "HTTP";
    private Context context;
    private static final Gson mGson = new Gson();
    /**
     * Incremented by every constructor and copied into mObjectID as a tag for log lines, so the
     * first handler gets 1.
     */
    private static int OBJECT_ID = 0;
    private int mObjectID = 0;
    private HttpExceptionHandler httpExceptionHandler;
    private MyJsonResonseStringParser.MyJsonRootEntity responseMessageLast;
    /**
     * True for handlers built directly; MyRequestBuilder.get overwrites it with the builder's
     * flag, which defaults to false.
     */
    private boolean isFailureWhetherNoZero = true;
    private ProgressIndicator mProgressObserver;

    public void setProgressIndicator(ProgressIndicator mProgressObserver) {
        this.mProgressObserver = mProgressObserver;
    }

    private Class clazz;
    private Type type;
    public MyJsonResponseHandler2(){
        super("utf-8");
        // When the value before the increment was Integer.MAX_VALUE, the counter has wrapped to
        // Integer.MIN_VALUE, so it is reset to 0 and that handler's id is 0.
        if(OBJECT_ID++==Integer.MAX_VALUE)
            OBJECT_ID=0;
        mObjectID =OBJECT_ID;
    }

    public MyJsonResponseHandler2(Class clazz) {
        this();
        this.clazz=clazz;
    }
    public MyJsonResponseHandler2(Type type) {
        this();
        this.type=type;
    }

    public String getObjectID() {
        return "" + mObjectID;
    }

    protected Gson getGson(){
        return mGson;
    }

    /**
     * Rejects null and installs a default HttpExceptionHandlerImpl only when none is set, so a
     * handler set earlier is kept.
     */
    public void attachContext(Context context) {
        if (context == null)
            throw new NullPointerException();
        this.context = context;
        if (httpExceptionHandler == null)
            setExceptionHandler(new HttpExceptionHandlerImpl(this.context));
    }

    public Context getContext() {
        return context;
    }

    public void setExceptionHandler(HttpExceptionHandler httpExceptionHandler) {
        this.httpExceptionHandler = httpExceptionHandler;
    }

    public boolean isFailureWhetherNoZero(){
        return isFailureWhetherNoZero;
    }

    public void setFailureWhetherNoZero(boolean isFailureWhetherNoZero){
        this.isFailureWhetherNoZero=isFailureWhetherNoZero;
    }

    @Override
    protected JSON_TYPE parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        responseMessageLast = MyJsonResonseStringParser.parse2(rawJsonData);
        // A null envelope never counts as a failure; it yields a null result.
        if (isFailureWhetherNoZero() && responseMessageLast != null && responseMessageLast.code != 0) {
            throw new MyJsonRootEntityParseException(responseMessageLast.code, responseMessageLast.msg);
        }
        if (responseMessageLast == null)
            return null;
        // isAssignableFrom(String.class) is also true for Object or CharSequence, so clazz =
        // Object.class returns the raw body string instead of a Gson parse.
        if (clazz != null && clazz.isAssignableFrom(String.class))
            return (JSON_TYPE) responseMessageLast.body;
        if (clazz != null && clazz.isAssignableFrom(MyJsonResonseStringParser.MyJsonRootEntity.class))
            return (JSON_TYPE) responseMessageLast;
        if (clazz != null)
            return (JSON_TYPE) getGson().fromJson(responseMessageLast.body, clazz);
        // A Type can describe generic targets such as lists; with neither clazz nor type set, the
        // body string is returned.
        if (type != null)
            return getGson().fromJson(responseMessageLast.body, type);
        return (JSON_TYPE) responseMessageLast.body;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          String rawJsonResponse, JSON_TYPE response) {
        onSuccess(response, responseMessageLast, rawJsonResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JSON_TYPE errorResponse) {
        // The shared handler runs only when the subclass override returns false, a handler is set
        // and the throwable is an Exception; every other case goes to the log line.
        boolean isHandledPublicException = onFailure(throwable, responseMessageLast, rawJsonData);
        if (!isHandledPublicException && httpExceptionHandler != null && throwable instanceof Exception) {
            httpExceptionHandler.handleException(statusCode, (Exception) throwable, responseMessageLast, rawJsonData);
        } else {
            Log.e(TAG, "ERROR NOT HANDLE: " + throwable.getMessage());
        }
    }

    /**
     * 一般错误，即code不为0的错误, 自行处理
     * responseMessage can be null if net error.
     */
    public boolean onFailure(Throwable throwable, MyJsonResonseStringParser.MyJsonRootEntity responseMessage, String response) {
        return false;
    }

    public abstract void onSuccess(JSON_TYPE result, MyJsonResonseStringParser.MyJsonRootEntity responseMessage, String rawJsonData);

    @Override
    public void onStart() {
        super.onStart();
        // The indicator is told after the base class has run its own start handling.
        if(mProgressObserver!=null)
            mProgressObserver.onProgressStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(mProgressObserver!=null)
            mProgressObserver.onProgressEnd();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        Log.i(TAG, String.format("【%s】【请求被取消】", getObjectID()));
        if(mProgressObserver!=null)
            mProgressObserver.onProgressCancel();
    }

}
