/*
 * Serializable record of one goods item, held in public fields. The no-argument constructor builds
 * an empty instance. The four-argument constructor fills only the goods id, activity id, activity
 * type and count.
 */
package com.drasavia.mobile.module.common.model;

import java.io.Serializable;

/**
 * 商品的基本信息
 *
 */
public class GoodsInfo implements Serializable {
    public int    goods_id;
    public String sku;
    public int    goods_count;
    public String goods_name;
    public String service_desc;
    public String goods_img;
    public double price;
    /**
     * unit_price is a long, while price, original_price and total_price are doubles. Nothing here
     * converts between them or computes total_price from the count.
     */
    public long   unit_price;
    public double original_price;
    public int    act_type;
    public int    act_id;
    public double total_price;
    public int    status;
    public int    checked;
    public String create_time;

    /**
     * Leaves every field at its Java default: 0 for numbers and null for strings.
     */
    public GoodsInfo() {
        super();
    }

    /**
     * 构造新的goodsinfo, 需要goods_id，act_id，act_type，goods_count
     * @param goods_id 商品id
     * @param act_id 活动id
     * @param act_type 活动类型
     * @param goods_count 所需添加商品的数目
     */
    public GoodsInfo(int goods_id, int act_id, int act_type, int goods_count) {
        this.goods_id = goods_id;
        this.act_id = act_id;
        this.act_type = act_type;
        this.goods_count = goods_count;
    }

    /**
     * Prints all fifteen fields and quotes the string ones.
     */
    @Override
    public String toString() {
        return "GoodsInfo{" +
                "goods_id=" + goods_id +
                ", sku='" + sku + '\'' +
                ", goods_count=" + goods_count +
                ", goods_name='" + goods_name + '\'' +
                ", service_desc='" + service_desc + '\'' +
                ", goods_img='" + goods_img + '\'' +
                ", price=" + price +
                ", unit_price=" + unit_price +
                ", original_price=" + original_price +
                ", act_type=" + act_type +
                ", act_id=" + act_id +
                ", total_price=" + total_price +
                ", status=" + status +
                ", checked=" + checked +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
