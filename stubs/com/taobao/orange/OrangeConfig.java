// Stand-in for the Orange remote-config SDK: config groups held in memory. forceCheckUpdate fetches the
// app's groups from the config server (the backend stand-in at the setting xn.server.url, /orange/index:
// {group: {key: value}} or {group: "text"} for a custom group) and tells each group's listeners, as the
// SDK does on an update; updateConfigs/updateCustomConfig put a group as a push would.
package com.taobao.orange;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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

    /** Fetches the groups from the config server, then delivers every group present to its listeners. */
    public void forceCheckUpdate() {
        if (config == null) {
            Log.w("OrangeConfig", "forceCheckUpdate before init");
            return;
        }
        fetchGroups();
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

    private void fetchGroups() {
        String server = System.getProperty("xn.server.url");
        if (server == null) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "orange/index?appKey="
                    + URLEncoder.encode(String.valueOf(config.appKey), "UTF-8")).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject index = JSON.parseObject(new String(body.toByteArray(), "UTF-8"));
            for (String group : index.keySet()) {
                Object value = index.get(group);
                if (value instanceof JSONObject) {
                    Map<String, String> configs = new HashMap<>();
                    for (Map.Entry<String, Object> entry : ((JSONObject) value).entrySet()) {
                        configs.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                    groups.put(group, configs);
                } else if (value != null) {
                    customConfigs.put(group, String.valueOf(value));
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w("OrangeConfig", "config server not reached: " + e);
        }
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
