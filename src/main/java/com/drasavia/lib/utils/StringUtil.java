/*
 * Static string checks (blank, mainland phone, integer, emoji), plus phone masking and reading a
 * stream into UTF-8 text. Both regex patterns are compiled once and reused on every call.
 */
package com.drasavia.lib.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * String checks and formats.
 */
public class StringUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Accepts an optional leading minus and any number of digits with no length limit. So "-007"
     * matches, and so does a number too large for an int.
     */
    private static final Pattern INTEGER = Pattern.compile("^-?\\d+$");

    public static boolean isEmpty(String s) {
        // Text made only of whitespace, such as "  ", also counts as empty.
        return s == null || s.trim().length() == 0;
    }

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isPhone(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    public static boolean isInteger(String s) {
        return s != null && INTEGER.matcher(s).matches();
    }

    /** True when the text holds a character outside the Basic Multilingual Plane or a symbol emoji. */
    public static boolean containsEmoji(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            // Walking by code point tests a surrogate pair as one character. 0x2600-0x27BF covers
            // the Miscellaneous Symbols and Dingbats blocks.
            if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /** "13800138000" → "138****8000"; other text is returned as it is. */
    public static String phoneFormat(String phone) {
        // Only an exact length of 11 is masked and the characters are not checked, so
        // "abcdefghijk" becomes "abc****hijk".
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String getStringByFileName(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The loop stops when read returns -1 at end of stream; this method does not close the
            // stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read error discards whatever was read so far and gives an empty string.
            return "";
        }
    }
}
