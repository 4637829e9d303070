/*
 * Serializable bean for a locker's name, coordinates and address. All four are Strings with
 * getters and setters. MultyLocationActivity reads it from the "logisinfo" extra and joins
 * latitude and longitude as text, so no numeric parsing happens there.
 */
package com.drasavia.mobile.module.common.model;

/**
 * A locker to show on the map.
 */
public class Logis implements java.io.Serializable {
    private String name;
    private String latitude;
    private String longitude;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
