// Stand-in for the mtop SDK's XState: a key-value store of runtime state per instance. Nothing
// fills it here but setValue, so an absent key reads null.
package mtopsdk.xstate;

import java.util.concurrent.ConcurrentHashMap;

public class XState {
    private static final ConcurrentHashMap<String, String> STATE = new ConcurrentHashMap<>();

    public static String getValue(String key) {
        return getValue("INNER", key);
    }

    public static String getValue(String instanceId, String key) {
        return key == null ? null : STATE.get(instanceId + "|" + key);
    }

    public static void setValue(String key, String value) {
        setValue("INNER", key, value);
    }

    public static void setValue(String instanceId, String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            STATE.remove(instanceId + "|" + key);
        } else {
            STATE.put(instanceId + "|" + key, value);
        }
    }
}
