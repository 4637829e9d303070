/*
 * Collects a corner radius in dp and an oval flag; build() turns them into one
 * RoundedTransformation.
 */
package com.drasavia.mobile.library.RoundedImageView;

import android.content.res.Resources;

import com.drasavia.lib.utils.RoundedTransformation;
import com.squareup.picasso.Transformation;

/**
 * Builds a Picasso transformation with rounded corners, or an oval.
 */
public class RoundedTransformationBuilder {

    private float mRadius;
    private boolean mOval;

    public RoundedTransformationBuilder cornerRadiusDp(int dp) {
        // The dp value is converted with the system density, so 8 dp at density 2.0 gives 16 px.
        mRadius = dp * Resources.getSystem().getDisplayMetrics().density;
        return this;
    }

    public RoundedTransformationBuilder oval(boolean oval) {
        mOval = oval;
        return this;
    }

    public Transformation build() {
        // For oval, a very large radius is passed. drawRoundRect clamps radii to half of each
        // side, so the shape becomes an ellipse.
        return new RoundedTransformation(mOval ? Float.MAX_VALUE / 4 : mRadius);
    }
}
