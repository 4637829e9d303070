package com.drasavia.mobile.module.common.model;

/**
 * A page's request for a header action (share or save).
 */
public class OperType {
    public String oper_type;
    public String desc;
    public String img;
    public String url;
}
