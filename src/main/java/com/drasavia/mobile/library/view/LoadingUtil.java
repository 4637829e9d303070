/*
 * Shows or hides a LoadingView by switching it between VISIBLE and GONE, and ignores a null view.
 */
package com.drasavia.mobile.library.view;

import android.view.View;

/**
 * Shows and hides a LoadingView.
 */
public class LoadingUtil {

    public static void startLoading(LoadingView view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void stopLoading(LoadingView view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
