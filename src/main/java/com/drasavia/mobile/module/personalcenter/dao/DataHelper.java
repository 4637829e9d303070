/*
 * Persists two BringManInfo objects in preferences through PreferenceHelper, each under its own
 * key. Each getter casts whatever object is stored under its key, and each setter overwrites it.
 */
package com.drasavia.mobile.module.personalcenter.dao;

import android.content.Context;

import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.mobile.module.personalcenter.model.BringManInfo;

public class DataHelper {
	public static final String SETTING_KEY = "bringman_info";
	
	public static BringManInfo getBringManInfo(Context context) {
		BringManInfo result = null;
		// The cast assumes that only BringManInfo objects are ever stored under SETTING_KEY.
		result = (BringManInfo) PreferenceHelper.getObject(context, SETTING_KEY);
		return result;
	}
	
	public static void setBringManInfo(Context context, BringManInfo data) {
		PreferenceHelper.setObject(context, SETTING_KEY, data);
	}
	
	
	/**
	 * A separate key, so the apply info and the info under SETTING_KEY are stored and read
	 * independently.
	 */
	public static final String SETTING_APPLYKEY = "bringman_applyinfo";
	
	public static BringManInfo getBringManApplyInfo(Context context) {
		BringManInfo result = null;
		result = (BringManInfo) PreferenceHelper.getObject(context, SETTING_APPLYKEY);
		return result;
	}
	
	public static void setBringManApplyInfo(Context context, BringManInfo data) {
		PreferenceHelper.setObject(context, SETTING_APPLYKEY, data);
	}
}
