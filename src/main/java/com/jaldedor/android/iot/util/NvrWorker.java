/*
 * Runs two timed LAN probes through NvrDetector, detectHikDevice and detectDahuaDevice. Each probe
 * result is parsed into a DetectNvrModel and logged as a report event. startDetect stops any
 * earlier probes and clears the shared reportedDevices set before starting new ones. As a result,
 * each device key is reported at most once per run. A parse failure or a repeat yields null, which
 * sendDetectReport ignores.
 */
package com.jaldedor.android.iot.util;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.iot.data.model.DetectNvrModel;
import com.jaldedor.iot.nvr.NvrDetector;
import com.jaldedor.iot.nvr.impl.DetectListener;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

public class NvrWorker {

    /**
     * These are the handles returned by the detector calls, kept so that the next startDetect can
     * stop the probes it started.
     */
    private static String hikDetectHandle;
    private static String dahuaDetectHandle;
    private static final String REPORT_DETECT_NVR_EVENT = "reportDetectNvr";
    private static Set<String> reportedDevices = new HashSet<>();

    public static void startDetect(){

        // Stopping first keeps old listeners from reporting into the set that is cleared just
        // below.
        if (hikDetectHandle != null) {
            NvrDetector.stopDetect(hikDetectHandle);
        }
        if (dahuaDetectHandle != null) {
            NvrDetector.stopDetect(dahuaDetectHandle);
        }
        reportedDevices.clear();

        // 海康探测
        hikDetectHandle = NvrDetector.detectHikDevice(10000L, new DetectListener<JSONObject>() {
            @Override
            public void onDetect(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                XNLog.i("NvrDetector", "HikDevice onResult:"  + jsonObject.toJSONString());
                // parseHikDevice returns null for a repeat or an unreadable result;
                // reportDetectedNvr passes that null on, and sendDetectReport drops it.
                reportDetectedNvr(parseHikDevice(jsonObject));
            }
        });

        // 大华探测
        dahuaDetectHandle = NvrDetector.detectDahuaDevice(10000L, new DetectListener<JSONObject>() {
            @Override
            public void onDetect(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                XNLog.i("NvrDetector", "DahuaDevice onResult:" + jsonObject.toJSONString());
                reportDetectedNvr(parseDahuaDevice(jsonObject));
            }
        });
    }

    public static DetectNvrModel parseHikDevice(JSONObject jsonObject) {
        return parseHikProbeMatch(jsonObject);
    }


    public static DetectNvrModel parseDahuaDevice(JSONObject jsonObject) {
        return parseDahuaDeviceInfo(jsonObject);
    }
    public static void reportDetectedNvr(DetectNvrModel nvrModel) {
        sendDetectReport(nvrModel);
    }

    private static DetectNvrModel parseHikProbeMatch(JSONObject jsonObject) {
        DetectNvrModel detectNvrModel = null;

        try {
                // Any exception while reading this nested structure, including a missing object,
                // is caught below and leaves the result null.
                JSONObject probeMatch = jsonObject.getJSONObject("ProbeMatch");
                String deviceType = probeMatch.getString("DeviceDescription");
                String sn = probeMatch.getString("DeviceSN");
                String ip = probeMatch.getString("IPv4Address");
                String port = probeMatch.getString("CommandPort");

                String key = ip + port + sn + port;
                if (!reportedDevices.contains(key)) {
                    reportedDevices.add(key);
                    // The third argument is "2" here and "1" in parseDahuaDeviceInfo, which sets
                    // the two probe sources apart in the report.
                    detectNvrModel = new DetectNvrModel(ip, port, "2", sn, deviceType);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return detectNvrModel;
    }

    private static DetectNvrModel parseDahuaDeviceInfo(JSONObject jsonObject) {
        DetectNvrModel detectNvrModel = null;
        try {

                // The IP sits one level deeper, under IPv4Address.IPAddress, unlike the flat Hik
                // fields.
                JSONObject deviceInfo = jsonObject.getJSONObject("params").getJSONObject("deviceInfo");
                String deviceType = deviceInfo.getString("DeviceType");
                String sn = deviceInfo.getString("SerialNo");
                String ip = deviceInfo.getJSONObject("IPv4Address").getString("IPAddress");
                String port = deviceInfo.getString("Port");

                String key = ip + port + sn + port;
                if(!reportedDevices.contains(key)){
                    reportedDevices.add(key);
                    detectNvrModel = new DetectNvrModel(ip, port, "1", sn, deviceType);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return detectNvrModel;
    }


    private static void sendDetectReport(DetectNvrModel nvrModel) {
        if (nvrModel == null) {
            return;
        }

        // This uses org.json rather than fastjson, because its put throws a checked JSONException.
        // If a put fails, the fields added so far are still logged.
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("ip", nvrModel.getIp());
            jsonObject.put("port", nvrModel.getPort());
            jsonObject.put("modelCode", nvrModel.getDeviceType());
            jsonObject.put("sn", nvrModel.getSerialNumber());
            jsonObject.put("manufacturer", nvrModel.getManufacturer());
            // Build.DEVICE and Build.MODEL identify the phone that ran the probe, not the NVR it
            // found.
            jsonObject.put("detectDevice", Build.DEVICE);
            jsonObject.put("detectDeviceModel", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XNLog.sls(REPORT_DETECT_NVR_EVENT, "手机和PDA探测NVR", jsonObject);
    }
}
