/*
 * Holds a shop order's delivery facts in exp_info and its logistics lines, each a
 * LogisticsInformationBean, in list.
 */
package com.drasavia.mobile.module.personalcenter.model;

import java.util.List;

/**
 * A shop order's logistics lines.
 */
public class LogisticsDetailBean {
    public ExpInfo exp_info;
    public List<LogisticsInformationBean> list;

    public static class ExpInfo {
        public String order_id;
        public int delivery_way;
        public int is_pickup;
    }
}
