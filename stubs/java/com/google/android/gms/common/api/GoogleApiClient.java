/*
 * Stand-in for Google Play services (not served, and no Play services host is here): a client that
 * connects to nothing.
 */
package com.google.android.gms.common.api;

import android.app.Activity;

public abstract class GoogleApiClient {

    public abstract void connect();

    public abstract void disconnect();

    public static class Builder {
        public Builder(Activity activity) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient() {
                @Override
                public void connect() {
                }

                @Override
                public void disconnect() {
                }
            };
        }
    }
}
