/*
 * Base activity that registers each instance with the app manager, locks portrait orientation and
 * records the screen size in pixels. It then calls the subclass hooks initUI and initData before
 * the framework onCreate runs. Lifecycle callbacks log, keep a state code in mActivityState and
 * report page start and end to analytics. onDestroy unregisters the activity, runs the destory
 * hook and cancels network requests tied to it.
 */
package com.drasavia.mobile.module.common.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.drasavia.lib.app.Abase;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.utils.AnalyticsApi;

public abstract class BaseActivity extends Activity {

    /**
     * Static, so it holds the simple name of whichever subclass ran onCreate last, and all
     * instances share it.
     */
    public static String TAG;

    private static final int ACTIVITY_RESUME = 0;
    private static final int ACTIVITY_STOP = 1;
    private static final int ACTIVITY_PAUSE = 2;
    private static final int ACTIVITY_DESTROY = 3;

    public int mActivityState;
    public int screenWidth;
    public int screenHeigh;
    public Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        Abase.getAppManager().addActivity(this);

        TAG = getClass().getSimpleName();
        Logger.i(TAG, "---------onCreate ");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 防止横竖屏收音切换
        DisplayMetrics dm = new DisplayMetrics();
        // 取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;

        // The screen width and height are already set when this runs, so subclass layout code can
        // use them; both hooks run before super.onCreate.
        initUI(savedInstanceState);

        initData(savedInstanceState);


        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        Logger.i(TAG, "---------onStart ");
        super.onStart();
    }

    @Override
    protected void onResume() {
        mActivityState = ACTIVITY_RESUME;
        Logger.i(TAG, "---------onResume ");
        AnalyticsApi.activityOnResume(this);
        AnalyticsApi.onPageStart(getClass().getSimpleName());
        super.onResume();
    }

    @Override
    protected void onStop() {
        mActivityState = ACTIVITY_STOP;
        Logger.i(TAG, "---------onStop ");
        super.onStop();
    }

    @Override
    protected void onPause() {
        mActivityState = ACTIVITY_PAUSE;
        Logger.i(TAG, "---------onPause ");

        AnalyticsApi.activityonPause(this);
        AnalyticsApi.onPageEnd(getClass().getSimpleName());
        super.onPause();
    }

    @Override
    protected void onRestart() {
        Logger.i(TAG, "---------onRestart ");
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        mActivityState = ACTIVITY_DESTROY;
        Logger.i(TAG, "---------onDestroy ");
        Abase.getAppManager().finishActivity(this);
        // Subclass cleanup runs after the activity is removed from the app manager and before the
        // pending requests tied to mContext are cancelled.
        destory();
        HttpHelper1.cancel(mContext);
        super.onDestroy();
    }

    /**
     * 重写此方法，做一些销毁时的事
     */
    protected void destory() {

    }

    public abstract void initUI(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    /**
     * Both toast overloads show a short toast through mContext, so they work only after onCreate
     * has set it.
     */
    protected void toast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    protected void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

}
