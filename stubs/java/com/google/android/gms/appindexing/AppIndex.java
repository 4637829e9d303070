/*
 * Stand-in for Google app indexing (not served): records nothing.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndex {
    public static final Object API = new Object();

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        // Records nothing, unlike Google's AppIndexApi.
        @Override
        public void start(GoogleApiClient client, Action action) {
        }

        @Override
        public void end(GoogleApiClient client, Action action) {
        }
    };
}
