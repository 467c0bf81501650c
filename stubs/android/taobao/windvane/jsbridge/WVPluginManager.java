// Stand-in for WindVane's plugin registry: bridge names a page calls, mapped to plugin classes.
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVPluginManager {
    private static final Map<String, Class<? extends WVApiPlugin>> PLUGINS = new ConcurrentHashMap<>();

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass) {
        if (name != null && pluginClass != null) {
            PLUGINS.put(name, pluginClass);
        }
    }

    public static void unregisterPlugin(String name) {
        if (name != null) {
            PLUGINS.remove(name);
        }
    }

    public static boolean isRegistered(String name) {
        return name != null && PLUGINS.containsKey(name);
    }

    /** A new plugin of the class registered under name, bound to the WebView; null when unknown. */
    public static WVApiPlugin createPlugin(String name, Context context, IWVWebView webView) {
        Class<? extends WVApiPlugin> cls = name == null ? null : PLUGINS.get(name);
        if (cls == null) {
            return null;
        }
        try {
            WVApiPlugin plugin = cls.newInstance();
            plugin.initialize(context, webView);
            return plugin;
        } catch (Exception e) {
            return null;
        }
    }
}
