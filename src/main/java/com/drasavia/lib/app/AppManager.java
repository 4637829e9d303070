/*
 * Holds the activities added through addActivity, so that finishActivity can take one off the
 * stack and close it.
 */
package com.drasavia.lib.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the stack of live activities.
 */
public class AppManager {

    private final Stack<Activity> mActivities = new Stack<Activity>();

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void finishActivity(Activity activity) {
        // finish() runs only for an activity that was on the stack and is not already finishing;
        // null or unknown activities are ignored.
        if (activity != null && mActivities.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
