// Stands in for the host app's JSON object: a fastjson JSONObject with the opt* readers the module uses.
package com.jd.framework.json;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class JDJSONObject extends JSONObject {

    public JDJSONObject() {
    }

    public JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    /** The value as text ("" when missing); a nested object or array gives its JSON text. */
    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String fallback) {
        String value = getString(key);
        return value == null ? fallback : value;
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    /** A number, or a text holding one; otherwise the fallback. */
    public int optInt(String key, int fallback) {
        return (int) optDouble(key, fallback);
    }

    public double optDouble(String key, double fallback) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }

    /** The nested object, or null when the value is missing or not an object. */
    public JDJSONObject optJSONObject(String key) {
        return JDJSON.toObject(get(key));
    }

    /** The nested array, or null when the value is missing or not an array. */
    public JDJSONArray optJSONArray(String key) {
        return JDJSON.toArray(get(key));
    }
}
