package com.drasavia.mobile.support.jsbridge.entity;

import java.io.Serializable;

/**
 * The page's makeOrder call: the order confirmation page to open.
 */
public class JSMakeOrder implements Serializable {
    public String url;
}
