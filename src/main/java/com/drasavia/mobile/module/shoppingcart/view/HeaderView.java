/*
 * Inflates a shared header layout into this LinearLayout and exposes the title text and the
 * visibility of the left and right areas. Tapping the back area finishes the hosting Activity.
 */
package com.drasavia.mobile.module.shoppingcart.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasavia.henan.R;

public class HeaderView extends LinearLayout {
	private Context mContext;
	private LinearLayout ll_left;
	private LinearLayout ll_back;
	private RelativeLayout rl_right;
	private TextView tv_title;

	public HeaderView(Context context) {
		super(context);
	}

	/**
	 * Only this constructor runs init, so the title and show/hide methods depend on the views it
	 * looks up.
	 */
	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.common_head, this);
		this.ll_left = (LinearLayout) findViewById(R.id.ll_left);
		this.ll_back = (LinearLayout) findViewById(R.id.ll_back);
		this.rl_right = (RelativeLayout) findViewById(R.id.rl_right);
		this.tv_title = (TextView) findViewById(R.id.tv_title);

		// The context is cast to Activity here, so the header must be created with an Activity
		// context.
		ll_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) mContext).finish();
			}
		});
	}

	public void setTitle(int resourceId) {
		this.tv_title.setText(resourceId);
	}

	public void setTitle(String title) {
		this.tv_title.setText(title);
	}

	/**
	 * INVISIBLE hides the area but keeps its space in the layout.
	 */
	public void hideLeftLayout() {
		this.ll_left.setVisibility(View.INVISIBLE);
	}

	public void hideRightLayout() {
		this.rl_right.setVisibility(View.INVISIBLE);
	}

	public void showLeftLayout() {
		this.ll_left.setVisibility(View.VISIBLE);
	}

	public void showRightLayout() {
		this.rl_right.setVisibility(View.VISIBLE);
	}

}
