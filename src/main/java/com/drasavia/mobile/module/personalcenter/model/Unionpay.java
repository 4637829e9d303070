/*
 * Carries one trade number, read through getTrade_no.
 */
package com.drasavia.mobile.module.personalcenter.model;

/**
 * A UnionPay trade.
 */
public class Unionpay {
    private String trade_no;

    public String getTrade_no() {
        return trade_no;
    }
}
