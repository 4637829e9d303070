package com.drasavia.mobile.library.view;

import android.content.Context;
import android.util.AttributeSet;

import com.drasavia.henan.R;

/**
 * The title bar of the shopping cart module with a settable back image and back action.
 */
public class HeaderView extends com.drasavia.mobile.module.shoppingcart.view.HeaderView {

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftImg(int resId) {
        findViewById(R.id.ll_back).setBackgroundResource(resId);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        findViewById(R.id.ll_back).setOnClickListener(listener);
    }
}
