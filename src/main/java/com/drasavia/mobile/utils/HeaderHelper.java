/*
 * Looks up title bar views by id in an activity and sets their text, colour, image, visibility or
 * click listener. Every helper casts the given context to Activity, so it must be one; a view that
 * is missing, or of the wrong type for text, is skipped instead of failing.
 */
package com.drasavia.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills the common title bar of a screen: title, back image, click listeners.
 */
public class HeaderHelper {

    /**
     * The cast throws ClassCastException for a context that is not an Activity, such as the
     * application context.
     */
    private static View find(Context context, int viewId) {
        return ((Activity) context).findViewById(viewId);
    }

    public static void setTitle(Context context, int viewId, String title) {
        View view = find(context, viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

    /**
     * Resolves the string resource first, then goes through the text overload.
     */
    public static void setTitle(Context context, int viewId, int titleRes) {
        setTitle(context, viewId, context.getString(titleRes));
    }

    public static void setTitleColor(Activity activity, int viewId, int color) {
        View view = find(activity, viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /** Shows the image in the menu view and makes it visible. */
    public static void initMenu(Context context, int viewId, int imageRes) {
        View view = find(context, viewId);
        // An ImageView gets the image as its source; any other view shows it as its background.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(imageRes);
        } else if (view != null) {
            view.setBackgroundResource(imageRes);
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(Activity activity, int viewId) {
        View view = find(activity, viewId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setClickListener(Context context, int viewId, View.OnClickListener listener) {
        View view = find(context, viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Same as the overload above with the arguments in another order; it just forwards.
     */
    public static void setClickListener(Activity activity, View.OnClickListener listener, int viewId) {
        setClickListener(activity, viewId, listener);
    }

    /**
     * Attaches the one listener to each id in turn; ids with no view are skipped.
     */
    public static void setClickListener(Activity activity, View.OnClickListener listener, int[] viewIds) {
        for (int id : viewIds) {
            setClickListener(activity, id, listener);
        }
    }
}
