package com.drasavia.mobile.module.common.model;

/**
 * A shop order to pay, sent by the page.
 */
public class PayOrder {
    public String charge_way;
    public String order_id;
    public String body;
}
