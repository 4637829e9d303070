package com.drasavia.mobile.module.common.model;

/**
 * The account balance in cents.
 */
public class QueryAccountBalance {
    public int balance;
}
