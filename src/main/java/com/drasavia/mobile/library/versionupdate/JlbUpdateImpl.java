/*
 * Asks the server whether a newer build exists and turns the answer into one VersionUpdateManager
 * event. onCheck gathers the package name, version code, channel and device model through
 * LocalVersionDesc and sends them as request parameters. An upgrade block with has_new_version set
 * goes to raiseNewVersionComming; a missing block, a false flag or a failed request all end in
 * raiseNoNeedUpdate. When the local description can't be read, only a log line is written and no
 * listener hears anything.
 */
package com.drasavia.mobile.library.versionupdate;

import android.content.Context;
import android.util.Log;

import com.drasavia.mobile.library.net.MyJsonResonseStringParser;
import com.drasavia.mobile.library.net.MyJsonResponseHandler2;
import com.drasavia.mobile.library.net.MyRequestBuilder;

import java.io.Serializable;

public class JlbUpdateImpl implements VersionUpdateInterface {

    private static final String TAG = JlbUpdateImpl.class.getSimpleName();

    @Override
    public void onCheck(final Context context, final VersionUpdateManager versionUpdateManager) {
        final LocalVersionDesc localVersionDesc = LocalVersionDesc.from(context);
        // LocalVersionDesc.from returns null only when the package manager can't find this app's
        // own package.
        if (localVersionDesc == null) {
            Log.e(TAG, "!!! 读取本地版本信息失败 !!!");
        } else {
            MyRequestBuilder.with(context)
                    .URL("https://api.service.example/gaea/app/init_conf")
                    .para("pkg_name", localVersionDesc.pkg_name)
                    .para("version_code", localVersionDesc.version_code)
                    .para("channel_id", localVersionDesc.channel_id)
                    .para("device", localVersionDesc.device)
                    .beFailureNoZero(true)
                    .onSuccess(new MyJsonResponseHandler2<UpgradeInfoResult>(UpgradeInfoResult.class) {
                        @Override
                        public void onSuccess(UpgradeInfoResult result, MyJsonResonseStringParser.MyJsonRootEntity responseMessage, String responseString) {
                            // A reply without a body or without its upgrade block is treated the
                            // same as "no new version".
                            if (result != null && result.upgrade != null) {
                                UpgradeInfo upgradeInfo = result.upgrade;

                                if (upgradeInfo.has_new_version) {
                                    versionUpdateManager.raiseNewVersionComming(upgradeInfo);
                                } else {
                                    versionUpdateManager.raiseNoNeedUpdate();
                                }

                            } else {
                                versionUpdateManager.raiseNoNeedUpdate();
                            }
                        }

                        @Override
                        public boolean onFailure(Throwable ex, MyJsonResonseStringParser.MyJsonRootEntity responseMessage, String responseString) {
                            // A failed request reaches listeners as no update needed, so callers
                            // get no separate error event.
                            versionUpdateManager.raiseNoNeedUpdate();
                            return true;
                        }
                    })
                    .excute();
        }
    }

    /**
     * Shape of the parsed reply: the update details sit under the upgrade key.
     */
    public static class UpgradeInfoResult implements Serializable {
        public UpgradeInfo upgrade;
    }

}
