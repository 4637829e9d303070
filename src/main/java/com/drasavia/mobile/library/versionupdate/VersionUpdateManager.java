/*
 * Runs a version check through JlbUpdateImpl and passes the outcome on to registered listeners.
 * check hands this manager to the implementation, which calls back one of the raise methods. Each
 * raise method notifies listeners in the order they were added. For a new version, each listener
 * gets one of three events depending on must_upgrade, a saved ignored version code and is_show.
 */
package com.drasavia.mobile.library.versionupdate;

import android.content.Context;

import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.mobile.module.common.base.JlbApp;

import java.util.LinkedList;
import java.util.List;

public class VersionUpdateManager {
    private static final String TAG = VersionUpdateManager.class.getSimpleName();

    private VersionUpdateInterface mVersionUpdateObject = new JlbUpdateImpl();

    public interface UpdateListener {
        public void onMustUpgrade(UpgradeInfo info);

        public void onNotMustUpgrade(UpgradeInfo info);

        public void onNoNeedUpdate();

        public void onIgnoreVersion();
    }

    private List<UpdateListener> mVersionListenerList = new LinkedList<UpdateListener>();

    public void check(Context context) {
        mVersionUpdateObject.onCheck(context, this);
    }

    public void addUpdateListener(UpdateListener versionListener){
        // Duplicates are skipped, so a listener added twice still receives each event once.
        if(!mVersionListenerList.contains(versionListener)){
            mVersionListenerList.add(versionListener);
        }
    }

    public void removeUpdateListener(UpdateListener versionListener){
        if(mVersionListenerList.contains(versionListener)){
            mVersionListenerList.remove(versionListener);
        }
    }

    public void raiseNoNeedUpdate() {
        if (mVersionListenerList != null) {
            for (UpdateListener l : mVersionListenerList) {
                l.onNoNeedUpdate();
            }
        }
    }

    public void raiseIgnoreVersion() {
        if (mVersionListenerList != null) {
            for (UpdateListener l : mVersionListenerList) {
                l.onIgnoreVersion();
            }
        }
    }

    public void raiseNewVersionComming(UpgradeInfo upgradeInfo) {
        if (mVersionListenerList != null) {
            for (UpdateListener l : mVersionListenerList) {
                if (upgradeInfo.must_upgrade) {
                    l.onMustUpgrade(upgradeInfo);
                } else {
                    // An optional version counts as ignored only if it equals the code saved under
                    // ignore_version_code and is_show is 0. For example, a saved "35" with
                    // new_version_code "35" and is_show 0 gives onIgnoreVersion, while is_show 1
                    // offers the update again.
                    if (isIgnore(upgradeInfo.new_version_code) && upgradeInfo.is_show == 0) {
                        l.onIgnoreVersion();
                    } else {
                        l.onNotMustUpgrade(upgradeInfo);
                    }
                }
            }
        }
    }

    public static boolean isIgnore(String newVersionCode) {
        // Reads the saved value on every call, so a newly stored ignore choice applies to the next
        // event.
        String ignore_version_code = PreferenceHelper.readString(JlbApp.getAppContext(), "ignore_version_code");

        return newVersionCode != null && ignore_version_code != null && newVersionCode.equals(ignore_version_code);
    }

}
