/*
 * Extends the bridge web view with one progress view that is inflated once and then added as a
 * child or removed on demand. showProgressDialog places it either as a full-size overlay at the
 * current scroll position or as a small centred indicator. hideProgressDialog detaches it, so the
 * next show can add it again.
 */
package com.drasavia.mobile.support.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.drasavia.henan.R;
import com.drasavia.lib.utils.DeviceUtil;

public class JsBridgeWebView extends BridgeWebView {

	private Context mContext;
	private View progressView;

	public JsBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initProgress();
	}

	public JsBridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initProgress();
	}

	public JsBridgeWebView(Context context) {
		super(context);
		mContext = context;
		initProgress();
	}

	private void initProgress() {
		// Inflated without attaching, so the view becomes a child only when showProgressDialog
		// adds it.
		progressView = LayoutInflater.from(mContext).inflate(R.layout.common_progress_bar, this, false);
		// Because the view is clickable and has a listener, it consumes taps that land on it
		// instead of passing them to the page beneath.
		progressView.setClickable(true);
		progressView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
	}

	/**
	 * JS 显示进度（控制自定义View的大小和位置，以及显示和隐藏）
	 * @param interceptClick 是否拦截点击事件
	 */
	public void showProgressDialog(boolean interceptClick){
		// A view that already has a parent is on screen, so returning here avoids adding it twice.
		if(progressView == null || progressView.getParent() != null){
			return;
		}
		
		if(interceptClick){
			LayoutParams params = (LayoutParams)progressView.getLayoutParams();
			if (params == null) {
				params = new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0);
			}
			
			final int scrollY = getScrollY();
			final int progressBarWidth = LayoutParams.MATCH_PARENT;
			final int progressBarHeight = LayoutParams.MATCH_PARENT;
			final int progressBarX = 0;
			// The overlay's top is set to the current scroll offset, so after scrolling 600 px
			// down, y is 600.
			final int progressBarY = scrollY;
			
			params.width = progressBarWidth;
			params.height = progressBarHeight;
			params.x = progressBarX;
			params.y = progressBarY;
			
			progressView.setLayoutParams(params);
		}else{
			final int progressBarSize = mContext.getResources().getDimensionPixelSize(R.dimen.spacing_40);
			final int webViewWidth = getWidth();
			final int webViewHeight = getHeight();
			final int propgressBarDeltaX = progressBarSize / 2;
			final int propgressBarDeltaY = progressBarSize / 2;
			// Centres the indicator by subtracting half its size: with a width of 1080 and a size
			// of 80, x is 540 - 40 = 500. Before layout the width is 0, so the screen width is
			// used instead.
			final int progressBarX = webViewWidth > 0 ? webViewWidth / 2 - propgressBarDeltaX : DeviceUtil.getScreenWidth(mContext) / 2 - propgressBarDeltaX;
			final int progressBarY = webViewHeight > 0 ? webViewHeight / 2 - propgressBarDeltaY : DeviceUtil.getScreenHight(mContext) / 2 - propgressBarDeltaY;
			
			LayoutParams params = (LayoutParams)progressView.getLayoutParams();
			if (params == null) {
				params = new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, progressBarSize, progressBarSize);
			}

			final int progressBarWidth = LayoutParams.WRAP_CONTENT;
			final int progressBarHeight = LayoutParams.WRAP_CONTENT;
			
			params.width = progressBarWidth;
			params.height = progressBarHeight;
			params.x = progressBarX;
			params.y = progressBarY;
			progressView.setLayoutParams(params);
		}
		this.addView(progressView);
		progressView.setVisibility(View.VISIBLE);
	}

	/**
	 * JS 隐藏进度
	 */
	public void hideProgressDialog(){
		if(progressView == null){
			return;
		}
		
		this.removeView(progressView);
		progressView.setVisibility(View.GONE);
	}

}
