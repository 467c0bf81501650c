/*
 * Holds printer settings parsed from an Orange configuration string in one static model and
 * answers feature and firmware questions from it. parseConfig has to run first; until a parse
 * succeeds the boolean checks return false, except isImagePrintEnable, which returns true.
 * Firmware lookups walk a per-vendor version list, compare each entry with the printer's reported
 * string through formatVersion and compareVersionSegments, and cache the URL of the first newer
 * entry in a static field per printer family. Every method hands off to the static $ipChange hook
 * when it holds an IpChange.
 */
package com.jaldedor.android.bluetooth.internal;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.bluetooth.printer.BTPPrinter;
import com.jaldedor.android.bluetooth.printer.HprtXNPrinter;
import com.jaldedor.android.bluetooth.printer.IXNPrinter;
import com.jaldedor.android.bluetooth.printer.ZKPrinter;
import com.jaldedor.android.bluetooth.util.PostPrinterUtil;
import com.jaldedor.android.common.model.IoTOrangeConfigModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.JsonUtil;

import java.util.Iterator;

public final class PrinterOrangeHandler {
    public static transient volatile IpChange $ipChange;
    /**
     * Written only by parseConfig and null until a parse succeeds, so every reader checks it and
     * its bluetooth part for null on each call.
     */
    private static IoTOrangeConfigModel configModel;

    /**
     * Cached firmware URLs per printer family, empty until a check finds a newer entry; nothing
     * here clears them, so later lookups return the cached URL without consulting the config
     * again. btpFirmwareUrl is public and non-final, so outside code can read or overwrite it.
     */
    public static String btpFirmwareUrl = "";
    private static String hmFirmwareUrl = "";
    private static String ccxFirmwareUrl = "";

    //解析orange配置
    public static void parseConfig(String orangeValue) {
        IpChange $ipChange = PrinterOrangeHandler.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f758f4a6", new Object[]{orangeValue});
        } else {
            // The raw value is logged before parsing, so it is on record even when parsing fails.
            XNLog.i("Bluetooth_OrangeConfig", orangeValue);
            try {
                // configModel is replaced before the expand printers are registered, so an
                // exception from registration still leaves the new model in place. An exception
                // from parsing is logged and keeps the previous model.
                configModel = JsonUtil.json2Object(orangeValue, IoTOrangeConfigModel.class);
                PostPrinterUtil.getInstance().registerExpandPrinters(configModel);
            } catch (Exception e) {
                XNLog.i("Bluetooth_OrangeConfig", "parseConfig error: " + e);
            }
        }

    }

    public static IoTOrangeConfigModel getConfigModel() {
        IpChange $ipChange = PrinterOrangeHandler.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (IoTOrangeConfigModel) $ipChange.ipc$dispatch("f783e45f", new Object[0]);
        }

        return configModel;
    }

    //检测强提醒机型列表
    public static boolean promptModelCheck(String deviceModel) {
        IpChange $ipChange = PrinterOrangeHandler.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("af943238", new Object[]{deviceModel})).booleanValue();
        } else if (configModel == null || configModel.bluetooth == null) {
            return false;
        } else {
            // Membership is decided by the list's contains, so only an entry equal to deviceModel
            // counts.
            return configModel.bluetooth.promptModelList == null ? false : configModel.bluetooth.promptModelList.contains(deviceModel);
        }
    }

    //获取最新固件文件地址
    public static String getNewestFirmwareUrl(IXNPrinter printer) {
        IpChange $ipChange = PrinterOrangeHandler.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("b2da6296", new Object[]{printer});
        }
        if (printer == null) {
            return "";
        } else if (printer instanceof HprtXNPrinter) {
            // A lookup runs only when nothing is cached; it uses the printer's getPrinterModel()
            // string, and when that is empty the field stays empty and "" is returned.
            if (TextUtils.isEmpty(hmFirmwareUrl)) {
                String version = printer.getPrinterModel();
                if (!TextUtils.isEmpty(version)) {
                    checkHMNewVersionExist(version);
                }
            }
            return hmFirmwareUrl;
        } else if (printer instanceof ZKPrinter) {
            if (TextUtils.isEmpty(ccxFirmwareUrl)) {
                String version = printer.getPrinterModel();
                if (!TextUtils.isEmpty(version)) {
                    checkCCXNewVersionExist(version);
                }
            }
            return ccxFirmwareUrl;
        } else if (printer instanceof BTPPrinter) {
            if (TextUtils.isEmpty(btpFirmwareUrl)) {
                String version = printer.getPrinterModel();
                if (!TextUtils.isEmpty(version)) {
                    checkBtpNewVersionExist(version);
                }
            }
            return btpFirmwareUrl;
        }

        // Any other IXNPrinter type gets "".
        return "";
    }


    /**
     * Walks hmList in order and stops at the first entry that compares newer than version, storing
     * its url. Example: "V1.2" against entries "1.1", "1.3", "2.0" skips 1.1, stops at 1.3 and
     * stores its URL, although 2.0 comes later. Entries with empty versions compare as 0 and are
     * skipped; when nothing is newer it returns false and the cache is unchanged.
     */
    public static boolean checkHMNewVersionExist(String version) {
        IpChange $ipChange = PrinterOrangeHandler.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("c7067c07", new Object[]{version})).booleanValue();
        } else if (configModel == null || configModel.bluetooth == null) {
            return false;
        } else if (configModel.bluetooth.hmList == null) {
            return false;
        } else {
            Iterator iterator = configModel.bluetooth.hmList.iterator();

            IoTOrangeConfigModel.Bluetooth.Version printVersion;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                printVersion = (IoTOrangeConfigModel.Bluetooth.Version) iterator.next();
            } while (compareFirmwareVersion(version, printVersion.version) <= 0);

            hmFirmwareUrl = printVersion.url;
            return true;
        }
    }


    /**
     * Same walk as the HM check, over ccxList, writing ccxFirmwareUrl.
     */
    public static boolean checkCCXNewVersionExist(String version) {
        IpChange $ipChange = PrinterOrangeHandler.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("ad1ca804", new Object[]{version})).booleanValue();
        } else if (configModel == null || configModel.bluetooth == null) {
            return false;
        } else if (configModel.bluetooth.ccxList == null) {
            return false;
        } else {
            Iterator iterator = configModel.bluetooth.ccxList.iterator();

            IoTOrangeConfigModel.Bluetooth.Version printVersion;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                printVersion = (IoTOrangeConfigModel.Bluetooth.Version) iterator.next();
            } while (compareFirmwareVersion(version, printVersion.version) <= 0);

            ccxFirmwareUrl = printVersion.url;
            return true;
        }
    }

    /**
     * Same walk again, over btpList, writing btpFirmwareUrl.
     */
    public static boolean checkBtpNewVersionExist(String version) {
        IpChange $ipChange = PrinterOrangeHandler.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("eeecb97e", new Object[]{version})).booleanValue();
        } else if (configModel == null || configModel.bluetooth == null) {
            return false;
        } else if (configModel.bluetooth.btpList == null) {
            return false;
        } else {
            Iterator iterator = configModel.bluetooth.btpList.iterator();

            IoTOrangeConfigModel.Bluetooth.Version printVersion;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                printVersion = (IoTOrangeConfigModel.Bluetooth.Version) iterator.next();
            } while (compareFirmwareVersion(version, printVersion.version) <= 0);

            btpFirmwareUrl = printVersion.url;
            return true;
        }
    }


    /**
     * Positive when newVersion is newer. Either string empty or null yields 0, which the firmware
     * checks treat as "not newer".
     */
    public static int compareFirmwareVersion(String oldVersion, String newVersion) {
        IpChange $ipChange = PrinterOrangeHandler.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("ec6b8106", new Object[]{oldVersion, newVersion})).intValue();
        } else if (!TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(newVersion)) {
            oldVersion = formatVersion(oldVersion);
            newVersion = formatVersion(newVersion);
            return compareVersionSegments(oldVersion, newVersion);
        } else {
            return 0;
        }
    }

    /**
     * Each test checks a prefix or suffix, but replace removes every occurrence in the string.
     * Example: " v1.2.3-XNpk " trims, loses "v", then "-XNpk", giving "1.2.3"; "Main Firmware:
     * FV2.0" becomes "2.0". trim runs first, so a null argument throws; compareFirmwareVersion
     * only passes non-empty strings.
     */
    public static String formatVersion(String oldVersion) {
        IpChange $ipChange = PrinterOrangeHandler.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("9f352ae", new Object[]{oldVersion});
        } else {
            oldVersion = oldVersion.trim();
            if (oldVersion.startsWith("V")) {
                oldVersion = oldVersion.replace("V", "");
            }
            if (oldVersion.startsWith("v")) {
                oldVersion = oldVersion.replace("v", "");
            }
            if (oldVersion.endsWith("-XNpk")) {
                oldVersion = oldVersion.replace("-XNpk", "");
            }
            if (oldVersion.startsWith("FV")) {
                oldVersion = oldVersion.replace("FV", "");
            }
            if (oldVersion.startsWith("Main Firmware: FV")) {
                oldVersion = oldVersion.replace("Main Firmware: FV", "");
            }

            return oldVersion;
        }
    }

    // 返回1表示newVersion较新,-1表示oldVersion较新,0表示相同
    private static int compareVersionSegments(String oldVersion, String newVersion) {
        IpChange $ipChange = PrinterOrangeHandler.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("d9378d6f", new Object[]{oldVersion, newVersion})).intValue();
        } else if (newVersion.equals(oldVersion)) {
            return 0;
        } else {
            // Dot-separated segments are compared pairwise with ParseUtils.parseInt, and the first
            // pair that differs decides.
            String[] newVersionArray = newVersion.split("\\.");
            String[] oldVersionArray = oldVersion.split("\\.");
            int idx = 0;
            int minLength = Math.min(newVersionArray.length, oldVersionArray.length);

            int diff;
            for (diff = 0; idx < minLength; ++idx) {
                diff = ParseUtils.parseInt(newVersionArray[idx]) - ParseUtils.parseInt(oldVersionArray[idx]);
                if (diff != 0) {
                    break;
                }
            }

            // Example: old "1.2" against new "1.10" gives 10 - 2 = 8, so 1; old "1.2.0" against
            // new "1.2" has equal common segments and a leftover "0", so 0.
            if (diff != 0) {
                return diff > 0 ? 1 : -1;
            } else {
                int i;
                // Only the longer array has leftover segments, so at most one of these loops runs,
                // and any positive leftover makes that side newer.
                for (i = idx; i < newVersionArray.length; ++i) {
                    if (ParseUtils.parseInt(newVersionArray[i]) > 0) {
                        return 1;
                    }
                }

                for (i = idx; i < oldVersionArray.length; ++i) {
                    if (ParseUtils.parseInt(oldVersionArray[i]) > 0) {
                        return -1;
                    }
                }

                return 0;
            }
        }
    }

    public static boolean isImagePrintEnable() {
        IpChange $ipChange = PrinterOrangeHandler.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("8d0de08a", new Object[0])).booleanValue();
        } else {
            // With no config loaded, image printing counts as enabled.
            return configModel != null && configModel.bluetooth != null ? configModel.bluetooth.imagePrintEnable : true;
        }
    }

    public static boolean isPrintDeviceScope() {
        IpChange $ipChange = PrinterOrangeHandler.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("483ef906", new Object[0])).booleanValue();
        } else {
            // With no config loaded, the device scope check is off.
            return configModel != null && configModel.bluetooth != null ? configModel.bluetooth.printerDeviceScope : false;
        }
    }

    public static boolean isImagePrintAutoSwitch() {
        IpChange $ipChange = PrinterOrangeHandler.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("55577eca", new Object[0])).booleanValue();
        } else if (!isImagePrintEnable()) {
            return false;
        } else {
            return configModel != null && configModel.bluetooth != null ? configModel.bluetooth.imagePrintAutoSwitch : false;
        }
    }
}
