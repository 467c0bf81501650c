/*
 * Works out the device's product from its model and maps it to a product code, a 2-character
 * product key and an Ark product code. Static defaults set through initDefaultProduct take
 * priority over detection in probeProductCode and probeProductKey, so they must be set before the
 * first probe to take effect. The probe methods log exceptions and return null.
 */
package com.milavan.wenger_base.identifier;

import android.os.Build;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_base.utils.SystemProperties;

public class DeviceTyper {

    private static final String TAG = "DeviceTyper";

    // 默认的产品标识
    private static String defaultProductKey;
    // 默认的产品编码
    private static String defaultProductCode;

    /**
     * An argument for which StringUtil.isNull holds leaves model detection in place for that
     * value.
     */
    public static void initDefaultProduct(String deviceProductCode, String deviceProductKey) {
        DeviceTyper.defaultProductCode = deviceProductCode;
        DeviceTyper.defaultProductKey = deviceProductKey;
    }

    public static String probeProductCode() {
        String productCode = null;
        try {
            // 支持客户端初始化默认 ProductCode
            if (!StringUtil.isNull(defaultProductCode)) {
                return defaultProductCode;
            }

            productCode = getProductCode();
        } catch (Exception e) {
            WLog.e(TAG, "probeProductCode error: " + e.getMessage());
        }
        return productCode;
    }

    public static String probeProductKey() {
        String productKey = null;
        try {
            // 支持客户端初始化默认 ProductKey
            if (!StringUtil.isNull(defaultProductKey)) {
                return defaultProductKey;
            }

            productKey = getProductKey();
        }catch (Exception e) {
            WLog.e(TAG, "getProductKey error: " + e.getMessage());
        }
        return productKey;
    }

    public static String probeArkProductCode() {
        String productCode = null;
        try {
            productCode = getArkProductCode(probeProductCode());
        } catch (Exception e) {
            WLog.e(TAG, "probeArkProductCode error: " + e.getMessage());
        }
        return productCode;
    }

    /**
     * Derives the code from the model on every call, so a default product code set through
     * initDefaultProduct does not change the key. Unknown codes give an empty key, which
     * genDeviceId rejects.
     */
    public static String getProductKey() {
        String productKey = "";
        String productCode = getProductCode();
        if (StringUtil.equals(productCode, "YIZHAN-GPY")) {
            productKey = "0j";
        } else if (StringUtil.equals(productCode, "EDGE-BOX")) {
            productKey = "0q";
        } else {
            WLog.e(TAG, "getProductKey failed, productCode: " + productCode);
        }

        return productKey;
    }

    public static String getProductCode() {
        String productCode = "";
        String deviceModel = getDeviceModel();
        WLog.d(TAG, "deviceModel: " + deviceModel);
        // Models S001 and S002 map to YIZHAN-GPY and CN1 maps to EDGE-BOX. Any other model leaves
        // an empty code.
        if (!StringUtil.equals(deviceModel, "S001") && !StringUtil.equals(deviceModel, "S002")) {
            if (StringUtil.equals(deviceModel, "CN1")) {
                productCode = "EDGE-BOX";
            } else {
                WLog.e(TAG, "getProductCode failed, deviceModel: " + deviceModel);
            }
        } else {
            productCode = "YIZHAN-GPY";
        }

        WLog.d(TAG, "productCode: " + productCode);
        return productCode;
    }

    // 产品编码为 YIZHAN-GPY 时使用设备型号作为 Ark ProductCode，否则直接使用产品编码
    public static String getArkProductCode(String productCode) {
        String arkProductCode;
        // Example: on an S002 device the Ark code is "S002", while on CN1 it is "EDGE-BOX".
        if (StringUtil.equals(productCode, "YIZHAN-GPY")) {
            arkProductCode = getDeviceModel();
        } else {
            arkProductCode = productCode;
        }
        WLog.d(TAG, "arkProductCode: " + arkProductCode + " productCode: " + productCode);
        return arkProductCode;
    }

    public static String getDeviceModel() {
        // The ROM code property overrides Build.MODEL only when it holds S001 or S002. Any other
        // value, or the empty default, falls through to Build.MODEL.
        String persistCode = SystemProperties.get("persist.milavan.rom.code", "");

        if (StringUtil.equals("S001", persistCode)) {
            return persistCode;
        } else if (StringUtil.equals("S002", persistCode)) {
            return persistCode;
        }

        String model = Build.MODEL;
        return model;
    }
}
