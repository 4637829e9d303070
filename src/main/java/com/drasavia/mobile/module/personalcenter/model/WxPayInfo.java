package com.drasavia.mobile.module.personalcenter.model;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat prepay order to hand to the WeChat SDK.
 */
public class WxPayInfo {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public long timestamp;
    @SerializedName("package")
    public String packageVal;
    public String sign;
}
