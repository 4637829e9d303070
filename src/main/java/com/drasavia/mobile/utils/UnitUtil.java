/*
 * Turns cent amounts from the backend into two-decimal text, from a string or from a Double.
 */
package com.drasavia.mobile.utils;

import java.math.BigDecimal;

/**
 * Money units: the backend counts cents.
 */
public class UnitUtil {

    /** "150" cents → "1.50"; empty or unreadable text → "0.00". */
    public static String convertCent2Dollar(String cents) {
        try {
            // movePointLeft(2) divides by 100 exactly, and half-up rounding handles fractional
            // cents: 12345.6 gives 123.456, then 123.46.
            return new BigDecimal(cents.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    public static String convertCent2Dollar(Double cents) {
        // A null Double becomes null text, which fails on trim and so yields 0.00.
        return convertCent2Dollar(cents == null ? null : BigDecimal.valueOf(cents).toPlainString());
    }
}
