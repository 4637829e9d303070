package com.drasavia.mobile.module.common.model;

/**
 * Whether the parcel was taken out of the opened box.
 */
public class PickupResult {
    private Boolean is_pickup;

    public Boolean isIs_pickup() {
        return is_pickup;
    }
}
