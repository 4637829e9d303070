/*
 * Picasso passes each loaded bitmap to transform. It draws the source as a shader inside a rounded
 * rectangle on a new ARGB_8888 bitmap of the same size, so pixels outside the corners stay
 * transparent. key() puts the radius into Picasso's cache key.
 */
package com.drasavia.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners of the image by the given radius.
 */
public class RoundedTransformation implements Transformation {

    private final float mRadius;

    public RoundedTransformation(float radius) {
        mRadius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), mRadius, mRadius, paint);
        // Picasso expects the source to be recycled whenever a different bitmap is returned.
        // Output is always a new bitmap here, so the source is always recycled.
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        return "rounded(" + mRadius + ")";
    }
}
