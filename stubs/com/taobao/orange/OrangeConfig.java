// Stand-in for the Orange remote-config SDK: config groups held in memory. There is no config
// server; a group is present once updateConfigs/updateCustomConfig put it, and then its listeners are told.
package com.taobao.orange;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrangeConfig {
    private static final OrangeConfig INSTANCE = new OrangeConfig();
    private final Map<String, Map<String, String>> groups = new ConcurrentHashMap<>();
    private final Map<String, String> customConfigs = new ConcurrentHashMap<>();
    private final Map<String, List<OConfigListener>> listeners = new ConcurrentHashMap<>();
    private volatile OConfig config;
    private volatile Context context;

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context, OConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    /** Re-delivers every group present to its listeners. */
    public void forceCheckUpdate() {
        if (config == null) {
            Log.w("OrangeConfig", "forceCheckUpdate before init");
            return;
        }
        List<String> names = new ArrayList<>(groups.keySet());
        names.addAll(customConfigs.keySet());
        for (String group : names) {
            notifyListeners(group);
        }
    }

    /** The key/value configs of a group, or null while the group is absent. */
    public Map<String, String> getConfigs(String group) {
        Map<String, String> map = group == null ? null : groups.get(group);
        return map == null ? null : new HashMap<>(map);
    }

    public String getConfig(String group, String key, String defaultValue) {
        Map<String, String> map = group == null ? null : groups.get(group);
        String value = map == null ? null : map.get(key);
        return value == null ? defaultValue : value;
    }

    /** The text content of a custom group, or defaultValue while the group is absent. */
    public String getCustomConfig(String group, String defaultValue) {
        String value = group == null ? null : customConfigs.get(group);
        return value == null ? defaultValue : value;
    }

    public void registerListener(String[] groupNames, OConfigListener listener, boolean append) {
        if (groupNames == null || listener == null) {
            return;
        }
        for (String group : groupNames) {
            List<OConfigListener> list = listeners.get(group);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(group, list);
            }
            if (!append) {
                list.clear();
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void unregisterListener(String[] groupNames) {
        if (groupNames != null) {
            for (String group : groupNames) {
                listeners.remove(group);
            }
        }
    }

    /** Puts a key/value group (as the config server would push it) and tells its listeners. */
    public void updateConfigs(String group, Map<String, String> configs) {
        if (configs == null) {
            groups.remove(group);
        } else {
            groups.put(group, new HashMap<>(configs));
        }
        notifyListeners(group);
    }

    /** Puts the text of a custom group and tells its listeners. */
    public void updateCustomConfig(String group, String content) {
        if (content == null) {
            customConfigs.remove(group);
        } else {
            customConfigs.put(group, content);
        }
        notifyListeners(group);
    }

    private void notifyListeners(String group) {
        List<OConfigListener> list = listeners.get(group);
        if (list == null) {
            return;
        }
        Map<String, String> configs = groups.get(group);
        Map<String, String> copy = configs == null ? new HashMap<String, String>() : new HashMap<>(configs);
        for (OConfigListener listener : list) {
            listener.onConfigUpdate(group, copy);
        }
    }
}
