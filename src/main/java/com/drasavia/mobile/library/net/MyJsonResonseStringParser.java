package com.drasavia.mobile.library.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splits the backend's envelope {"code","msg","body"}; the body is kept as raw JSON text (or as
 * the plain string when the body is a string).
 */
public class MyJsonResonseStringParser {

    public static class MyJsonRootEntity {
        public int code;
        public String msg;
        public String body;
    }

    public static MyJsonRootEntity parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        MyJsonRootEntity entity = new MyJsonRootEntity();
        entity.code = root.optInt("code");
        entity.msg = root.optString("msg");
        Object body = root.opt("body");
        entity.body = body == null || body == JSONObject.NULL ? null : body.toString();
        return entity;
    }

    public static MyJsonRootEntity parse2(String json) throws JSONException {
        return parse(json);
    }
}
