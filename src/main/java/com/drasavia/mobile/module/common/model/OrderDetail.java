/*
 * Serializable, read-only statement row: type, sub-type, amount and creation time, each held as a
 * String. There are no setters, so the fields are filled by whatever deserializes it.
 */
package com.drasavia.mobile.module.common.model;

/**
 * One row of the account statement; amount in cents.
 */
public class OrderDetail implements java.io.Serializable {
    private String type;
    private String sub_type;
    private String amount;
    private String create_time;

    public String getType() {
        return type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreate_time() {
        return create_time;
    }
}
