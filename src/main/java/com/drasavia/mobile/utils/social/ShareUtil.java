/*
 * Maps share platforms to display names, packs an authorised SocialInfo into binding request
 * parameters, and runs shares through ShareTask. A task is made by doShare for one platform or
 * openShare for none, configured through its chained setters, then show builds the text and starts
 * an activity: the messaging app for SMS, the system chooser otherwise. The listener gets onResult
 * once that activity starts, or onError with the exception when starting it throws.
 */
package com.drasavia.mobile.utils.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Sharing and third-party sign-in. With the share SDK's stand-in nothing leaves the machine: a share
 * hands its text and link to the device's own share sheet (SMS to the messaging app).
 */
public class ShareUtil {

    public interface OauthVerifyCallback {
        void onSuccess(SHARE_MEDIA platform, int action, SocialInfo info);

        void onError(SHARE_MEDIA platform, int action, Throwable t);

        void onCancel(SHARE_MEDIA platform, int action);
    }

    private static final ShareUtil sInstance = new ShareUtil();

    public static ShareUtil getInstance() {
        return sInstance;
    }

    /**
     * Only WEIXIN and QQ have names of their own; any other platform reads as SMS.
     */
    public String getPlatformName(Activity activity, SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "WeChat";
            case QQ:
                return "QQ";
            default:
                return "SMS";
        }
    }

    /** The parameters of /uc/slogin/binding for the authorised account. */
    public Map<String, String> makeOauthVerifyParams(Activity activity, SocialInfo info) {
        // Values go in as given; a null field in info puts a null value in the map.
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", info.platform);
        params.put("open_id", info.open_id);
        params.put("access_token", info.access_token);
        params.put("expires_in", info.expires_in);
        return params;
    }

    public ShareTask doShare(Activity activity, SHARE_MEDIA platform) {
        return new ShareTask(activity, platform);
    }

    public ShareTask openShare(Activity activity) {
        return new ShareTask(activity, null);
    }

    public static class ShareTask {
        private final Activity mActivity;
        private final SHARE_MEDIA mPlatform;
        /**
         * A blank config is used until setShareConfig is called, so show still works and shares
         * empty text.
         */
        private ShareConfig mConfig = new ShareConfig();
        private UMShareListener mListener;

        ShareTask(Activity activity, SHARE_MEDIA platform) {
            mActivity = activity;
            mPlatform = platform;
        }

        public ShareTask setShareConfig(ShareConfig config) {
            mConfig = config;
            return this;
        }

        public ShareTask setOnShareResultListener(UMShareListener listener) {
            mListener = listener;
            return this;
        }

        public void show() {
            // Title and newline, then content, then newline and link: with title T, no content and
            // link L the text is T, newline, newline, L.
            String text = (mConfig.title == null ? "" : mConfig.title + "\n") + (mConfig.content == null ? "" : mConfig.content)
                    + (mConfig.targetURL == null ? "" : "\n" + mConfig.targetURL);
            Intent intent;
            // openShare's null platform takes the chooser path, and the listener then receives
            // null as its platform.
            if (mPlatform == SHARE_MEDIA.SMS) {
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text);
            } else {
                // A chooser with no title lets the user pick any app that accepts plain text.
                intent = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, text), null);
            }
            try {
                mActivity.startActivity(intent);
                // onResult means only that the activity started, not that anything was shared.
                if (mListener != null) {
                    mListener.onResult(mPlatform);
                }
            } catch (RuntimeException e) {
                // ActivityNotFoundException, thrown when no app handles the intent, is a
                // RuntimeException and lands here.
                if (mListener != null) {
                    mListener.onError(mPlatform, e);
                }
            }
        }
    }
}
