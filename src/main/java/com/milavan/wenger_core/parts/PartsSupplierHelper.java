/*
 * Maps a part type to a supplier string by choosing an app id for that type and reading it through
 * a shared helper; camera parts take their own path. The boolean chooses between the primary and
 * the second supplier, and types outside the five listed get null. PartsInfoHelper calls this when
 * it fills supplier fields.
 */
package com.milavan.wenger_core.parts;

import android.text.TextUtils;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;

public class PartsSupplierHelper {
    public static final String TAG = "PartsSupplierHelper";

    public static String getPartSupplier(String part, boolean isSupplier) {
        String result = null;
        // A null part throws NullPointerException here, because switching on a String dereferences
        // it.
        switch (part) {
            case "monitor_camera":
                result = readMonitorCameraSupplier(isSupplier);
                break;
            case "screen":
                result = readPartSupplier("touchPadApp", isSupplier);
                break;
            case "grid_lock_controller":
                result = readPartSupplier("lockerPadApp", isSupplier);
                break;
            case "scanner":
                result = readPartSupplier("scanApp", isSupplier);
                break;
            case "monitor_board":
                result = readPartSupplier("monitorPadApp", isSupplier);
                break;
            default:
                break;
        }
        return result;
    }

    private static String readPartSupplier(String appId, boolean isSupplier) {
        StringUtil.isNull(appId);
        String result = null;
        // No supplier source is read, so the part info is always empty.
        String partInfo = null;
        // Present text is passed through StringUtil.replaceBlank before it is returned; otherwise
        // result stays null. isSupplier is only logged in this method.
        if (!TextUtils.isEmpty(partInfo)) {
            result = StringUtil.replaceBlank(partInfo);
        }

        WLog.d(TAG, "readPartSupplier appId: " + appId + " isSupplier: " + isSupplier +
                " result: " + result);

        return result;
    }

    private static String readMonitorCameraSupplier(boolean isSupplier) {
        String result = null;

        WLog.d(TAG, "readMonitorCameraSupplier result: " + result);

        return result;
    }
}
