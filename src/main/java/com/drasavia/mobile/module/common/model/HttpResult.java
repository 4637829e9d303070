package com.drasavia.mobile.module.common.model;

/**
 * The backend's answer envelope: code (0 = success), msg and body.
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T body;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getBody() {
        return body;
    }
}
