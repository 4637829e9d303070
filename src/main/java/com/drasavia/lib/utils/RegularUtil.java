package com.drasavia.lib.utils;

/**
 * Text patterns.
 */
public class RegularUtil {

    /**
     * Groups a phone number as 3-4-4 digits with the separator between groups: "13800138000"
     * becomes "138 0013 8000". Characters other than digits are dropped first.
     */
    public static String dividePhoneWithSymbol(String phone, String separator) {
        String digits = phone.replaceAll("\\D", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(separator);
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
