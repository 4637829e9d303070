/*
 * Response handler that shows a JlbProgressDialog while a request runs and cancels it when the
 * request finishes, leaving success, error and exception handling to subclasses. The dialog is
 * created on the first requestStart and reused after that. The cancelable flag is re-applied on
 * every start, so setDialogCancelAble affects the next start. Both callbacks skip the dialog when
 * the context is a finishing Activity.
 */
package com.drasavia.mobile.library.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.drasavia.mobile.library.view.JlbProgressDialog;

/**
 * 请求期间显示进度对话框的回调
 * 
 */
@SuppressLint("UseSparseArrays")
public abstract class SimpleDialogHttpResponseHandler1 extends
		CommonHttpResponseHandler1 {
	// **********************************全局静态常量*******************************************************//
	private static String TAG = SimpleDialogHttpResponseHandler1.class
			.getName();

	// **********************************全局属性*******************************************************//
	private JlbProgressDialog mRequestProgress;
    private boolean dialogCancelAble = true;// 默认为可取消的
	private String msg;

	// *********************************构造函数*********************************************************//
	public SimpleDialogHttpResponseHandler1(Context context, String msg, int action) {
		super(context, action);
		this.mContext = context;
        this.action = action;
		this.msg = msg;
        this.dialogCancelAble = true;
	}
	/**
	 * Same as the three-argument constructor, but the caller chooses whether the back key and
	 * outside touches can cancel the dialog.
	 */
	public SimpleDialogHttpResponseHandler1(Context context, String msg, int action, boolean dialogCancelAble) {
        super(context, action);
        this.mContext = context;
        this.action = action;
        this.msg = msg;
        this.dialogCancelAble = dialogCancelAble;
    }
	public SimpleDialogHttpResponseHandler1(Context context) {
		this(context, null, 0);
	}

	public SimpleDialogHttpResponseHandler1(Context context, String msg) {
		this(context, msg, 0);
	}
	/**
	 * Delegating first resets dialogCancelAble to true, so the assignment after it is the one that
	 * takes effect.
	 */
	public SimpleDialogHttpResponseHandler1(Context context, String msg, boolean dialogCancelAble) {
		this(context, msg,0);
		this.dialogCancelAble = dialogCancelAble;
	}
	//===========getters&setters=============
	@Override
	public void setRequestCode(int requestcode) {
		this.mRequestCode = requestcode;
	}
	
    //===========getters&setters=============
	public void setDialogCancelAble(boolean dialogCancelAble) {
        this.dialogCancelAble = dialogCancelAble;
    }
    @Override
	public void requestStart(int requestCode, int action) {
		if (mContext == null
				|| (!(mContext instanceof Activity)|| !((Activity) mContext).isFinishing())) {
			if (mRequestProgress == null) {
				// A null message is shown as an empty string; the dialog is built once and reused
				// across starts.
				mRequestProgress = new JlbProgressDialog(mContext, (msg == null ? ""	: msg));
				mRequestProgress.setCanceledOnTouchOutside(false);
                mRequestProgress.setCancelable(false);
			}
			// For example, with dialogCancelAble false neither the back key nor a touch outside
			// closes the dialog until requestFinish cancels it.
			mRequestProgress.setCancelable(dialogCancelAble);
			mRequestProgress.setCanceledOnTouchOutside(dialogCancelAble);
			if (!mRequestProgress.isShowing()) {
				mRequestProgress.show();
			}
		}
	}

	@Override
	public void requestFinish(int requestCode, int action) {
		if (mContext == null
				|| (!(mContext instanceof Activity) || !((Activity) mContext)
						.isFinishing())) {
			if (mRequestProgress != null && mRequestProgress.isShowing()) {
				// Cancels only a dialog that is showing, so a finish without a matching start does
				// nothing.
				mRequestProgress.cancel();
			}
		}
	}

	@Override
	public abstract void requestError(int requestCode, String errorMsg, int action, int err_code);

	@Override
	public abstract void requestSucc(int requestCode, String response, int action);
	
	@Override
	public abstract void requestException(int requestCode, int action, String errorPrompt,Throwable e, int errorCode);

}
