package com.drasavia.mobile.module.common.model;

import java.util.List;
/**
 * A page of a list with the total count.
 */
public class PagingBean<T> {
    private int count;
    private List<T> list;

    public int getCount() {
        return count;
    }

    public List<T> getList() {
        return list;
    }
}
