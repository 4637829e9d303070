/*
 * Serializable holder for an order id, a delivery way and a pickup flag, all plain ints.
 */
package com.drasavia.mobile.module.personalcenter.model;

import java.io.Serializable;

public class ExpressInfoBean implements Serializable {

    public int order_id;
    public int delivery_way;
    public int is_pickup;
}
