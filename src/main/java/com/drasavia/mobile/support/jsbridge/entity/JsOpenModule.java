package com.drasavia.mobile.support.jsbridge.entity;

/**
 * The page's openModule call: the page to open and whether to reload on return.
 */
public class JsOpenModule {
    public String url;
    public boolean is_refresh;
}
