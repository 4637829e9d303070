/*
 * Base for support-library fragments that logs each lifecycle callback under the subclass's simple
 * name, locks the host to portrait and reports page views to Umeng analytics. onCreateView hands
 * view building to the abstract initUI, and onResume and onPause open and close an analytics page
 * named by TAG.
 */
package com.drasavia.lib.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavia.lib.log.Logger;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
	/**
	 * Set in onCreate to the runtime subclass's simple name, so each subclass logs and reports
	 * under its own name without declaring one.
	 */
	public String TAG;

	public Activity mContext;

	public int mActivityState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		TAG = this.getClass().getSimpleName();
		mContext = getActivity();
		Logger.i(TAG, "------onCreate------");
		// Forces the whole host activity, not only this fragment, into portrait each time a
		// subclass is created.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.i(TAG, "------onCreateView------");
		return initUI(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		// The page start here is closed by the page end in onPause under the same TAG, so TAG must
		// not change between the two calls.
		Logger.i(TAG, "------onResume------");
		//友盟统计页面
		MobclickAgent.onPageStart(TAG);
		super.onResume();
	}

	@Override
	public void onPause() {
		Logger.i(TAG, "------onPause------");
		//友盟统计页面
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Logger.i(TAG, "------onActivityCreated------");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.i(TAG, "------onActivityResult------");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		Logger.i(TAG, "------onAttach------");
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		Logger.i(TAG, "------onDestroy------");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		Logger.i(TAG, "------onDestroyView------");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		Logger.i(TAG, "------onDetach------");
		super.onDetach();
	}

	@Override
	public void onStart() {
		Logger.i(TAG, "------onStart------");
		super.onStart();
	}

	@Override
	public void onStop() {
		Logger.i(TAG, "------onStop------");
		super.onStop();
	}

	public abstract View initUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

}
