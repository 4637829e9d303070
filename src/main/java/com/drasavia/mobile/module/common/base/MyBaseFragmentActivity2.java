/*
 * Base FragmentActivity that locks the screen to portrait, reports each resume and pause to
 * AnalyticsApi, and gives subclasses toast helpers, fragment switching into R.id.container and a
 * way to send network requests. Subclasses must call super in onCreate, onResume and onPause,
 * because the orientation lock and the analytics calls happen only in these overrides. Requests go
 * through excuete, which binds this activity to the request's response handler before passing both
 * to RequestManager.
 */
package com.drasavia.mobile.module.common.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.library.net.MyRequest;
import com.drasavia.mobile.library.net.RequestManager;
import com.drasavia.mobile.utils.AnalyticsApi;
import com.drasavia.mobile.utils.social.MyToast;

public class MyBaseFragmentActivity2 extends FragmentActivity {

    /**
     * This is the base class's simple name, so it stays the same in every subclass; it is the page
     * name given to AnalyticsApi below.
     */
    public static final String TAG = MyBaseFragmentActivity2.class.getSimpleName();

    /**
     * Static, so it is shared by every instance in the process: once any instance has logged the
     * screen size, later calls from any instance skip it.
     */
    private static boolean isScreenInfoPrinted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, so the portrait lock is already set when the
        // superclass, and any subclass code after its super call, does its setup.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

    }

    private void printScreenInfo() {
        if (!isScreenInfoPrinted) {
            DisplayMetrics dm = new DisplayMetrics();
            // Reads the default display's size in pixels, e.g. a 1080 by 1920 screen logs width
            // 1080 and height 1920.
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
        // Analytics is told before super.onResume, and onPause reports in the reverse order
        // (activity pause, then page end), so each page start is closed by a page end under the
        // same TAG.
        AnalyticsApi.onPageStart(TAG);//页面统计
        AnalyticsApi.activityOnResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        AnalyticsApi.activityonPause(this);
        AnalyticsApi.onPageEnd(TAG);
        super.onPause();
    }

    /**
     * Returns this instance; both alertMessage overloads take their toast context from it.
     */
    protected Activity getActivity() {
        return this;
    }

    protected void alertMessage(final String msg) {
        MyToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void alertMessage(final int reaourceID) {
        MyToast.makeText(getActivity(), reaourceID, Toast.LENGTH_SHORT).show();
    }

    /**
     * 不加入回退栈
     *
     * @param fragment
     */
    protected void showFragment(Fragment fragment) {
        // Replaces whatever sits in R.id.container and tags it with the fragment's simple class
        // name, so it can be found again by that tag. Nothing is pushed on the back stack, so Back
        // cannot undo this change. commit() throws IllegalStateException once the activity's state
        // has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, fragment.getClass().getSimpleName()).commit();
    }

    /**
     * 可以选择是否需要回退栈
     *
     * @param fragment
     * @param isAddToBackStack 是否需要回退栈，true为加入,false为不加入
     */

    protected void showFragment(Fragment fragment, boolean isAddToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        // With true, an unnamed back stack entry is added, so Back reverses this replace and
        // restores the previous fragment.
        if (isAddToBackStack)
            fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }


    /**
     * 将当前页面绑定到响应处理器后发起请求
     *
     * @param request 请求
     * @return MyRequest
     */
    public MyRequest excuete(MyRequest request) {
        // The handler is attached before the request runs, so it already holds this activity when
        // a response arrives. A null request, or a request whose handler is null, fails here with
        // NullPointerException.
        request.getResponseHandler().attachContext(this);
        return RequestManager.excute(this, request);
    }

}
