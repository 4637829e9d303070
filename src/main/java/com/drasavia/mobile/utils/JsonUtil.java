package com.drasavia.mobile.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON envelope helpers.
 */
public class JsonUtil {

    /** The "body" of the envelope as JSON text ("" when absent). */
    public static String parseBody(String json) throws JSONException {
        Object body = new JSONObject(json).opt("body");
        return body == null || body == JSONObject.NULL ? "" : body.toString();
    }
}
