/*
 * Static logging front end: the log overloads enrich a detail map with SDK version, working
 * channel and vehicle id, convert it to a JSON object and hand it to JoystickSls for upload, while
 * the single-letter methods only write to Android logcat. setVehicleId should run before logging,
 * or the vehicle id is left out of the record.
 */
package com.milavan.joystick.log;

import android.util.Log;

import com.milavan.joystick.channel.JoystickChannelManager;
import com.milavan.joystick.enums.LogCategoryEnum;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JoystickLogger {
    private static final String TAG = "JoystickLog";
    private static String vehicleId;

    public static void setVehicleId(String vehicleId) {
        JoystickLogger.vehicleId = vehicleId;
    }

    public static void log(LogCategoryEnum logCategoryEnum, String desc, Map<String, Object> logDetail) {
        log(logCategoryEnum.name(), desc, logDetail);
    }

    public static void log(String category, String desc, Map<String, Object> logDetail) {

        // Entries are added to the caller's map itself, so a passed map must be mutable and keeps
        // the added keys afterwards.
        if (logDetail == null) {
            logDetail = new HashMap<>();
        }
        logDetail.put("sdk_version","1.8.6");
        logDetail.put("channel",JoystickChannelManager.getInstance().getWorkingChannel());
        logDetail.put("vehicleId", vehicleId);

        // 转Json对象数据结构
        JSONObject logDetailJsonObject = new JSONObject();
        // A failing put, such as a NaN or infinite number, ends the copy early, and the entries
        // already copied are still sent. A null value, like an unset vehicleId, removes its key
        // instead of storing it.
        try {
            for (Map.Entry<String, Object> entry : logDetail.entrySet()){
                logDetailJsonObject.put(entry.getKey(),entry.getValue());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        JoystickSls.sls(category, desc, logDetailJsonObject);
    }

    public static void log(LogCategoryEnum logCategoryEnum, String desc, String logDetail) {
        Map<String, Object> detailMap = new HashMap<>();
        detailMap.put("desc",logDetail);
        log(logCategoryEnum, desc,detailMap);
    }

    public static void log(LogCategoryEnum logCategoryEnum, String desc) {
        log(logCategoryEnum, desc,new HashMap<String, Object>());
    }

    public static void i(String pattern, Object... args) {
        Log.i(TAG, String.format(pattern, args));
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * A call with two plain strings binds to w(tag, msg) above rather than to this pattern form.
     */
    public static void w(String pattern, Object... args) {
        Log.w(TAG, String.format(pattern, args));
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
