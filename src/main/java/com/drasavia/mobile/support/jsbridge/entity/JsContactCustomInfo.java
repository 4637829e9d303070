package com.drasavia.mobile.support.jsbridge.entity;

/**
 * The page's contactCustom call: oper_type qq, wx or tel, and the number or account.
 */
public class JsContactCustomInfo {
    public String oper_type;
    public String content;
}
