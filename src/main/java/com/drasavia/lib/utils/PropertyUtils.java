/*
 * Keeps one static key-to-value map shared across the process; an unknown key reads as null.
 */
package com.drasavia.lib.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide string properties.
 */
public class PropertyUtils {

    private static final Map<String, String> sProperties = new HashMap<String, String>();

    public static void setProperty(String key, String value) {
        // Setting a key again replaces its value; HashMap also accepts null.
        sProperties.put(key, value);
    }

    public static String getProperty(String key) {
        return sProperties.get(key);
    }
}
