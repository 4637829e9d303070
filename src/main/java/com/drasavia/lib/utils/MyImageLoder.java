/*
 * Each with() call makes a fresh loader bound to the activity. load() stores the Picasso request
 * and into() sends it to the view, so load must come first.
 */
package com.drasavia.lib.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Fluent image loading: with(activity).load(resId).into(view), through Picasso.
 */
public class MyImageLoder {

    private final Activity mActivity;
    private RequestCreator mRequest;

    private MyImageLoder(Activity activity) {
        mActivity = activity;
    }

    public static MyImageLoder with(Activity activity) {
        return new MyImageLoder(activity);
    }

    public MyImageLoder load(int resId) {
        mRequest = Picasso.with(mActivity).load(resId);
        return this;
    }

    public void into(ImageView view) {
        // mRequest stays null until load() runs, so calling into() before it throws
        // NullPointerException.
        mRequest.into(view);
    }
}
