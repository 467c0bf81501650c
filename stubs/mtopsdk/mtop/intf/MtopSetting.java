// Stand-in for the mtop SDK's MtopSetting: per-instance settings. Params of type "HEADER" go out
// as HTTP headers on every call of that instance; the app version goes out as "x-app-ver".
package mtopsdk.mtop.intf;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MtopSetting {
    private static final Map<String, Map<String, Map<String, String>>> PARAMS = new ConcurrentHashMap<>();
    private static final Map<String, String> APP_VERSIONS = new ConcurrentHashMap<>();
    private static final Map<String, int[]> APP_KEY_INDEXES = new ConcurrentHashMap<>();

    static String key(String instanceId) {
        return instanceId == null ? Mtop.Id.INNER : instanceId;
    }

    public static synchronized void setParam(String instanceId, String type, String key, String value) {
        if (type == null || key == null) {
            return;
        }
        Map<String, Map<String, String>> byType = PARAMS.get(key(instanceId));
        if (byType == null) {
            byType = new ConcurrentHashMap<>();
            PARAMS.put(key(instanceId), byType);
        }
        Map<String, String> values = byType.get(type);
        if (values == null) {
            values = new ConcurrentHashMap<>();
            byType.put(type, values);
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public static synchronized void removeParam(String instanceId, String type, String key) {
        Map<String, Map<String, String>> byType = PARAMS.get(key(instanceId));
        if (byType != null && type != null && key != null && byType.get(type) != null) {
            byType.get(type).remove(key);
        }
    }

    public static Map<String, String> getParams(String instanceId, String type) {
        Map<String, String> copy = new LinkedHashMap<>();
        Map<String, Map<String, String>> byType = PARAMS.get(key(instanceId));
        if (byType != null && byType.get(type) != null) {
            copy.putAll(byType.get(type));
        }
        return copy;
    }

    public static void setAppVersion(String appVersion) {
        setAppVersion(null, appVersion);
    }

    public static void setAppVersion(String instanceId, String appVersion) {
        if (appVersion != null) {
            APP_VERSIONS.put(key(instanceId), appVersion);
        }
    }

    public static String getAppVersion(String instanceId) {
        return APP_VERSIONS.get(key(instanceId));
    }

    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
        setAppKeyIndex(null, onlineIndex, dailyIndex);
    }

    public static void setAppKeyIndex(String instanceId, int onlineIndex, int dailyIndex) {
        APP_KEY_INDEXES.put(key(instanceId), new int[]{onlineIndex, dailyIndex});
    }
}
