/*
 * A ProgressDialog that takes its message at construction and stays open when the user touches
 * outside it.
 */
package com.drasavia.mobile.library.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog with a message.
 */
public class JlbProgressDialog extends ProgressDialog {

    public JlbProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setCanceledOnTouchOutside(false);
    }
}
