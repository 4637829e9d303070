/*
 * A serializable holder for one balance value, kept as a String with a plain getter and setter.
 */
package com.drasavia.mobile.module.common.model;

/**
 * Account balance in cents.
 */
public class Account implements java.io.Serializable {
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
