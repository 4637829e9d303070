package com.drasavia.lib.app;

import android.app.Application;
import android.content.Context;

/**
 * Base application: keeps the process-wide context that static helpers reach through getContext().
 */
public class AbaseApp extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
