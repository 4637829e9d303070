/*
 * Notified by MyJsonResponseHandler2 when its request starts, finishes or is cancelled.
 */
package com.drasavia.mobile.library.net;

public interface ProgressIndicator {
    public void onProgressStart();
    public void onProgressEnd();
    public void onProgressCancel();
}
