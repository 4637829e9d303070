/*
 * Gathers the user, account, coupon and cabzoo sections of the account summary into one
 * serializable object. MainInteratorImpl fills it with Gson from the response body.
 */
package com.drasavia.mobile.module.personalcenter.model;

import com.drasavia.mobile.module.common.model.Account;

import java.io.Serializable;

public class MeAccountInfoNew implements Serializable{
    public UserInfo user;
    public Account account;
    public Coupon coupon;
    public CabzooInfoBean cabzoo;

    @Override
    public String toString() {
        return "MeAccountInfoNew{" +
            "user=" + user +
            ", account=" + account +
            ", coupon=" + coupon +
            ", cabzoo=" + cabzoo +
            '}';
    }
}
