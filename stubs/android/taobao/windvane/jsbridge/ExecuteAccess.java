// Stand-in part of WindVane's bridge: lets the WebView run a plugin's protected execute().
package android.taobao.windvane.jsbridge;

public final class ExecuteAccess {
    private ExecuteAccess() {
    }

    public static boolean execute(WVApiPlugin plugin, String action, String params, WVCallBackContext callback) {
        return plugin.execute(action, params, callback);
    }
}
