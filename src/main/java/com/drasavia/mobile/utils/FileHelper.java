package com.drasavia.mobile.utils;

import android.graphics.Bitmap;

import com.drasavia.lib.app.AbaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves scaled images into the app's cache folder.
 */
public class FileHelper {

    public static final String FILE_CACHE_DIR = AbaseApp.getContext() == null ? ""
            : AbaseApp.getContext().getCacheDir().getPath() + "/photo/";

    /** Saves the bitmap as JPEG under FILE_CACHE_DIR + name. */
    public static void saveBitmap(Bitmap bitmap, String name) throws IOException {
        File file = new File(FILE_CACHE_DIR + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
