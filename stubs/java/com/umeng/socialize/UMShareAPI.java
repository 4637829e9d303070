/*
 * Stand-in for the Umeng social SDK (not served). No sign-in or share leaves the machine, so there
 * is no third-party result to hand on.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI sInstance = new UMShareAPI();

    public static UMShareAPI get(Activity activity) {
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
