/*
 * Collects the url, parameters, handler, progress indicator and failure flag through chained calls
 * started by with. get packs them into a MyRequest. excute sends it through the context when that
 * is one of the two activity base classes, and through RequestManager otherwise. The context is
 * held weakly, so a pending builder does not keep it alive. excute clears every field afterwards,
 * so a builder serves one execution.
 */
package com.drasavia.mobile.library.net;

import android.content.Context;

import com.drasavia.mobile.module.common.base.MyBaseActivity2;
import com.drasavia.mobile.module.common.base.MyBaseFragmentActivity2;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MyRequestBuilder {

    private WeakReference<Context> activityWeakReference;
    private String url;
    private HashMap<String, String> paras = new HashMap<String, String>();
    private MyJsonResponseHandler2 responseHandler;
    private ProgressIndicator mProgressObserver;
    /**
     * Defaults to false, so unless beFailureNoZero(true) is called, responses with a non-zero code
     * reach onSuccess.
     */
    private boolean isFailureWhetherNoZero;

    private MyRequestBuilder() {
    }

    public void setContext(Context context) {
        activityWeakReference = new WeakReference<Context>(context);
    }

    public static MyRequestBuilder with(Context context) {
        MyRequestBuilder myRequestBuilder = new MyRequestBuilder();
        myRequestBuilder.setContext(context);
        return myRequestBuilder;
    }

    public MyRequestBuilder URL(String url) {
        this.url = url;
        return this;
    }

    public MyRequestBuilder para(String key, String value) {
        this.paras.put(key, value);
        return this;
    }
    public MyRequestBuilder para(String key, int value) {
        this.paras.put(key, "" + value);
        return this;
    }

    public MyRequestBuilder onSuccess(MyJsonResponseHandler2 responseHandler) {
        this.responseHandler = responseHandler;
        return this;
    }

    public MyRequestBuilder progress(ProgressIndicator progressIndicator) {
        this.mProgressObserver=progressIndicator;
        return this;
    }

    public MyRequestBuilder beFailureNoZero(boolean isFailureWhetherNoZero) {
        this.isFailureWhetherNoZero=isFailureWhetherNoZero;
        return this;
    }

    /**
     * Needs onSuccess to have been called first, or a NullPointerException follows. It overwrites
     * the handler's flag and indicator with the builder's values and passes the paras map itself,
     * not a copy.
     */
    public MyRequest get() {
        responseHandler.setFailureWhetherNoZero(isFailureWhetherNoZero);
        responseHandler.setProgressIndicator(mProgressObserver);
        return new MyRequest(url, paras, responseHandler);
    }

    public MyRequest excute() {
        try{
        // If the context has been collected, get() returns null, both instanceof tests fail and
        // RequestManager receives null.
        if (activityWeakReference.get() instanceof MyBaseActivity2) {
            return ((MyBaseActivity2) activityWeakReference.get())
                    .excuete(get());
        } else if (activityWeakReference.get() instanceof MyBaseFragmentActivity2) {
            return ((MyBaseFragmentActivity2) activityWeakReference.get())
                    .excuete(get());
        } else {
            return RequestManager.excute(activityWeakReference.get(), get());
        }}
        finally {
            // Runs even when sending throws; any later get or excute on this builder then fails on
            // the null handler.
            clear();
        }
    }

    private void clear(){
        if(activityWeakReference!=null&&activityWeakReference.get()!=null){
            activityWeakReference.clear();
        }
        this.url=null;
        if (paras != null) {
            paras.clear();
        }
        paras = null;
        responseHandler = null;
        mProgressObserver = null;
    }
}
