/*
 * Read-only, serializable address record: id, real name, phone, street address, and the area as
 * both a name and a code. Every field is a String with only a getter.
 */
package com.drasavia.mobile.module.common.model;

/**
 * A sender or recipient address.
 */
public class SenderInfo implements java.io.Serializable {
    private String id;
    private String realname;
    private String phone;
    private String address;
    private String area_name;
    private String area_code;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getArea_code() {
        return area_code;
    }
}
