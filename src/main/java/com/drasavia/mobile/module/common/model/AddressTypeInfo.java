package com.drasavia.mobile.module.common.model;

/**
 * An id and a name picked from a list.
 */
public class AddressTypeInfo implements java.io.Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
