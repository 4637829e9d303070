/*
 * Serializable holder for one delivery address, with public snake_case fields read and written
 * directly. A toString lists every field.
 */
package com.drasavia.mobile.module.common.model;

import java.io.Serializable;

public class AddressInfoNew implements Serializable {

    /**
     * Defined values for delivery_way: 1 means the customer picks up, 2 means delivery to the
     * door. No other value is defined here.
     */
    public static final int DELIVERY_WAY_TAKE_SELF  = 1;
    public static final int DELIVERY_WAY_SEND_TO_DOOR = 2;
    public int id;
    public String name;
    public String area_code;
    public String phone;
    public String zip;
    public int        sex;
    public String address;
    public int        district_id;
    public String district_name;
    public int delivery_way;
    public String     apm_id;
    public int        is_default;
    public String     telephone;

    /**
     * String fields are printed inside quotes, so a null name shows as 'null'. Int fields are
     * printed bare.
     */
    @Override
    public String toString() {
        return "AddressInfoNew{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", area_code='" + area_code + '\'' +
                ", phone='" + phone + '\'' +
                ", zip='" + zip + '\'' +
                ", sex=" + sex +
                ", address='" + address + '\'' +
                ", district_id=" + district_id +
                ", district_name='" + district_name + '\'' +
                ", delivery_way=" + delivery_way +
                ", apm_id='" + apm_id + '\'' +
                ", is_default=" + is_default +
                ", telephone='" + telephone + '\'' +
                '}';
    }
}
