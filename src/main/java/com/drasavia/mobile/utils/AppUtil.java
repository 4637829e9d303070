/*
 * Static helpers for app actions: placing a call directly or after an OK/Cancel prompt, opening
 * the login screen, logging a throwable, copying text to the clipboard with a toast, and sending a
 * Back key through a shell command. The prompt variants build their dialog with
 * DialogUtil.jlbDialog and reach callPhone only when OK is tapped.
 */
package com.drasavia.mobile.utils;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.module.common.ui.LoginActivity;

import java.io.IOException;

public class AppUtil {

    private static final String TAG = "AppUtil";

    /**
     * A null or empty phone only logs. Otherwise an ACTION_CALL intent starts for "tel:" + phone,
     * so "123" becomes tel:123.
     */
    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            Logger.d(TAG, "AppUtil.callPhone:: phone is empty...");
        } else {
            Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            context.startActivity(phoneIntent);
        }
    }

    /**
     * promptMsg is shown as given. Cancel has no listener, so it only closes the dialog.
     */
    public static void callPhoneWithPrompt(final Context context, String promptMsg, final String phone) {
        DialogUtil.jlbDialog(context, promptMsg, context.getString(R.string.ok), new DialogUtil.JlbDialogButtonListener() {
            @Override
            public void click() {
                callPhone(context, phone);
            }
        }, context.getString(R.string.cancel), null).show();
    }

    /**
     * Builds the prompt text from common_call_phone_detail with phone as the format argument, then
     * behaves like the three-argument form.
     */
    public static void callPhoneWithPrompt(final Context context, final String phone) {
        DialogUtil.jlbDialog(context, context.getString(R.string.common_call_phone_detail, phone), context.getString(R.string.ok), new DialogUtil.JlbDialogButtonListener() {
            @Override
            public void click() {
                callPhone(context, phone);
            }
        }, context.getString(R.string.cancel), null).show();
    }

    /**
     * 去登录页面
     */
    public static void goToLogin(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Writes the localized message, the message and the cause on one debug line prefixed by path.
     * throwable must be non-null.
     */
    public static void errorMsg(String TAG, String path, Throwable throwable) {
        Logger.d(TAG, path + ":: localizedMsg = [" + throwable.getLocalizedMessage() + "] msg = [" + throwable.getMessage() + "][" + throwable.getCause() + "]");
    }

    @SuppressLint("NewApi")
    public static void saveTextToClipboard(Context mContext, String content, String promptMsg) {
        try {
            // API 11 and above use android.content.ClipboardManager. Older releases only have the
            // android.text version, and both branches call setText on the same system service.
            if (Build.VERSION.SDK_INT >= 11) {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content);
            } else {
                android.text.ClipboardManager cmb_lower_11 = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb_lower_11.setText(content);
            }
            // The toast appears only after a successful copy. Any exception, including a failed
            // cast, is printed and no toast shows.
            Toast.makeText(mContext, promptMsg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendBackPress() {
        try {
            // Starts the shell input command with KEYCODE_BACK as a separate process. An
            // IOException from starting it is only printed.
            Runtime.getRuntime().exec("input keyevent " + KeyEvent.KEYCODE_BACK);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
