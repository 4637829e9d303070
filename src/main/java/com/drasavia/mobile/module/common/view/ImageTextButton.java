/*
 * Custom FrameLayout that centres one inflated RadioButton showing an image on its left and a
 * text, both read from the ImageTextButton styleable attributes. The inner RadioButton is made
 * neither focusable nor clickable, so touches go to the frame, which is clickable. Checked state
 * and text are passed straight through to the RadioButton. Nothing here toggles the checked state
 * on click, so callers switch it with setChecked.
 */
package com.drasavia.mobile.module.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.drasavia.henan.R;
import com.drasavia.mobile.utils.DensityUtil;

public class ImageTextButton extends FrameLayout {

    private RadioButton radioButton;

    public ImageTextButton(Context context) {
        super(context);
        init(null, 0);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ImageTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Inflated with no parent and then added below with explicit parameters, so the layout's
        // own root parameters are replaced.
        radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.image_text_button, null);
        // -2 is WRAP_CONTENT for both width and height.
        FrameLayout.LayoutParams lp = new LayoutParams(-2, -2);
        lp.gravity = Gravity.CENTER;
        addView(radioButton, lp);

        // attrs is null when built from code; then no attribute is set, and the drawable and text
        // below come back null.
        final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.ImageTextButton, defStyle, 0
        );

        // index 0: image, index 1: text
        Drawable drawable = typedArray.getDrawable(0);
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // intrinsic size first, otherwise it could draw at zero size; a null drawable leaves
            // the left slot empty.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        radioButton.setCompoundDrawables(drawable, null, null, null);

        // 4 dp gap between image and text, converted to pixels for the current screen density.
        radioButton.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 4f));
        String text = typedArray.getString(1);
        radioButton.setText(text);

        // Recycled only after both values are read, since the array must not be used after
        // recycle.
        typedArray.recycle();


        radioButton.setFocusable(false);
        radioButton.setClickable(false);
        setClickable(true);

    }


    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    public boolean isChecked() {
        return radioButton.isChecked();
    }

    public void setText(String text) {
        radioButton.setText(text);
    }

    public String getText() {
        return radioButton.getText().toString();
    }


}
