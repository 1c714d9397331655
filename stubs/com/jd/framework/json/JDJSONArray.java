// Stands in for the host app's JSON array: a fastjson JSONArray whose objects come back as JDJSONObject.
package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class JDJSONArray extends JSONArray {

    public JDJSONArray(List<?> list) {
        super(list);
    }

    /** The object at index, or null when it is not an object. */
    public JDJSONObject optJSONObject(int index) {
        return JDJSON.toObject(get(index));
    }
}
