package com.drasavia.mobile.module.common.ui;

import android.app.Activity;

/**
 * The former home screen; other screens set UPDATE_USER_INFO_FLAG when the user's details change.
 */
public class HomeActivity extends Activity {

    public static boolean UPDATE_USER_INFO_FLAG = false;
}
