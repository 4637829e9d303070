/*
 * Holds one page of Bill entries along with a count, paging numbers and account and order data.
 * parse turns a JSON string into an HttpResult that wraps such an object.
 */
package com.drasavia.mobile.module.common.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.mobile.express.entity.Bill;

import java.io.Serializable;
import java.util.List;

public class Receiver implements Serializable {

	public static final long serialVersionUID = 1L;
	
	public int count;
	public List<Bill> order_list;
	public Account account;
	public OrderInfo order_info;
	public int current_page;
	public int psize;
	
	@Override
	public String toString() {
		// account is not printed, and a null order_list or order_info is left out.
		return "Receiver [count=" + count + ", "
				+ (order_list != null ? "order_list=" + order_list + ", " : "")
				+ (order_info != null ? "order_info=" + order_info + ", " : "")
				+ "current_page=" + current_page + ", psize=" + psize + "]";
	}

	/**
     * 解析经过Gson转化后的字符串
     */
    public static HttpResult<Receiver> parse(String str) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass passes the full generic type HttpResult<Receiver> to
        // Gson, which a plain class literal cannot carry.
        TypeToken<HttpResult<Receiver>> type = new TypeToken<HttpResult<Receiver>>() {};
        return gson.fromJson(str, type.getType());
    }
}
