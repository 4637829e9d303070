package com.drasavia.mobile.express.entity;

import java.util.List;

/**
 * An express trace: its stations in time order, and the user's parcel with that waybill if any.
 */
public class ExpressSearchInfo {
    public List<Trarce> tarce_list;
    public Order order;

    public static class Trarce {
        public String accept_time;
        public String accept_station;
    }

    public static class Order {
        public String id;
    }
}
