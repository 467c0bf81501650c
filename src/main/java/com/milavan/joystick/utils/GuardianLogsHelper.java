/*
 * Logs a guardian status event whenever the obstacle list, the guardian list or the operator
 * direction changes, keeping the last seen values in static fields shared by both entry points.
 * onDataChanged and onDirectionChanged each compare their input with the stored state, and
 * onChanged logs all three current values together.
 */
package com.milavan.joystick.utils;

import com.milavan.joystick.enums.LogCategoryEnum;
import com.milavan.joystick.log.JoystickLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class GuardianLogsHelper {
    private static JSONArray sGuardianStatus = new JSONArray();
    private static JSONArray sObstacleStatus = new JSONArray();
    private static boolean sOperatorFaceToCar = false;

    public static void onDataChanged(JSONArray obstacleStatus, JSONArray guardianStatus) {
        // When neither array differs, the stored arrays are not replaced, so later events still
        // carry the earlier instances even if other fields in the new ones differ.
        if (notEquals(sGuardianStatus, guardianStatus) || notEquals(sObstacleStatus, obstacleStatus)) {
            sGuardianStatus = guardianStatus;
            sObstacleStatus = obstacleStatus;
            onChanged();
        }
    }

    public static void onDirectionChanged(boolean isOperatorFaceToCar) {
        if (sOperatorFaceToCar != isOperatorFaceToCar) {
            sOperatorFaceToCar = isOperatorFaceToCar;
            onChanged();
        }
    }

    private static void onChanged() {
        Map<String, Object> params = new HashMap<>();
        params.put("guardian_status", sGuardianStatus);
        params.put("obstacle_status", sObstacleStatus);
        params.put("operator_face_to_car", sOperatorFaceToCar);
        JoystickLogger.log(LogCategoryEnum.JOYSTICK_OPERATE, "guardian_status_changed", params);
    }

    /**
     * Compares the sets of first strings of the inner arrays, ignoring order, duplicates and other
     * fields: [["a",1],["b",2]] and [["b",9],["a",1]] count as equal. Any error, such as a null
     * array or a non-array element, falls back to comparing the full JSON text, with null written
     * as "null".
     */
    private static boolean notEquals(JSONArray jsonArray1, JSONArray jsonArray2) {
        String data1 = jsonArray1 == null ? "null" : jsonArray1.toString();
        String data2 = jsonArray2 == null ? "null" : jsonArray2.toString();
        try {
            Set<String> set1 = new HashSet<>();
            Set<String> set2 = new HashSet<>();
            for (int i = 0; i < jsonArray1.length(); i++) {
                set1.add(jsonArray1.getJSONArray(i).getString(0));
            }
            for (int i = 0; i < jsonArray2.length(); i++) {
                set2.add(jsonArray2.getJSONArray(i).getString(0));
            }
            return !set1.equals(set2);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return !data1.equals(data2);
        }
    }
}
