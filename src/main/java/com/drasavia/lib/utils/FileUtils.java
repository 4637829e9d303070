/*
 * Writes a byte array to a path, first creating any missing parent directories; an existing file
 * is overwritten.
 */
package com.drasavia.lib.utils;

import com.drasavia.lib.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtils {

    public static void saveFile(String path, byte[] data) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // try-with-resources closes the stream even when write fails. An IOException is only
        // logged, so the caller gets no sign of failure.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Logger.e("FileUtils", "saveFile " + e);
        }
    }
}
