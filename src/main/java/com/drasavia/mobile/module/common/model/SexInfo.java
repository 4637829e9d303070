/*
 * Serializable id and name pair with getters and setters. The id is a primitive int, so an id that
 * was never set reads as 0.
 */
package com.drasavia.mobile.module.common.model;

/**
 * A sex choice: 1 male, 2 female, 0 none.
 */
public class SexInfo implements java.io.Serializable {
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
