/*
 * Stores a list of GardenInfo objects in preferences under one fixed key through PreferenceHelper;
 * this class offers only the setter.
 */
package com.drasavia.mobile.module.personalcenter.dao;

import android.content.Context;

import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.mobile.module.common.model.GardenInfo;

import java.util.List;

public class GradenInfoHelper {

	private final static String SETTING_KEY_FAV = "GRADENINFO";

	public static void setGradenInfos(Context context, List<GardenInfo> list) {
		PreferenceHelper.setObject(context, SETTING_KEY_FAV, list);
	}

}
