/*
 * Base for log features: a free-form extend map plus JSON output of the whole object through
 * fastjson.
 */
package com.milavan.android.mblib.model.feature;

import com.alibaba.fastjson.JSON;
import com.milavan.android.mblib.model.MBBaseModel;

import java.util.HashMap;
import java.util.Map;

public class MBBaseFeature extends MBBaseModel {
    /**
     * Made per instance and never reassigned, so getExtend hands out the live map.
     */
    protected Map<String, Object> extend = new HashMap<>();

    public Map<String, Object> getExtend() {
        return extend;
    }

    public void putExtend(String key, Object value) {
        extend.put(key, value);
    }

    /**
     * Keys already present are overwritten by the incoming map's values.
     */
    public void putExtendAll(Map<? extends String, ? extends Object> map) {
        extend.putAll(map);
    }

    /**
     * fastjson reads the getters, so subclass fields appear alongside extend.
     */
    public String toStringValue() {
        return JSON.toJSONString(this);
    }
}
