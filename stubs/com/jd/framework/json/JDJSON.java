// Stands in for the host app's JSON entry point: hands on to fastjson.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class JDJSON {

    private JDJSON() {
    }

    /** Parses a JSON object text; null for null or empty text. */
    public static JDJSONObject parseObject(String text) {
        return toObject(JSON.parseObject(text));
    }

    /** Parses a JSON object text onto a class with public fields; null for null or empty text. */
    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    /** Parses a JSON array text into a list of the class; an empty list for null or empty text. */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        List<T> list = JSON.parseArray(text, clazz);
        return list != null ? list : new ArrayList<T>();
    }

    /** Views a parsed map as a JDJSONObject (sharing its entries); null for anything else. */
    @SuppressWarnings("unchecked")
    static JDJSONObject toObject(Object value) {
        return value instanceof Map ? new JDJSONObject((Map<String, Object>) value) : null;
    }

    /** Views a parsed list as a JDJSONArray (sharing its items); null for anything else. */
    static JDJSONArray toArray(Object value) {
        return value instanceof List ? new JDJSONArray((List<?>) value) : null;
    }
}
