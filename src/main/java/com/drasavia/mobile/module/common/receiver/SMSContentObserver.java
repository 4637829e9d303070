/*
 * On every change notification it queries the inbox newest first and reads only the top row's
 * body, then reports the first digit run that matches. Nothing is reported when there is no row,
 * no listener or no match.
 */
package com.drasavia.mobile.module.common.receiver;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches content://sms; when a message arrives, the verification code in the newest inbox
 * message (its first run of 4 to 10 digits) goes to the listener.
 */
public class SMSContentObserver extends ContentObserver {

    public interface MessageListener {
        void onReceived(String code);
    }

    /**
     * The lookarounds stop a match inside a longer number. In "pay 12 code 583921", 12 is too
     * short and 583921 matches, and a run of twelve digits is skipped whole rather than cut to
     * ten.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,10}(?!\\d)");
    private final Context mContext;
    private MessageListener mListener;

    public SMSContentObserver(Context context, Handler handler) {
        super(handler);
        mContext = context;
    }

    public void setOnReceivedMessageListener(MessageListener listener) {
        mListener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor cursor = mContext.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[] {"body"}, null, null, "date desc");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst() && mListener != null) {
                Matcher m = CODE.matcher(cursor.getString(0));
                if (m.find()) {
                    mListener.onReceived(m.group());
                }
            }
        } finally {
            // Closing in finally releases the cursor even if getString or the listener throws.
            cursor.close();
        }
    }
}
