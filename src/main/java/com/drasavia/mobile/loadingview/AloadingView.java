/*
 * Stacks three inflated state views (loading, empty and error) in one FrameLayout and shows at
 * most one of them through show. Each public method passes the wanted state view to show, or null
 * for content. show makes that view VISIBLE and the other two GONE, and on null it hides the whole
 * overlay so the sibling content shows. The constructor ends in showContent, so a new instance
 * starts hidden, and fill rewrites a state's text and icon just before it is shown.
 */
package com.drasavia.mobile.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.mobile.loadingview.library.R;

/**
 * Overlay with a loading, an empty and an error state (with retry); showContent hides it so the
 * content beside it shows.
 */
public class AloadingView extends FrameLayout {

    private final View mLoading;
    private final View mEmpty;
    private final View mError;

    public AloadingView(Context context) {
        this(context, null);
    }

    public AloadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root with attachToRoot false gives each state layout params built
        // for this FrameLayout, and the addView calls below then attach them.
        mLoading = inflater.inflate(R.layout.aloading_view, this, false);
        mEmpty = inflater.inflate(R.layout.aloading_empty_view, this, false);
        mError = inflater.inflate(R.layout.aloading_error_view, this, false);
        addView(mLoading);
        addView(mEmpty);
        addView(mError);
        showContent();
    }

    public void setOnEmptyClickListener(OnClickListener listener) {
        mEmpty.setOnClickListener(listener);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        mError.findViewById(R.id.btn_retry).setOnClickListener(listener);
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(mLoading);
    }

    public void showEmpty() {
        show(mEmpty);
    }

    public void showEmpty(String info, int iconRes) {
        fill(mEmpty, info, iconRes);
        show(mEmpty);
    }

    public void showError() {
        show(mError);
    }

    /**
     * The info becomes text through String.valueOf, so any object shows its toString and a null
     * shows as the word null.
     */
    public void showError(Object info, int iconRes) {
        fill(mError, String.valueOf(info), iconRes);
        show(mError);
    }

    private void fill(View state, String info, int iconRes) {
        ((TextView) state.findViewById(R.id.aload_info)).setText(info);
        // An icon of zero keeps the image that is already there, so only the text changes.
        if (iconRes != 0) {
            ((ImageView) state.findViewById(R.id.aload_icon)).setImageResource(iconRes);
        }
    }

    private void show(View state) {
        mLoading.setVisibility(state == mLoading ? VISIBLE : GONE);
        mEmpty.setVisibility(state == mEmpty ? VISIBLE : GONE);
        mError.setVisibility(state == mError ? VISIBLE : GONE);
        setVisibility(state == null ? GONE : VISIBLE);
    }
}
