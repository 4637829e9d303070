package com.drasavia.lib.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing: MD5 over the parameters sorted by name, as k1=v1&k2=v2..., with the key
 * appended. The sign and sign_type fields themselves are left out.
 */
public class SignUtils {

    public static String signByMd5(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if ("sign".equals(e.getKey()) || "sign_type".equals(e.getKey()) || e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return MD5Util.GetMD5Code(sb.append(key == null ? "" : key).toString());
    }
}
