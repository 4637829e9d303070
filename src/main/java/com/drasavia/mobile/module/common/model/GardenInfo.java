package com.drasavia.mobile.module.common.model;

/**
 * A garden (school or community) the user belongs to.
 */
public class GardenInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
