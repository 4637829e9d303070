/*
 * Read-only page of statement rows together with a count. The count is an Integer, so it is null
 * when absent.
 */
package com.drasavia.mobile.module.common.model;

import java.util.List;
/**
 * A page of the account statement.
 */
public class OrderInfo implements java.io.Serializable {
    private Integer count;
    private List<OrderDetail> list;

    public Integer getCount() {
        return count;
    }

    public List<OrderDetail> getList() {
        return list;
    }
}
