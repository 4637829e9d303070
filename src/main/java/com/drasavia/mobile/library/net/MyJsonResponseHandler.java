/*
 * Abstract base for loopj JSON handlers that decodes responses as UTF-8 and passes every failure
 * to HttpExceptionHandlerImpl. The report carries the status code and the raw response text.
 * Subclasses supply the parsing and the success handling.
 */
package com.drasavia.mobile.library.net;

import android.content.Context;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * JSON answer handler bound to a context; failures are reported through HttpExceptionHandlerImpl.
 */
public abstract class MyJsonResponseHandler<T> extends BaseJsonHttpResponseHandler<T> {

    private final Context mContext;

    public MyJsonResponseHandler(Context context) {
        super("utf-8");
        mContext = context;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, T errorResponse) {
        // A Throwable that is not an Exception, such as an Error, is passed on as null.
        new HttpExceptionHandlerImpl(mContext).handleException(statusCode,
                throwable instanceof Exception ? (Exception) throwable : null, null, rawJsonData);
    }
}
