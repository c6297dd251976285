/*
 * Each call parses the whole text again. A nested object comes back from getString as its JSON
 * text, which can be passed back in to read deeper keys. org.json also accepts the single-quoted
 * text the tests send.
 */
package com.galtenix.sdk.util;

import org.json.JSONObject;

/** 取 JSON 文本中 key 的值，缺失或非 JSON 时返回 "" / 0 */
public class JsonUtils {

    public static String getString(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    public static int getInt(String json, String key) {
        try {
            return new JSONObject(json).optInt(key);
        } catch (Exception e) {
            return 0;
        }
    }
}
