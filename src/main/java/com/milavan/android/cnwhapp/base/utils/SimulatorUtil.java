/*
 * Decides whether emulator detection is switched on by remote config and, if so, asks the security
 * SDK's detection component whether the device is an emulator. The first positive result in the
 * process sends one analytics event carrying device, model and login details. sBeTracked is the
 * static flag that suppresses repeat events.
 */
package com.milavan.android.cnwhapp.base.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.entity.user.UserData;
import com.milavan.middleware.common.entity.user.UserManager;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

public class SimulatorUtil {
    private static final String CONFIG_KEY = "checksimulator";

    private static boolean sBeTracked;

    public static boolean needCheck() {
        JSONObject jsonObject = Config.getOrangeConfig();
        boolean need = false;
        // A null config, a missing key or a null value all leave the check off.
        if (jsonObject != null && jsonObject.containsKey(CONFIG_KEY)) {
            Boolean check = jsonObject.getBoolean(CONFIG_KEY);
            if (check != null) {
                need = check;
            }
        }
        Log.d("SimulatorUtil", "need check " + need);
        return need;
    }

    public static boolean isSimulator() {
        boolean isSimulator = false;
        try {
            SecurityGuardManager sdm = SecurityGuardManager.getInstance(Config.sContext);
            isSimulator = sdm.getSimulatorDetectComp().isSimulator();
            if (isSimulator) {
                Log.d("SimulatorUtil", "is Simulator");
                if (!sBeTracked) {
                    trackSimulator();
                }
                // The flag is set after the first send, so later positives in the same process
                // only log.
                sBeTracked = true;
            } else {
                Log.d("SimulatorUtil", "not Simulator");
            }
        } catch (Exception e) {
            // a failed detection counts as not a simulator
        }
        return isSimulator;
    }

    private static void trackSimulator() {
        // Sends one custom-hit event named device_simulator; String.valueOf turns a null Build
        // field into the text "null" instead of failing.
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("device_simulator");
        builder.setProperty("build_device", String.valueOf(Build.DEVICE));
        builder.setProperty("build_model", String.valueOf(Build.MODEL));
        builder.setProperties(appendTrackExts());
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    private static Map<String, String> appendTrackExts() {
        Map<String, String> ext = new HashMap<>();
        // userInfo and cpCode are added only when present, while userId is always added, whatever
        // its value.
        if (!TextUtils.isEmpty(UserManager.getLoginUserInfo())) {
            ext.put("userInfo", UserManager.getLoginUserInfo());
        }
        UserData loginUserData = UserManager.getUserData();
        if (loginUserData != null && loginUserData.getUserInfo() != null) {
            ext.put("cpCode", String.valueOf(loginUserData.getUserInfo().getCpCode()));
        }
        ext.put("userId", String.valueOf(UserManager.getUserId()));
        return ext;
    }
}
