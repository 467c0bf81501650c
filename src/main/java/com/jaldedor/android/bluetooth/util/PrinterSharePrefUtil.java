/*
 * Names and builds the keys for every printer setting and routes each read and write through the
 * PrinterSharePerf singleton. Some settings use one fixed key; others append a device type or MAC
 * to a prefix, so each printer type or unit keeps its own value. Each getter supplies the default
 * used when nothing was stored: 0, false, "", or a code taken from PrinterMode or PrinterTemplate.
 * Every method first checks the static $ipChange hook and, when it holds an IpChange, passes the
 * arguments to ipc$dispatch instead of touching storage.
 */
package com.jaldedor.android.bluetooth.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.bluetooth.internal.PrinterMode;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;

public class PrinterSharePrefUtil {
    public static transient volatile IpChange $ipChange;

    /**
     * Keys used as they are, with no suffix; the methods below add a device type or MAC to some of
     * them.
     */
    private static final String COLLECTION_PRINTER_MODE_KEY = "xn_collection_printer_mode";
    private static final String PRINTER_TEMPLATE_MODE_KEY = "xn_printer_template_mode";
    private static final String PRINTER_WORKED_KEY = "xn_printer_worked";
    private static final String TEMPLATE_PROTOCOL_AUTO_SWITCH_KEY = "xn_template_protocol_auto_switch";
    private static final String TEMPLATE_RFIDCODE_KEY = "template_rfidcode";
    private static final String TEMPLATE_AUTO_SWITCH_FLAG_KEY = "xn_template_protocol_auto_switch_flag";
    private static final String TEMPLATE_ENLARGE_PLUS_AUTO_SWITCH_KEY = "xn_template_enlarge_plus_auto_switch";
    private static final String TEMPLATE_SHELF_CODE_ENLARGE_ENABLE_KEY = "xn_template_shelf_code_enlarge_enable";

    private static final String PRINTER_FIRMWARE_UPDATE_RECORD_KEY = "xn_printer_firmware_update_record";
    private static final String PRINTER_FIRMWARE_UPDATE_PROMPT_KEY = "xn_printer_firmware_update_prompt";

    private static final String PRINTER_LAST_CONNECT_DEVICE_TYPE_KEY = "xn_printer_last_connect_device_type";

    /**
     * Stores an int under one fixed key shared by all device types, unlike the per-type
     * auto-switch booleans below.
     */
    public static void setTemplateAutoSwitchFlag(int flag) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f15c9051", new Object[]{flag});
        } else {
            PrinterSharePerf.getInstance().putInt(TEMPLATE_AUTO_SWITCH_FLAG_KEY, flag);
        }
    }

    /**
     * Returns 0 until setTemplateAutoSwitchFlag has stored something.
     */
    public static int getTemplateAutoSwitchFlag() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("83654ad9", new Object[0])).intValue();
        } else {
            return PrinterSharePerf.getInstance().getInt(TEMPLATE_AUTO_SWITCH_FLAG_KEY, 0);
        }
    }

    /**
     * Stores a long under one key for all printers; getPrinterFirmwareUpdatePrompt reads it back
     * with 0 as the default.
     */
    public static void setPrinterFirmwareUpdatePrompt(long time) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("662ac4bd", new Object[]{time});
        } else {
            PrinterSharePerf.getInstance().putLong(PRINTER_FIRMWARE_UPDATE_PROMPT_KEY, time);
        }
    }

    public static long getPrinterFirmwareUpdatePrompt() {

        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("154a5d67", new Object[0])).longValue() : PrinterSharePerf.getInstance().getLong(PRINTER_FIRMWARE_UPDATE_PROMPT_KEY, 0);
    }

    /**
     * The MAC is appended with no separator, so each printer address gets its own int entry. Java
     * string concatenation turns a null mac into the text "null" in the key.
     */
    public static void setPrinterFirmwareUpdateRecord(String mac, int updateVersion) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c3da96a5", new Object[]{mac, new Integer(updateVersion)});
        } else {
            PrinterSharePerf.getInstance().putInt(PRINTER_FIRMWARE_UPDATE_RECORD_KEY + mac, updateVersion);
        }
    }

    /**
     * Returns 0 for a MAC that has never been recorded; the key must be built exactly as in
     * setPrinterFirmwareUpdateRecord.
     */
    public static int getPrinterFirmwareUpdateRecord(String mac) {

        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("223aa39d", new Object[]{mac})).intValue() : PrinterSharePerf.getInstance().getInt(PRINTER_FIRMWARE_UPDATE_RECORD_KEY + mac, 0);
    }

    /**
     * Key is prefix + "_" + device type, e.g. type "T1" gives
     * "xn_template_shelf_code_enlarge_enable_T1".
     */
    public static void setTemplateShelfcodeEnlargeEnable(String connectDeviceType, boolean autoSwitched) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cd033089", new Object[]{connectDeviceType, new Boolean(autoSwitched)});
        } else {
            PrinterSharePerf.getInstance().putBoolean(TEMPLATE_SHELF_CODE_ENLARGE_ENABLE_KEY + "_" + connectDeviceType, autoSwitched);
        }
    }

    /**
     * Defaults to false, so a device type that was never set reads as disabled.
     */
    public static boolean isTemplateShelfcodeEnlargeEnable(String connectDeviceType) {

        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("edd7477", new Object[]{connectDeviceType})).booleanValue() : PrinterSharePerf.getInstance().getBoolean(TEMPLATE_SHELF_CODE_ENLARGE_ENABLE_KEY + "_" + connectDeviceType, false);
    }

    /**
     * Key gets both the device type and a fixed "_DEFAULT" suffix, e.g. type "T1" gives
     * "xn_template_protocol_auto_switch_T1_DEFAULT"; the getter below must build the same string.
     */
    public static void setTemplateProtocolAutoSwitch(String connectDeviceType, boolean autoSwitched) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("751d21ec", new Object[]{connectDeviceType, new Boolean(autoSwitched)});
        } else {
            PrinterSharePerf.getInstance().putBoolean(TEMPLATE_PROTOCOL_AUTO_SWITCH_KEY + "_" + connectDeviceType + "_" + "DEFAULT", autoSwitched);
        }
    }

    /**
     * False until setTemplateProtocolAutoSwitch has stored true for this exact device type.
     */
    public static boolean isTemplateProtocolAutoSwitched(String connectDeviceType) {

        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("e2cc9e53", new Object[]{connectDeviceType})).booleanValue() : PrinterSharePerf.getInstance().getBoolean(TEMPLATE_PROTOCOL_AUTO_SWITCH_KEY + "_" + connectDeviceType + "_" + "DEFAULT", false);
    }

    /**
     * Key ends in "_NEW" after the device type, e.g. "T1" gives
     * "xn_template_enlarge_plus_auto_switch_T1_NEW"; isTemplateEnlargePlusAutoSwitched must
     * rebuild the same string.
     */
    public static void setTemplateEnlargePlusAutoSwitch(String deviceType, boolean autoSwitched) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("80e676d0", new Object[]{deviceType, new Boolean(autoSwitched)});
        } else {
            PrinterSharePerf.getInstance().putBoolean(TEMPLATE_ENLARGE_PLUS_AUTO_SWITCH_KEY + "_" + deviceType + "_" + "NEW", autoSwitched);
        }
    }

    /**
     * The parameter name differs from the setter's, but the key is built the same way, so both
     * reach one entry.
     */
    public static boolean isTemplateEnlargePlusAutoSwitched(String connectDeviceType) {

        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("4d82f35f", new Object[]{connectDeviceType})).booleanValue() : PrinterSharePerf.getInstance().getBoolean(TEMPLATE_ENLARGE_PLUS_AUTO_SWITCH_KEY + "_" + connectDeviceType + "_" + "NEW", false);
    }

    /**
     * One global int, not kept per device type.
     */
    public static void setCollectionPrinterMode(int printerMode) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bbf6615f", new Object[]{new Integer(printerMode)});
        } else {
            PrinterSharePerf.getInstance().putInt(COLLECTION_PRINTER_MODE_KEY, printerMode);
        }
    }

    /**
     * With nothing stored, the default is the code of PrinterMode.PER.
     */
    public static int getCollectionPrinterMode() {

        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("ed87da3", new Object[0])).intValue() : PrinterSharePerf.getInstance().getInt(COLLECTION_PRINTER_MODE_KEY, PrinterMode.PER.getCode());
    }

    /**
     * Stored per device type under prefix + "_" + type.
     */
    public static void setPrinterTemplateMode(String connectDeviceType, int templateType) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("da25c03d", new Object[]{connectDeviceType, new Integer(templateType)});
        } else {
            PrinterSharePerf.getInstance().putInt(PRINTER_TEMPLATE_MODE_KEY + "_" + connectDeviceType, templateType);
        }
    }

    /**
     * Returns 0 when no template mode was saved for this device type.
     */
    public static int getPrinterTemplateMode(String connectDeviceType) {

        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("baaa3305", new Object[]{connectDeviceType})).intValue() : PrinterSharePerf.getInstance().getInt(PRINTER_TEMPLATE_MODE_KEY + "_" + connectDeviceType, 0);
    }

    /**
     * One global boolean; isPrinterWorked reads it back with false as the default.
     */
    public static void setPrinterWorked(boolean worked) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19a5a145", new Object[]{new Boolean(worked)});
        } else {
            PrinterSharePerf.getInstance().putBoolean(PRINTER_WORKED_KEY, worked);
        }
    }

    public static boolean isPrinterWorked() {

        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("21f57ab", new Object[0])).booleanValue() : PrinterSharePerf.getInstance().getBoolean(PRINTER_WORKED_KEY, false);
    }

    /**
     * Passing null removes the key through PrinterSharePerf.putString, so the getter then returns
     * "".
     */
    public static void setLastConnectDeviceType(String deviceType) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("76871d13", new Object[]{deviceType});
        } else {
            PrinterSharePerf.getInstance().putString(PRINTER_LAST_CONNECT_DEVICE_TYPE_KEY, deviceType);
        }
    }

    /**
     * Returns "" when no device type is stored or after it was cleared with null.
     */
    public static String getLastConnectDeviceType() {

        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("95aed62b", new Object[0]) : PrinterSharePerf.getInstance().getString(PRINTER_LAST_CONNECT_DEVICE_TYPE_KEY, "");
    }

    /**
     * One global int, not split by device type.
     */
    public static void setLastPrintRfidCodeTemplate(int templateType) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1be18f31", new Object[]{new Integer(templateType)});
        } else {
            PrinterSharePerf.getInstance().putInt(TEMPLATE_RFIDCODE_KEY, templateType);
        }
    }

    /**
     * With nothing stored, the default is the code of PrinterTemplate.NORMAL60x40.
     */
    public static int getLastPrintRfidCodeTemplate() {

        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("5450a791", new Object[0])).intValue() : PrinterSharePerf.getInstance().getInt(TEMPLATE_RFIDCODE_KEY, PrinterTemplate.NORMAL60x40.getCode());
    }
}
