package com.jaldedor.android.common.nls.tts;

import android.text.TextUtils;

import com.jaldedor.android.base.util.DeviceUtils;

import java.io.File;

/**
 * 语音（识别/合成）引擎的辅助方法。
 */
public class Utils {

    /**
     * 创建目录（含父目录），已存在或创建成功返回 true。
     */
    public static boolean createDir(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 把引擎返回码拼成可读信息，如 "init failed, error code: 240011"。
     */
    public static String getMsgWithErrorCode(int code, String status) {
        String action = TextUtils.isEmpty(status) ? "operation" : status;
        if (code == 0) {
            return action + " success";
        }
        return action + " failed, error code: " + code;
    }

    /**
     * 引擎上报用的设备标识。
     */
    public static String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }
}
