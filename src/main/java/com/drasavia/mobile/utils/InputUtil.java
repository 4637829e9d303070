/*
 * Hides the soft keyboard for a given field or for whichever view has focus.
 */
package com.drasavia.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard.
 */
public class InputUtil {

    public static void closeSoftInputMethod(Activity activity, EditText editText) {
        hide(activity, editText);
    }

    /**
     * When no view has focus, getCurrentFocus returns null and nothing is hidden.
     */
    public static void disMissInputMethod(Activity activity) {
        hide(activity, activity.getCurrentFocus());
    }

    private static void hide(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The keyboard belongs to a window, so the view's window token picks which one; flag 0
            // asks for no special hiding behaviour.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
