// Stands in for the app's remote config server: the Orange config groups the app reads (key/value
// groups such as the global group xn_app_global_config) and the config centre's switches
// (batchQueryConfigContent, queryConfigDetail), all kept in one table of groups. The Orange stand-in
// fetches every group from /orange/index; a config-centre key is the group of that name: "isAll" 1 turns
// it on for all stations, else for those its "values" (comma-separated union codes) name; "status" (1
// when absent) says whether it is in force.
package stationserver;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigApis implements StationServer.Part {
    /** config groups: group name -> {key: value} */
    public static final String GROUPS = "config.groups";
    /** the app's global group, on the server from the start (no key set: each value its default) */
    public static final String GLOBAL = "xn_app_global_config";

    @Override
    public void register() {
        StationServer.httpRaw("/orange/index", call -> {
            group(GLOBAL);
            return new LinkedHashMap<>(StationServer.table(GROUPS));
        });
        StationServer.http("/app/config/app/configuration/batchQueryConfigContent", call -> {
            JSONArray keys = call.params().getJSONArray("keyList");
            List<Object> list = new ArrayList<>();
            for (Object key : keys == null ? new JSONArray() : keys) {
                Map<String, String> group = present(String.valueOf(key));
                if (group != null) {
                    Map<String, Object> content = new LinkedHashMap<>();
                    content.put("key", key);
                    content.put("isAll", "1".equals(group.get("isAll")) ? 1 : 0);
                    content.put("values", values(group));
                    list.add(content);
                }
            }
            return list;
        });
        StationServer.http("/app/config/app/configuration/queryConfigDetail", call -> {
            String key = String.valueOf(call.param("key"));
            Map<String, String> group = present(key);
            if (group == null) {
                return null;
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("key", key);
            detail.put("code", call.param("code"));
            detail.put("isAll", "1".equals(group.get("isAll")) ? 1 : 0);
            detail.put("status", Integer.parseInt(group.getOrDefault("status", "1")));
            detail.put("grey", "1".equals(group.get("isAll")) || values(group).contains(call.param("code")));
            return detail;
        });
    }

    /** The group of that name, made empty on first use (also a test seed: put its keys). */
    @SuppressWarnings("unchecked")
    public static Map<String, String> group(String name) {
        return (Map<String, String>) StationServer.table(GROUPS).computeIfAbsent(name, k -> new LinkedHashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> present(String name) {
        Object group = StationServer.table(GROUPS).get(name);
        return group == null ? null : new LinkedHashMap<>((Map<String, String>) group);
    }

    private static List<String> values(Map<String, String> group) {
        String values = group.get("values");
        return values == null || values.isEmpty() ? new ArrayList<String>() : Arrays.asList(values.split(","));
    }
}
