package com.drasavia.mobile.support.jsbridge.entity;

/**
 * Answer to getUidSid: the session's uid, sid and garden id.
 */
public class JsQueryParams {
    public String uid;
    public String sid;
    public String gid;
}
