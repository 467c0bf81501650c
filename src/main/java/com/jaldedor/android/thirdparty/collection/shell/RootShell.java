package com.jaldedor.android.thirdparty.collection.shell;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.thirdparty.collection.accessibility.ThirdPartyAppService;
import com.jaldedor.android.thirdparty.collection.enums.AppType;

import java.util.Map;

/**
 * 三方采集设备上的 root shell。本机不是 root 设备：命令不执行、输出为空(调用方按"无结果"处理)；
 * 打开页面改用 Intent(组件名 "包名/类名"，类名以 "." 开头时相对包名)，参数作为 extras。
 */
public final class RootShell {
    private static final String TAG = "RootShell";

    private RootShell() {
    }

    public static String exec(String command) {
        Log.i(TAG, "no root shell on this device, skipped: " + command);
        return "";
    }

    public static boolean launchActivity(String component, Map<String, String> extras) {
        int slash = component == null ? -1 : component.indexOf('/');
        if (slash <= 0) {
            return false;
        }
        String pkg = component.substring(0, slash);
        String cls = component.substring(slash + 1);
        if (cls.startsWith(".")) {
            cls = pkg + cls;
        }
        Context context = ContextUtil.getContext();
        Intent intent = new Intent().setComponent(new ComponentName(pkg, cls))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            for (Map.Entry<String, String> e : extras.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open " + component + ": " + e);
            return false;
        }
    }

    /**
     * 前台三方 App 的入库页("包名/页面")；不在三方 App 时为空串。
     */
    public static String getTopAppInfo() {
        ThirdPartyAppService service = ThirdPartyAppService.getInstance();
        AppType app = service == null ? null : service.getForegroundApp();
        return app == null ? "" : app.packCollectActivity();
    }
}
