/*
 * A version check source reports its answer through the given manager's raise methods.
 */
package com.drasavia.mobile.library.versionupdate;

import android.content.Context;

public interface VersionUpdateInterface {
    public void onCheck(Context context, VersionUpdateManager versionUpdateManager);
}
