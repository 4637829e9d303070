package com.drasavia.mobile.module.personalcenter.model;

/**
 * The user's locker summary: parcels waiting to be picked up.
 */
public class CabzooInfoBean implements java.io.Serializable {
    public int unpickuped_count;
}
