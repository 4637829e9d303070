/*
 * Splits a semicolon-separated key={value} payment result string and keeps only the resultStatus
 * value, with its braces stripped; every other key is ignored.
 */
package com.drasavia.mobile.module.personalcenter.model;

/**
 * Alipay's result string (resultStatus={9000};memo={...};result={...}); its status is read.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        // A null string leaves resultStatus null, so getResultStatus then returns null.
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            // Removes one leading { and one trailing }, so resultStatus={9000} yields 9000; a
            // value without braces stays as it is.
            String value = part.substring(eq + 1).trim().replaceAll("^\\{|\\}$", "");
            if (key.equals("resultStatus")) {
                resultStatus = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
