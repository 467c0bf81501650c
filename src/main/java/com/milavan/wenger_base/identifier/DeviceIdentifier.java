/*
 * Resolves a 26-character device identifier from three sources, tried in order. First is a
 * deviceToken field in the JSON device info file, then the raw text of the device token file, and
 * last an ID built from a 2-character product key plus the lowercased serial number, or the MAC
 * address when no serial is found. The getDeviceIdentifier and getDeviceAttribute entry points log
 * any exception and return null. The product key comes from DeviceTyper.probeProductKey unless the
 * caller passes one.
 */
package com.milavan.wenger_base.identifier;

import android.annotation.SuppressLint;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.DeviceUtil;
import com.milavan.wenger_base.utils.FileExternalStorage;
import com.milavan.wenger_base.utils.FileUtils;
import com.milavan.wenger_base.utils.StringUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DeviceIdentifier {

    private static final String TAG = "DeviceIdentifier";

    /**
     * 获取设备号，失败时返回 null
     */
    public static String getDeviceIdentifier() {
        String identifier = null;
        try {
            // With no argument the key comes from DeviceTyper, so a default set through
            // DeviceTyper.initDefaultProduct takes effect here.
            identifier = getDeviceId(DeviceTyper.probeProductKey());
        } catch (Exception e) {
            WLog.e(TAG, "getDeviceIdentifierSafe error: " + e.getMessage());
        }
        return identifier;
    }

    /**
     * 根据指定的产品标识获取设备号，失败时返回 null
     */
    public static String getDeviceIdentifier(String productKey) {
        String identifier = null;
        try {
            identifier = getDeviceId(productKey);
        } catch (Exception e) {
            WLog.e(TAG, "getDeviceIdentifierSafe error: " + e.getMessage());
        }
        return identifier;
    }

    public static Map<String, Object> getDeviceAttribute() {
        Map<String, Object> atts = null;
        try {
            atts = getDeviceAtts();
        } catch (Exception e) {
            WLog.e(TAG, "getDeviceIdentifierSafe error: " + e.getMessage());
        }
        return atts;
    }



    /**
     * Returns null when StringUtil.isNull holds for the file text, an empty map when reading or
     * parsing throws, and otherwise the parsed JSON object.
     */
    public static Map<String, Object> getDeviceAtts() {
        Map atts = null;
        try {
            String deviceInfoJson = FileUtils.readFromFile(FileExternalStorage.getDeviceInfoFilePath());
            if (!StringUtil.isNull(deviceInfoJson)) {
                atts = JSON.parseObject(deviceInfoJson, Map.class);
            }
        } catch (Exception e) {
            atts = new HashMap();
            WLog.e(TAG, "getLocalFileDeviceToken error: " + e.getMessage());
        }
        WLog.d(TAG, "getDeviceAtts atts: " + JSON.toJSONString(atts));
        return atts;
    }

    /**
     * Stored tokens win over a generated ID. The two files only need length 26, while a generated
     * ID must also start with productKey. Returns null when all three fail.
     */
    public static String getDeviceId(String productKey) {
        // 1、设备信息文件中的 deviceToken，如果不为空且长度为26则直接返回
        String orgDeviceToken = getLocalFileDeviceToken();
        if (isVaild(orgDeviceToken)) {
            WLog.i(TAG, "use localDeviceToken: \"" + orgDeviceToken + "\"");
            return orgDeviceToken;
        }

        // 2、设备标识文件中的 deviceToken，如果不为空且长度为26则直接返回
        String operationDeviceToken = getOperationDeviceToken();
        if (isVaild(operationDeviceToken)) {
            WLog.i(TAG, "use operationDeviceToken: \"" + operationDeviceToken + "\"");
            return operationDeviceToken;
        }

        // 3、由产品标识和设备SN生成一个 26 位字符的设备标识
        String genDeviceId = genDeviceId(productKey);
        if (isVaild(productKey, genDeviceId)) {
            WLog.i(TAG, "use genDeviceId: \"" + genDeviceId + "\"");
            return genDeviceId;
        }
        WLog.e(TAG, "getDeviceIdentifier failed!!!");
        return null;
    }

    /**
     * 获取本地文件中的设备唯一标识
     */
    public static String getLocalFileDeviceToken() {
        // A failed read or an empty file leaves the result as an empty string, which fails the
        // length check in getDeviceId.
        String orgDeviceToken = "";
        try {
            String deviceInfoJson = FileUtils.readFromFile(FileExternalStorage.getDeviceInfoFilePath());
            if (!StringUtil.isNull(deviceInfoJson)) {
                JSONObject jsonObject = JSON.parseObject(deviceInfoJson);
                orgDeviceToken = jsonObject.getString("deviceToken");
            }
        }catch (Exception e) {
            WLog.e(TAG, "getLocalFileDeviceToken error: " + e.getMessage());
        }
        return orgDeviceToken;
    }

    /**
     * 获取第三方运维平台的设备唯一标识
     */
    public static String getOperationDeviceToken() {
        String deviceToken = "";
        try {
            String deviceInfoJson = FileUtils.readFromFile(FileExternalStorage.getDeviceTokenFilePath());
            WLog.d(TAG, "getOperationDeviceToken deviceInfoJson: \"" + deviceInfoJson + "\"");
            if (!StringUtil.isNull(deviceInfoJson)) {
                // Line breaks are stripped so that a token file ending in a newline still passes
                // the length check: 26 characters plus "\n" is 27 before stripping and 26 after.
                deviceToken = deviceInfoJson.replaceAll("\n", "");
                deviceToken = deviceToken.replaceAll("\r", "");
            }
        }catch (Exception e) {
            WLog.e(TAG, "getOperationDeviceToken error: " + e.getMessage());
        }
        return deviceToken;
    }

    /**
     * 获取设备SN，获取不到时使用MAC地址
     */
    public static String getDeviceSNCode() {
        String snCode = getSerialNumber();
        WLog.i(TAG, "genDeviceId snCode: " + snCode);
        // The MAC address is used only when no serial number could be read; genDeviceId later
        // removes its colons.
        if (StringUtil.isNull(snCode)) {
            snCode = DeviceUtil.getDeviceMacAddress();
            WLog.i(TAG, "use mac address as snCode: " + snCode);
        }
        return snCode;
    }

    /**
     * 返回生成的设备硬件标识
     * @param productKey 产品标识
     */
    public static String genDeviceId(String productKey) {
        return genDeviceId(productKey, getDeviceSNCode());
    }

    /**
     * 返回生成的设备硬件标识
     * @param productKey 产品标识，长度为 2，生成一个长度为 26 位的字符串
     */
    private static String genDeviceId(String productKey, String snCode) {

        // Returns null for an empty serial or for a product key that is not exactly 2 characters,
        // since the result is meant to be 2 + 24 = 26 characters.
        if (StringUtil.isNull(snCode)) {
            return null;
        }

        if (StringUtil.isNull(productKey) || 2 != productKey.length()) {
            return null;
        }

        String deviceId;
        // Lowercasing and dropping colons turn a colon-separated MAC address into 12 lowercase hex
        // characters before the length is fitted.
        snCode = snCode.toLowerCase();
        if (snCode.contains(":")) {
            snCode = snCode.replace(":", "");
        }
        // 取最大长度为 24 设备唯一标识
        int maxLength = 24;
        // A serial longer than 24 characters keeps only its first 24. With key "0j", a
        // 30-character serial gives "0j" plus those 24 characters, 26 in total.
        if (maxLength < snCode.length()) {
            snCode = snCode.substring(0,  maxLength);
        }

        // Shorter values go through StringUtil.addZeroForNum with target length 24 before the key
        // is prepended. getDeviceId still rejects the result unless it comes out at 26 characters.
        if (snCode.length() < maxLength) {
            String s = StringUtil.addZeroForNum(snCode, maxLength);
            deviceId = productKey + s;
        } else {
            deviceId = productKey + snCode;
        }

        return deviceId;
    }

    /**
     * 判断设备标识是否合法，是否是26位的字符
     */
    private static boolean isVaild(String deviceId) {
        return !StringUtil.isNull(deviceId) && 26 == deviceId.length();
    }

    /**
     * 判断设备标识是否合法，且前两位与产品标识一致
     */
    private static boolean isVaild(String productKey, String deviceId) {
        boolean isLenVaild = !StringUtil.isNull(deviceId) && 26 == deviceId.length();
        if (!isLenVaild) {
            return false;
        }

        // 判断产品标识是否对应
        boolean isMatchedProductKey = StringUtil.equals(productKey, deviceId.substring(0, 2));
        return isMatchedProductKey;
    }

    /**
     * 获取设备SN
     */
    @SuppressLint("NewApi")
    public static String getSerialNumber() {

        String serialNumber = "";

        try {
            // P and later read the serial through the imported replacement of Build.getSerial.
            // N_MR1 through O_MR1 (SDK above N, below P) read Build.SERIAL. N and earlier call the
            // hidden SystemProperties.get for ro.serialno by reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                serialNumber = com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getSerial();
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                serialNumber = android.os.Build.SERIAL;
            } else {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method get = clazz.getMethod("get", String.class);
                serialNumber= (String) get.invoke(clazz, "ro.serialno");
            }
        } catch (Exception e) {
            WLog.e(TAG, "getSerialNumber error: " + e.getMessage());
            // Any exception resets the result to an empty string rather than null.
            serialNumber = "";
        }
        return serialNumber;
    }

}
