package com.drasavia.mobile.module.personalcenter.model;

/**
 * A shop order whose logistics are shown.
 */
public class OrderDetailBean implements java.io.Serializable {
    public String id;
    public String order_num;
    public AddressInfo address_info;

    public static class AddressInfo implements java.io.Serializable {
        public String phone;
    }
}
