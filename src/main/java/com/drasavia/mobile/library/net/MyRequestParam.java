/*
 * Wraps a HashMap of string parameters; each with() puts one pair and returns the same object for
 * chaining.
 */
package com.drasavia.mobile.library.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters built fluently: create().with(k, v)....end().
 */
public class MyRequestParam {

    private final Map<String, String> mParams = new HashMap<String, String>();

    public static MyRequestParam create() {
        return new MyRequestParam();
    }

    public MyRequestParam with(String key, String value) {
        // A repeated key replaces the earlier value.
        mParams.put(key, value);
        return this;
    }

    public MyRequestParam end() {
        // end() changes nothing and only closes the chain.
        return this;
    }

    public Map<String, String> getParams() {
        // This is the live map, not a copy; HttpUtil.post copies it before adding fields.
        return mParams;
    }
}
