/*
 * Builds one JSON object per printing event and passes it to XNLog.sls with an event key from the
 * constants below and a short message, so each print, firmware or device report lands under its
 * own log topic. Every public method first reads the shared static $ipChange hook: when it holds
 * an IpChange, the call and its arguments go to ipc$dispatch under a fixed key and nothing is
 * built locally. Otherwise the method fills the JSON fields, prints and swallows any
 * JSONException, and still sends the partly filled object. Only uploadPrintResult uses
 * isThirdPrinterTimeout and the Orange filter switch to decide whether a result is sent and under
 * which key.
 */
package com.jaldedor.android.bluetooth.internal;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.bluetooth.template.TemplateLoader;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.printer.PrinterCode;
import com.jaldedor.android.common.printer.PrinterModel;
import com.jaldedor.android.common.tlog.XNLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 打印相关SLS
 */
public class PrinterLog {

    /**
     * Static nested holder for the reporting methods; it keeps no instance state, so every method
     * is called as PrinterLog.SLS.method(...).
     */
    public static class SLS {

        /**
         * Redirect hook shared by all methods of this class; it starts out null, so the local
         * bodies run until an IpChange is assigned, and volatile makes that assignment visible to
         * every thread at once.
         */
        public static transient volatile IpChange $ipChange;

        /**
         * Event keys passed as the first XNLog.sls argument; each method uses exactly one of them,
         * except uploadPrintResult, which picks between BLUETOOTH_PRINT_RESULT and
         * DEVICE_PRINT_TIMEOUT.
         */
        private static final String COLLECT_BLUETOOTH_PRINT = "collectBluetoothPrint"; // 上报蓝牙打印相关参数
        private static final String BLUETOOTH_PRINT_RESULT = "bluetoothPrintResult"; // 上报打印结果
        private static final String DEVICE_PRINT_TIMEOUT = "bluetoothDevicePrintTimeOut"; // 非标品打印超时回执统计
        private static final String BLUETOOTH_PRINT_DEVICE = "bluetoothPrintDevice"; // 上报蓝牙设备信息
        private static final String PRINTER_TEMPLATE_SWITCH = "printerTemplateSwitch"; // 上报选择的打印模版

        private static final String PRINTER_CONNECT_DEVICE_SN = "printerConnectDeviceSn"; // 上报打印机连接设备sn号
        private static final String PRINTER_CONNECT_DEVICE_VERSION = "printerConnectDeviceVersion"; // 打印机连接设备固件版本
        private static final String PRINTER_UPDATE_FILE_DOWNLOAD = "printerUpdateFileDownload"; // 打印机固件下载结果
        private static final String PRINTER_UPDATE_RESULT = "printerUpdateResult"; // 打印机固件升级结果
        private static final String PRINTER_CPCL_COMMAND = "printerCpclCommand"; // CPCL面单打印埋点
        private static final String EXECUTE_PRINT_IMAGE = "executePrintImage"; // 寄件码打印埋点
        private static final String ORANGE_EXPAND_PRINTER = "orangeExpandPrinter"; // orange拓展电子面单打印机
        private static final String PRINTER_OUT_OF_AREA_EVENT = "printerOutOfAreaEvent"; // 打印机设备超出管控范围


        /**
         * @param deviceType 设备类型
         * @param deviceSN   设备SN编码
         */
        public static void reportPrinterOutOfAreaEvent(String deviceType, String deviceSN) {
            IpChange $ipChange = PrinterLog.SLS.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("a6418fc9", new Object[]{deviceType, deviceSN});
            } else {
                // With org.json a null value removes the key instead of storing null, so a null SN
                // simply leaves "deviceSN" out of the event.
                JSONObject json = new JSONObject();
                try {
                    json.put("deviceType", deviceType);
                    json.put("deviceSN", deviceSN);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                XNLog.sls(PRINTER_OUT_OF_AREA_EVENT, "打印机设备超出管控范围", json);
            }
        }

        /**
         * Reports one CPCL waybill print attempt; result is stored as a JSON boolean under
         * "success" and mode under "printerStatus".
         */
        public static void reportCpclCommandEvent(BluetoothDevice bluetoothDevice,
                                                  String content,
                                                  String deviceModel,
                                                  boolean result,
                                                  int mode) {
            IpChange $ipChange = PrinterLog.SLS.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("73e94941", new Object[]{bluetoothDevice, content, deviceModel, new Boolean(result), new Integer(mode)});
            } else {
                JSONObject json = new JSONObject();
                try {
                    json.put("success", result);
                    // A null device is reported with an empty name rather than skipped, so the
                    // event is sent even when no device is known.
                    json.put("deviceName", (null == bluetoothDevice ? "" : bluetoothDevice.getName()));
                    json.put("deviceModel", deviceModel);
                    json.put("content", content);
                    json.put("printerStatus", mode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                XNLog.sls(PRINTER_CPCL_COMMAND, "蓝牙打印机执行CPCL面单打印", json);
            }
        }

        /**
         * Same shape as the CPCL report, but stores the image URL under "url" and has no status
         * field.
         */
        public static void reportPrintImageEvent(BluetoothDevice bluetoothDevice,
                                                 String imageUrl,
                                                 boolean result,
                                                 String deviceModel) {
            IpChange $ipChange = PrinterLog.SLS.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("329a3175", new Object[]{bluetoothDevice, imageUrl, new Boolean(result), deviceModel});
            } else {
                JSONObject json = new JSONObject();
                try {
                    json.put("success", result);
                    json.put("deviceName", (null == bluetoothDevice ? "" : bluetoothDevice.getName()));
                    json.put("deviceModel", deviceModel);
                    json.put("url", imageUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                XNLog.sls(EXECUTE_PRINT_IMAGE, "蓝牙打印机执行寄件码打印", json);
            }
        }

        public static void reportUpdateFileDownloadEvent(boolean success, String msg) { //打印机固件升级文件下载结果
            IpChange $ipChange = PrinterLog.SLS.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("1a413a5e", new Object[]{new Boolean(success), msg});
            } else {
                JSONObject json = new JSONObject();
                try {
                    // Success goes in as the string "success" or "fail", unlike the JSON boolean
                    // in the print events, so queries on this topic must match strings.
                    json.put("success", (success ? "success" : "fail"));
                    json.put("downloadMsg", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                XNLog.sls(PRINTER_UPDATE_FILE_DOWNLOAD, "蓝牙打印机固件下载结果", json);
            }
        }

        public static void reportDeviceUpdateResultEvent(String deviceModel, boolean result, String msg) { //打印机固件升级结果
            IpChange $ipChange = PrinterLog.SLS.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("5c077443", new Object[]{deviceModel, new Boolean(result), msg});
            } else {
                JSONObject json = new JSONObject();
                try {
                    json.put("deviceModel", deviceModel);
                    json.put("success", (result ? "success" : "fail"));
                    // The caller's msg is stored under "filePath", whatever it contains.
                    json.put("filePath", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                XNLog.sls(PRINTER_UPDATE_RESULT, "蓝牙打印机固件升级结果", json);
            }
        }


        public static void uploadPrinterTemplateSwitchEvent(PrinterTemplate template, String station, String sceneName) { //上报模板信息内容
            IpChange $ipChange = PrinterLog.SLS.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("f3f91011", new Object[]{template, station, sceneName});
            } else {
                // Empty or null station and scene become "unknown"; the normalised sceneName is
                // also the message given to XNLog.sls. template is read without a null check, so
                // callers must pass one.
                if (TextUtils.isEmpty(station)) {
                    station = "unknown";
                }
                if (TextUtils.isEmpty(sceneName)) {
                    sceneName = "unknown";
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("template", template.getTitle());
                    json.put("station", station);
                    json.put("scene", sceneName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                XNLog.sls(PRINTER_TEMPLATE_SWITCH, sceneName, json);
            }

        }

        /**
         * 上报打印请求参数
         */
        public static void uploadPrintEvent(BluetoothDevice bluetoothDevice,
                                            PrinterTemplate template,
                                            PrinterModel model, String sceneName) {
            IpChange $ipChange = PrinterLog.SLS.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("4aa03fa6", new Object[]{bluetoothDevice, template, model, sceneName});
            } else {
                JSONObject json = new JSONObject();
                try {
                    // template is dereferenced unchecked here as well; model and device are
                    // optional and their fields are only added when present.
                    json.put("template", template.getTitle());
                    json.put("templateCode", template.getCode());
                    json.put("scene", sceneName);
                    if (null != model) {
                        json.put("waybillNo", model.getBarcode());
                        json.put("pickUpCode", model.getShelfCode());
                        json.put("guoguoLabel", model.getGuoguoLabel());
                        json.put("taoteLabel", model.getTaoteLabel());
                    }
                    // The ad code is attached only for the two 60x40 promotional templates and
                    // only when TemplateLoader holds a non-empty cached code; the getter is called
                    // once to test and once to store.
                    if ((template == PrinterTemplate.PROMOTE60x40 || template == PrinterTemplate.PROMOTE_ENLARGE_60x40) && !TextUtils.isEmpty(TemplateLoader.getIns().getCachedAdCode())) {
                        json.put("adCode", TemplateLoader.getIns().getCachedAdCode());
                    }
                    if (null != bluetoothDevice) {
                        // The device is flattened into a single string of the form
                        // "name:<name>#address:<address>".
                        json.put("printerDevice", "name:" + bluetoothDevice.getName() + "#address:" + bluetoothDevice.getAddress());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //打印请求上报
                XNLog.sls(COLLECT_BLUETOOTH_PRINT, sceneName, json);
            }
        }

        /**
         * 上报打印结果
         */
        public static void uploadPrintResult(PrinterTemplate template, String printerDevice, String printId, PrinterModel model, String code, String msg, String sceneName) {
            IpChange $ipChange = PrinterLog.SLS.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("6fe813e7", new Object[]{template, printerDevice, printId, model, code, msg, sceneName});
            } else {
                // The timeout test runs before any JSON is built because a timeout that the Orange
                // switch filters is written only to the local info log and never reaches SLS.
                boolean isPrinterTimeout = isThirdPrinterTimeout(printerDevice, code);
                //过滤非标品sls
                if (isPrinterTimeout && OrangeConfigHelper.isFilterThirdPrinterSls()) {
                    XNLog.i("XN_Printer", "过滤非标品sls >>>PrintName:" + printerDevice + ":code=" + code + ",场景=" + sceneName);
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("template", template.getTitle());
                        json.put("templateCode", template.getCode());
                        json.put("printerDevice", printerDevice);
                        if (null != model) {
                            json.put("waybillNo", model.getBarcode());
                            json.put("pickUpCode", model.getShelfCode()); //提货码
                            json.put("guoguoLabel", model.getGuoguoLabel());
                            json.put("taoteLabel", model.getTaoteLabel());
                        }
                        // Unlike uploadPrintEvent, the result event also carries printId, the
                        // error code and message, and the device as the caller's plain string.
                        json.put("printId", printId);
                        if ((template == PrinterTemplate.PROMOTE60x40 || template == PrinterTemplate.PROMOTE_ENLARGE_60x40) && !TextUtils.isEmpty(TemplateLoader.getIns().getCachedAdCode())) {
                            json.put("adCode", TemplateLoader.getIns().getCachedAdCode());
                        }
                        json.put("scene", sceneName);
                        json.put("errorCode", code);
                        json.put("errorMsg", msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Unfiltered timeouts go to DEVICE_PRINT_TIMEOUT with the same fields instead
                    // of the normal result topic.
                    if (isPrinterTimeout) {
                        //打印超时上报
                        XNLog.sls(DEVICE_PRINT_TIMEOUT, "打印回执超时", json);
                    } else {
                        XNLog.sls(BLUETOOTH_PRINT_RESULT, "蓝牙打印结果", json);
                    }
                }
            }
        }

        /**
         * True only when the device string contains one of the two model names and code equals
         * THIRD_PRINTER_TIMEOUT's numeric code turned into a string by appending "". Example:
         * "HM-A300-01" with that code gives true; the same code from any other printer, or a null
         * or empty device string, gives false.
         */
        private static boolean isThirdPrinterTimeout(String printerDevice, String code) {
            IpChange $ipChange = PrinterLog.SLS.$ipChange;
            if ($ipChange instanceof IpChange) {
                return ((Boolean) $ipChange.ipc$dispatch("d9378d80", new Object[]{printerDevice, code})).booleanValue();
            }
            if (TextUtils.isEmpty(printerDevice)) {
                return false;
            }
            if (printerDevice.contains("HM-A300") || printerDevice.contains("PDD-XN-520")) {
                return TextUtils.equals(PrinterCode.THIRD_PRINTER_TIMEOUT.getCode() + "", code);
            }
            return false;
        }

        public static void uploadPrinterDevice(BluetoothDevice device) {
            IpChange $ipChange = PrinterLog.SLS.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("2b5061c8", new Object[]{device});
            } else {
                // A null device sends nothing at all, whereas the print events still log with
                // empty device data.
                if (null == device) {
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("deviceName", device.getName());
                    json.put("deviceAddress", device.getAddress());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                XNLog.sls(BLUETOOTH_PRINT_DEVICE, "蓝牙打印机连接信息", json);
            }

        }

        public static void uploadConnectDeviceSN(String deviceName, String sn) {
            IpChange $ipChange = PrinterLog.SLS.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("60cc4615", new Object[]{deviceName, sn});
            } else {
                JSONObject json = new JSONObject();
                try {
                    json.put("deviceName", deviceName);
                    json.put("snCode", sn);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                XNLog.sls(PRINTER_CONNECT_DEVICE_SN, "打印机连接设备SN号", json);
            }

        }


        public static void reportConnectDeviceVersion(String deviceName, String version) {
            IpChange $ipChange = PrinterLog.SLS.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("ef437a47", new Object[]{deviceName, version});
            } else {
                JSONObject json = new JSONObject();
                try {
                    // The name argument is stored under "deviceModel", not "deviceName".
                    json.put("deviceModel", deviceName);
                    json.put("firmwareVersion", version);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                XNLog.sls(PRINTER_CONNECT_DEVICE_VERSION, "打印机连接设备固件版本", json);
            }

        }

        public static void reportExpandPrinter(JSONObject printers) {
            IpChange $ipChange = PrinterLog.SLS.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("fac675cb", new Object[]{printers});
            } else {
                JSONObject json = new JSONObject();
                try {
                    // The caller's object is nested whole under "printers"; a null argument drops
                    // the key, and an empty object is still sent.
                    json.put("printers", printers);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //打印机拓展
                XNLog.sls(ORANGE_EXPAND_PRINTER, "orange拓展电子面单打印机", json);
            }

        }
    }
}
