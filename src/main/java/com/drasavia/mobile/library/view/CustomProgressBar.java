/*
 * Paints a light grey track over the whole view, then a green fill from the left edge in
 * proportion to progress, then the text centred on top, in that order on each draw. Every setter
 * only stores its value and calls invalidate, so a change shows on the next onDraw.
 */
package com.drasavia.mobile.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with its text (for example "42%") drawn on it.
 */
public class CustomProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMax = 100;
    private int mProgress;
    private String mText = "";

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(40);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setSeekBarText(String text) {
        mText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        mPaint.setColor(Color.rgb(46, 158, 79));
        // The fill width is width times progress over max, in float: with width 200, progress 42
        // and max 100 it ends at 84. A max of zero or less draws no fill instead of dividing by
        // it.
        canvas.drawRect(0, 0, mMax <= 0 ? 0 : getWidth() * (float) mProgress / mMax, getHeight(), mPaint);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(getHeight() * 0.6f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mText, getWidth() / 2f, getHeight() * 0.75f, mPaint);
    }
}
