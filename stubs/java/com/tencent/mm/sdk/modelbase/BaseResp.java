/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): WeChat's answer to a request.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    /** 0 paid, -2 cancelled by the user, other values failed. */
    public int errCode;
}
