/*
 * Lighter base activity that locks portrait orientation and reports page start and end to
 * analytics on resume and pause under one fixed tag. It shows short messages through MyToast and
 * sends requests through RequestManager after binding their response handler to this activity.
 */
package com.drasavia.mobile.module.common.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.library.net.MyRequest;
import com.drasavia.mobile.library.net.RequestManager;
import com.drasavia.mobile.utils.AnalyticsApi;
import com.drasavia.mobile.utils.social.MyToast;

public class MyBaseActivity2 extends Activity {
    /**
     * Fixed to this class's name, so analytics records every subclass under the same page name.
     */
    public final static String TAG = MyBaseActivity2.class.getSimpleName();

    /**
     * Static, so the screen size is logged at most once per process across all instances.
     */
    private static boolean isScreenInfoPrinted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 防止横竖屏收音切换
        super.onCreate(savedInstanceState);
    }

    private void printScreenInfo() {
        if (!isScreenInfoPrinted) {
            DisplayMetrics dm = new DisplayMetrics();
            // 取得窗口属性
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeigh = dm.heightPixels;
            Logger.e(TAG, screenWidth + "屏幕的左宽有高" + screenHeigh);
            isScreenInfoPrinted = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        AnalyticsApi.onPageStart(TAG);
        AnalyticsApi.activityOnResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        AnalyticsApi.activityonPause(this);
        AnalyticsApi.onPageEnd(TAG);
        super.onPause();
    }

    protected Activity getActivity() {
        return this;
    }

    public void alertMessage(String msg) {
        MyToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void alertMessage(int reaourceID) {
        MyToast.makeText(getActivity(), reaourceID, Toast.LENGTH_SHORT).show();
    }

    /**
     * Attaches this activity to the request's response handler first, then passes both to
     * RequestManager and returns its result; a null request or handler throws.
     */
    public MyRequest excuete(MyRequest request) {

        request.getResponseHandler().attachContext(this);
        return RequestManager.excute(this, request);
    }
}
