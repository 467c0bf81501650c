package com.jaldedor.android.thirdparty.collection.nest.check;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.util.Log;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.thirdparty.collection.accessibility.ThirdPartyAppService;
import com.jaldedor.android.thirdparty.collection.nest.IInitCallback;

/**
 * 多系统入库初始化检测：站点已开通、三方 App 已安装、无障碍服务已开启。
 */
public class ThirdCheckUtil {

    private static final String TAG = "ThirdCheckUtil";

    public static void check(ThirdCheckType type, IInitCallback callback) {
        String error = findError(type);
        if (callback == null) {
            return;
        }
        try {
            callback.onResult(type == null ? null : type.name(), error == null, error);
        } catch (RemoteException e) {
            Log.w(TAG, "callback gone: " + e);
        }
    }

    private static String findError(ThirdCheckType type) {
        if (type == null) {
            return "不支持的三方应用";
        }
        if (!BizPrefUtils.isThirdCollectAllowed()) {
            return "站点未开通多系统入库";
        }
        Context context = ContextUtil.getContext();
        try {
            context.getPackageManager().getPackageInfo(type.getAppType().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return "未安装" + type.getAppType().getAppName();
        }
        if (!ThirdPartyAppService.isRunning()) {
            return "请开启多系统入库无障碍服务";
        }
        return null;
    }
}
