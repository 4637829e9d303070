package com.drasavia.mobile.module.common.model;

/**
 * Data of the page's login call.
 */
public class JsLogOut {
    public boolean is_refresh;
}
