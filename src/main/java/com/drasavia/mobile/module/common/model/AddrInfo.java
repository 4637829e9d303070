package com.drasavia.mobile.module.common.model;

/**
 * Where a parcel is stored: the locker's name, address, cabinet code and position.
 */
public class AddrInfo implements java.io.Serializable {
    private String name;
    private String addr;
    private String code;
    private String desc;
    private String latitude;
    private String longitude;
    private String secure_radius;

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getSecure_radius() {
        return secure_radius;
    }

    /** The locker as shown in lists: its name and cabinet code. */
    public String getCabnetInfo() {
        return (name == null ? "" : name) + (code == null ? "" : " " + code);
    }
}
