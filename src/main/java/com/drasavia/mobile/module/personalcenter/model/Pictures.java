package com.drasavia.mobile.module.personalcenter.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for a feedback: their paths, scaled bitmaps and cached copies.
 */
public class Pictures {
    /** How many entries of addrs have been loaded into bmps. */
    public static int max = 0;
    public static List<String> addrs = new ArrayList<String>();
    public static List<Bitmap> bmps = new ArrayList<Bitmap>();
    public static List<String> cache_addrs = new ArrayList<String>();

    /** Holds the class lock, which the photo loader takes while it fills the lists. */
    public static synchronized void clearCache() {
        max = 0;
        addrs.clear();
        bmps.clear();
        cache_addrs.clear();
    }

    /** Decodes the image scaled down by powers of two until both sides are at most 1000 pixels. */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        while ((options.outWidth / scale) > 1000 || (options.outHeight / scale) > 1000) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        return bitmap;
    }
}
