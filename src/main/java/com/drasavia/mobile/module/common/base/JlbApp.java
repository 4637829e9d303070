/*
 * Application class that sets up app-wide configuration before the base class onCreate runs. It
 * stores a static reference to itself, writes default properties and preferences, and gets a
 * signing key from a native library loaded in the static block. It then reads the channel id from
 * manifest meta-data, loads user info through UserUtils and creates the version update manager. It
 * also holds the current user, school and location as in-memory fields, reached by callers through
 * getAppContext.
 */
package com.drasavia.mobile.module.common.base;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.drasavia.lib.app.AbaseApp;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.ClientUtil;
import com.drasavia.lib.utils.DeviceUtil;
import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.lib.utils.PropertyUtils;
import com.drasavia.mobile.library.versionupdate.VersionUpdateManager;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.SchoolInfo;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.utils.LocationServiceHelper;
import com.drasavia.mobile.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

public class JlbApp extends AbaseApp {

    public static final String TAG = "JlbApp";
    private UserInfo userInfo;

    private SchoolInfo schoolInfo;

    private LocationServiceHelper.GeoInfo locationDetail;

    private static JlbApp appContext;

    private VersionUpdateManager mVersionUpdateManager;

    @Override
    public void onCreate() {
        // Assigned first so that code running during the rest of onCreate can reach the app
        // through getAppContext.
        appContext = this;
        UserUtils.setApp(this);

        init();
        DeviceUtil.printDeviceInfo(this);
        Constans.SIGN_MD5_KEY_STRING = getMD5Key();
        try {
            // Concatenating with an empty string turns a null meta-data value into the text null
            // instead of throwing. If the package is not found, the error is only logged and
            // CHANNEL_ID keeps its old value.
            Constans.CHANNEL_ID = ClientUtil.getMetaData(this, "UMENG_CHANNEL") + "";
        } catch (PackageManager.NameNotFoundException e) {
            Logger.d(TAG, "getMetaData " + e);
        }
        UserUtils.getInfoFromXml(this);
        MobclickAgent.setDebugMode(false);
        Logger.d(TAG, "application onCreate " + Constans.CHANNEL_ID);
        mVersionUpdateManager = new VersionUpdateManager();
        super.onCreate();
    }

    private void init() {
        PropertyUtils.setProperty("key_jlb_debug", "false");
        PropertyUtils.setProperty("key_share_file_name", "jlb_mobile");
        PreferenceHelper.write(this, "DEFAULT_AREA_RADIUS", 10000);
        PreferenceHelper.write(this, "KEY_SHOW_LOGIN_PROMPT", true);

        Logger.e(TAG, "device info :" + DeviceUtil.getDeviceInfo(this));
        Log.e(TAG, "JlbApp.init:: run...");

        MobclickAgent.setDebugMode(false);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public LocationServiceHelper.GeoInfo getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(LocationServiceHelper.GeoInfo locationDetail) {
        this.locationDetail = locationDetail;
    }

    public static JlbApp getAppContext() {
        return appContext;
    }

    public void setSchoolInfo(SchoolInfo schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    /**
     * Implemented in the native JlbLibs library, which the static initializer loads when the class
     * is first used.
     */
    public static native String getMD5Key();

    /**
     * Reads the same meta-data key as onCreate, but returns an empty string when the value is
     * absent.
     */
    public String getChannelId() throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        Object umeng_channelObj = appInfo.metaData.get("UMENG_CHANNEL");
        return umeng_channelObj == null ? "" : umeng_channelObj.toString();
    }

    public VersionUpdateManager getVersionUpdateManager() {
        return mVersionUpdateManager;
    }

    /**
     * Loads the native library that provides getMD5Key().
     */
    static {
        System.loadLibrary("JlbLibs");
    }
}
