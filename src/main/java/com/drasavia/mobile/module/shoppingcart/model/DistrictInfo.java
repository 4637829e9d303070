package com.drasavia.mobile.module.shoppingcart.model;

/**
 * A district to choose from.
 */
public class DistrictInfo {
    public int id;
    public String name;
}
