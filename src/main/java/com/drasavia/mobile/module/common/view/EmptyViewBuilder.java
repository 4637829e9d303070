/*
 * Builds an empty-state view (an image above a text) from the empty_view layout using a fluent
 * builder. with() holds the context weakly, text() and image() replace the defaults, and the view
 * is inflated lazily by the first into() or getContentView() call and then cached. After that
 * first build, later text() or image() calls no longer change the cached view. The view starts
 * GONE, so the caller must make it visible.
 */
package com.drasavia.mobile.module.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.henan.R;

import java.lang.ref.WeakReference;

public class EmptyViewBuilder {
    String text = "暂无结果";
    int imageResourceID = R.drawable.data_empty;
    /**
     * Weak, so the builder does not keep the context alive; the view must be built while that
     * context still exists.
     */
    WeakReference<Context> innerContext;

    private EmptyViewBuilder(Context context) {
        innerContext = new WeakReference<>(context);
    }

    public static EmptyViewBuilder with(Context context) {
        return new EmptyViewBuilder(context);
    }

    public EmptyViewBuilder text(String text) {
        this.text = text;
        return this;
    }

    public EmptyViewBuilder image(final int imageResourceID) {
        this.imageResourceID = imageResourceID;
        return this;
    }

    private View buildContentView() {
        Context context = innerContext.get();
        View rootView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.image);
        imageView.setImageResource(imageResourceID);
        TextView textView = (TextView) rootView.findViewById(R.id.text);
        textView.setText(text);
        // Hidden at build time; showing it when a list is empty is left to the caller.
        rootView.setVisibility(View.GONE);
        return rootView;
    }

    private View contentView;

    public EmptyViewBuilder into(ViewGroup container) {
        // The same cached view is reused, and a view that already has a parent cannot be added
        // again, so into should be called only once per builder.
        if (contentView == null) {
            contentView = buildContentView();
        }
        // Both dimensions are -1 (MATCH_PARENT), so the empty view fills the container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        container.addView(contentView, lp);
        return this;
    }

    public View getContentView(){
        if (contentView == null) {
            contentView = buildContentView();
        }
        return contentView;
    }
}
