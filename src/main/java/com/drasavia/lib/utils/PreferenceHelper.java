/*
 * Stores strings, ints, booleans and objects in one private SharedPreferences file. Its name is
 * looked up in PropertyUtils on every call and falls back to "jlb_mobile" while the property is
 * unset. setObject turns an object into Java-serialized bytes and then Base64 text under the key,
 * and getObject reverses this; both only log their errors. Each write goes through commit and
 * reaches disk before returning.
 */
package com.drasavia.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.drasavia.lib.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's shared preferences (file named by the property key_share_file_name). Objects are kept
 * as serialized, Base64-encoded strings.
 */
public class PreferenceHelper {

    private static SharedPreferences prefs(Context context) {
        // The name is read on each call, so setting key_share_file_name after some writes sends
        // later calls to a different file.
        String name = PropertyUtils.getProperty("key_share_file_name");
        return context.getSharedPreferences(name == null ? "jlb_mobile" : name, Context.MODE_PRIVATE);
    }

    public static void write(Context context, String key, String value) {
        // commit() writes synchronously; its boolean result is ignored.
        prefs(context).edit().putString(key, value).commit();
    }

    public static void write(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void write(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static String readString(Context context, String key) {
        // The short read overloads default to "", 0 and false.
        return readString(context, key, "");
    }

    public static String readString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int readInt(Context context, String key) {
        return readInt(context, key, 0);
    }

    public static int readInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static boolean readBoolean(Context context, String key) {
        return readBoolean(context, key, false);
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }

    public static void setObject(Context context, String key, Object value) {
        // null removes the key instead of storing anything, so a later getObject returns null.
        if (value == null) {
            remove(context, key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the Base64 text on one line; getObject decodes it with the same flag.
            write(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // A value that is not Serializable fails here, and the key keeps its old value.
            Logger.e("PreferenceHelper", "setObject " + key + " " + e);
        }
    }

    public static Object getObject(Context context, String key) {
        // A null default tells a missing key apart from a stored empty string.
        String text = readString(context, key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            // Bad Base64, a changed class or plain text stored under the same key all end here and
            // give null.
            Logger.e("PreferenceHelper", "getObject " + key + " " + e);
            return null;
        }
    }
}
