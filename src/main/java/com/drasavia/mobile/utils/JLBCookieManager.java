package com.drasavia.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;

import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.mobile.library.net.Apis1;

/**
 * Writes the app's common cookie (uid, sid, gid of the session) for the web page host
 * (Apis1.Urls.COOKIE_URL) before a page loads, and clears it on logout.
 */
public class JLBCookieManager {

    private static final JLBCookieManager sInstance = new JLBCookieManager();

    public static JLBCookieManager getInstance() {
        return sInstance;
    }

    public void writeJLBCommonCookie(Context context) {
        set("uid=" + PreferenceHelper.readInt(context, "key_uid"));
        set("sid=" + PreferenceHelper.readString(context, "key_sid"));
        set("gid=" + PreferenceHelper.readInt(context, "garden_id", 0));
        CookieManager.getInstance().flush();
    }

    public void clearJLBCommonCookie(Context context) {
        for (String name : new String[] {"uid", "sid", "gid"}) {
            set(name + "=; Max-Age=0");
        }
        CookieManager.getInstance().flush();
    }

    public void clearCookie(Activity activity) {
        CookieManager.getInstance().removeAllCookies(null);
    }

    private static void set(String cookie) {
        CookieManager.getInstance().setCookie(Apis1.Urls.COOKIE_URL, cookie);
    }
}
