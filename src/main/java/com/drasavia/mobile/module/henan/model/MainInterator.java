/*
 * Declares the model contract for fetching account info asynchronously and delivering the parsed
 * MeAccountInfoNew through a listener callback.
 */
package com.drasavia.mobile.module.henan.model;

import android.content.Context;

import com.drasavia.mobile.module.personalcenter.model.MeAccountInfoNew;

public interface MainInterator {
    interface MainListener {
        void requestSucceed(MeAccountInfoNew meAccountInfoNew);
    }

    void getAccountInfo(Context context, MainListener listener);
}
