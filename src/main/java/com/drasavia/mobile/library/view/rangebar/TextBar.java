package com.drasavia.mobile.library.view.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.drasavia.henan.R;

/**
 * Draws text labels above the range bar, one on every other tick.
 */
class TextBar {

    /**
     * Draws one label per tick. Only even indices are drawn, so labels appear on every other tick.
     */
    private final float mLeftX;
    private final float mY;
    /** Distance between each tick in px */
    private float mTickDistance;
    private Context mContext;
    private int mNumSegments;
    private float mLabelY;
    private Paint mTextPaint;
    private final float mTextsize;
    private String[] mDrawLabels;

    /**
     * Constructor for the bar.
     * 
     * @param x
     *            Left x position
     * @param y
     *            y position
     * @param barLength
     *            Length of the bar
     * @param tickCount
     *            Number of ticks
     * @param textsize
     *            Label text size in dp
     * @param BarWeight
     *            Unused
     * @param BarColor
     *            Unused
     * @param txt
     *            Labels, one per tick
     */
    TextBar(Context ctx, float x, float y, float barLength, int tickCount,
            float textsize, float BarWeight, int BarColor,String[] txt) {

        mLeftX = x;
        mY = y;
        mContext = ctx;
        // tickCount must be at least 2. With 1, the float division below yields infinity.
        mNumSegments = tickCount - 1;
        // For example, barLength 300 with tickCount 7 gives 6 segments of 50 px each.
        mTickDistance = barLength / mNumSegments;

        // The size is given in dp and converted to px for the current display density.
        mTextsize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                textsize, ctx.getResources().getDisplayMetrics());
        mDrawLabels = txt;
        mTextPaint = new Paint();
        mTextPaint.setColor(mContext.getResources().getColor(R.color.rangebar_txt));
        mTextPaint.setTextSize(mTextsize);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // This equals -(top + bottom) / 2. Adding it to mY puts the text's vertical centre on mY.
        float diff = (fm.bottom - fm.top) / 2 - fm.bottom;
        mLabelY = mY + diff - 60;
    }

    void draw(Canvas canvas) {
        drawLabels(canvas);

    }

    private void drawLabels(Canvas canvas) {
        if(mDrawLabels != null && mDrawLabels.length>0){
            // Labels are placed by array index, so their count should match the tick count.
            for (int x = 0; x < mDrawLabels.length; x++) {
                float textX = mLeftX + mTickDistance * x;
                if (x % 2 == 0) {
                    // The first label is left-aligned and the last right-aligned so neither
                    // extends past the bar ends. The last gets this only when its index is even.
                    if (x == 0) {
                        mTextPaint.setTextAlign(Paint.Align.LEFT);
                    } else if (x == mDrawLabels.length - 1) {
                        mTextPaint.setTextAlign(Paint.Align.RIGHT);
                    } else {
                        mTextPaint.setTextAlign(Paint.Align.CENTER);
                    }
                    canvas.drawText(mDrawLabels[x], textX, mLabelY, mTextPaint);
                }
            }
        }
    }

}
