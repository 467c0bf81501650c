// Stand-in for the mtop SDK's ReflectUtil: turns a request's parameters into the JSON data string.
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReflectUtil {

    public static String convertMapToDataStr(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "{}";
        }
        Map<String, String> copy = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                copy.put(entry.getKey(), entry.getValue());
            }
        }
        return JSON.toJSONString(copy);
    }
}
