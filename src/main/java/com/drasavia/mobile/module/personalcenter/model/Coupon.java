package com.drasavia.mobile.module.personalcenter.model;

/**
 * The user's coupon summary.
 */
public class Coupon implements java.io.Serializable {
}
