package com.milavan.wireless.sdk.router.util;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 路由结果转 JSON：Bundle 按 key 逐项转换，其它对象直接序列化
 */
public class JsonUtil {

    public static String bundle2Json(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                json.put(key, JSON.parse(bundle2Json((Bundle) value)));
            } else {
                json.put(key, JSON.toJSON(value));
            }
        }
        return json.toJSONString();
    }

    public static String object2Json(Object object) {
        return object == null ? null : JSON.toJSONString(object);
    }
}
