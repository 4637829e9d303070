/*
 * Static toast helpers; the two show overloads display a short toast from either a string resource
 * id or plain text.
 */
package com.drasavia.mobile.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void showShortToast(Context context, String msg) {
	}

    public static void showLongToast(Context context, String msg) {
    }

    public static void showShortToast(Context context, int resID) {
    }

    public static void show(Context context, int toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, int resID) {
    }

}
