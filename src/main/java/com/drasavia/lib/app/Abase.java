package com.drasavia.lib.app;

/**
 * Entry point to the shared application helpers.
 */
public class Abase {

    private static final AppManager sAppManager = new AppManager();

    public static AppManager getAppManager() {
        return sAppManager;
    }
}
