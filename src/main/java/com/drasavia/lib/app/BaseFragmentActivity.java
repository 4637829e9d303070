/*
 * Base activity that registers itself with the app manager, locks portrait, records its lifecycle
 * phase in activityState and reports sessions to Umeng. onCreate runs the abstract initUI and then
 * initData after the framework's onCreate, and onDestroy hands the activity to the app manager
 * before calling the destory hook.
 */
package com.drasavia.lib.app;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.drasavia.lib.log.Logger;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragmentActivity extends FragmentActivity {
	/**
	 * Static, so it holds the name of whichever activity last ran onCreate or onRestart, shared by
	 * all instances.
	 */
	public static String TAG;

	/**
	 * Holds one of the ACTIVITY_ constants: 0 resumed, 1 stopped, 2 paused, 3 destroyed.
	 */
	public int activityState;

	public FragmentActivity mContext;

	private final static int ACTIVITY_RESUME = 0;

	private final static int ACTIVITY_STOP = 1;

	private final static int ACTIVITY_PAUSE = 2;

	private final static int ACTIVITY_DESTROY = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TAG = this.getClass().getSimpleName();
		mContext = this;
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Abase.getAppManager().addActivity(this);
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so restored state is in place; initData follows so it can fill
		// the views initUI built.
		initUI(savedInstanceState);
		initData(savedInstanceState);
		Logger.i(TAG, "---------onCreate ");
	}
	
	@Override
	protected void onStart() {
		Logger.i(TAG, "---------onStart ");
		super.onStart();
	}

	@Override
	protected void onResume() {
		activityState = ACTIVITY_RESUME;
		Logger.i(TAG, "---------onResume ");
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		activityState = ACTIVITY_STOP;
		Logger.i(TAG, "---------onStop ");
		super.onStop();
	}

	@Override
	protected void onPause() {
		activityState = ACTIVITY_PAUSE;
		Logger.i(TAG, "---------onPause ");
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		// Resets TAG, since another activity's onCreate may have replaced the shared static value
		// while this one was stopped.
		TAG = this.getClass().getSimpleName();
		Logger.i(TAG, "---------onRestart ");
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		activityState = ACTIVITY_DESTROY;
		Abase.getAppManager().finishActivity(this);
		Logger.i(TAG, "---------onDestroy ");
		destory();
		super.onDestroy();
	}

	/**
	 * 子类需要重写此方法进行适当销毁操作
	 */
	protected void destory() {

	}

	/** 初始化视图 <br/>
	 * 如果需要在initUI中读取缓存数据，请优先考虑在initData中读取缓存
	 * @param savedInstance */
	public abstract void initUI(Bundle savedInstance);

	/**
	 * 初始化数据
	 * @param savedInstance
	 */
	public abstract void initData(Bundle savedInstance);

}
