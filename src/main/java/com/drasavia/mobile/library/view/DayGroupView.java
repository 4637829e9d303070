/*
 * Three-day selector built from a radio group, with a cursor image that slides under the chosen
 * day. The constructors inflate the layout; init then sizes the view, places the cursor and checks
 * the first day. Each later check change runs onCheckedChanged, which animates the cursor from the
 * old slot to the new one and reports the new index to the listener. The offsets stay 0 until init
 * runs, so the cursor positions depend on it being called first.
 */
package com.drasavia.mobile.library.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drasavia.henan.R;

public class DayGroupView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    private ImageView mCursor = null;
    private int mOffsetX = 0;
    private int mTranslateOffset;
    /**
     * Index of the day just checked; copied into mSelectedIndex once the animation is chosen.
     */
    private int mOldIndex = 0;
    /**
     * Slot the cursor currently sits at, used to pick the start point of the next animation.
     */
    private int mSelectedIndex = 0;
    private Animation mAnimation = null;
    private DayCheckedChangeListener mChangeListener;
    private int mCursowWidth;
    public static final int sAnimationduration = 300;

    public interface DayCheckedChangeListener {
        public void dayChanged(int selectedIndex);
    }

    public DayGroupView(Context context) {
        super(context);
        initView(context);
    }

    public DayGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    void initView(Context context) {
        inflate(context, R.layout.view_daygroup, this);
        mCursor = (ImageView) findViewById(R.id.cursor);
        // Hidden until the first move, since the first day needs no animation.
        mCursor.setVisibility(GONE);
        RadioGroup rdg = (RadioGroup) findViewById(R.id.rgoup);
        rdg.setOnCheckedChangeListener(this);
        mCursowWidth = BitmapFactory.decodeResource(getResources(), R.drawable.cursor).getWidth();
    }


    public void init(int viewWidth, DayCheckedChangeListener l) {
        LinearLayout.LayoutParams lp = new LayoutParams(viewWidth, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(lp);
        // Each day gets a third of the width and the cursor is centered in it. Example: width 900
        // and a 60 px cursor give mOffsetX (300 - 60) / 2 = 120 and mTranslateOffset 120 * 2 + 60
        // = 300, the step from one slot to the next.
        mOffsetX = (viewWidth / 3 - mCursowWidth) / 2;
        mTranslateOffset = (mOffsetX * 2 + mCursowWidth);
        Matrix matrix = new Matrix();
        // The matrix shifts the image into the first slot; animation offsets are added on top of
        // this shift.
        matrix.postTranslate(mOffsetX, 0);
        mCursor.setImageMatrix(matrix);

        // Set before the first day is checked, so the listener also hears that initial change when
        // it alters the selection.
        mChangeListener = l;
        RadioButton rb = (RadioButton) findViewById(R.id.rb_day0);
        rb.setChecked(true);
        invalidate();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_day0:
                mOldIndex = 0;
                if (mSelectedIndex == 1) {
                    mAnimation = new TranslateAnimation(mTranslateOffset, 0, 0, 0);
                } else if (mSelectedIndex == 2) {
                    mAnimation = new TranslateAnimation(mTranslateOffset * 2, 0, 0, 0);
                }
                break;

            case R.id.rb_day1:
                mOldIndex = 1;
                if (mSelectedIndex == 0) {
                    mAnimation = new TranslateAnimation(mOffsetX, mTranslateOffset, 0, 0);
                } else if (mSelectedIndex == 2) {
                    mAnimation = new TranslateAnimation(mTranslateOffset * 2, mTranslateOffset, 0, 0);
                }
                break;

            case R.id.rb_day2:
                mOldIndex = 2;
                if (mSelectedIndex == 0) {
                    mAnimation = new TranslateAnimation(mOffsetX, mTranslateOffset * 2, 0f, 0f);
                } else if (mSelectedIndex == 1) {
                    mAnimation = new TranslateAnimation(mTranslateOffset, mTranslateOffset * 2, 0f, 0f);
                }
                break;
        }
        if (mAnimation != null) {
            // The cursor stays at the new day once it has moved there.
            mAnimation.setFillAfter(true);
            mAnimation.setDuration(sAnimationduration);
            mCursor.setVisibility(VISIBLE);
            mCursor.startAnimation(mAnimation);
        }
        mSelectedIndex = mOldIndex;
        if (mChangeListener != null) {
            mChangeListener.dayChanged(mOldIndex);
        }
    }
}
