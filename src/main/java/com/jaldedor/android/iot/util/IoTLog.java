/*
 * Builds JSON records for camera video playback and device-log video, and hands them to XNLog.sls
 * under the uploadXNIotSkyViewVideo topic. Two builders share the work. buildStatusJson serves the
 * session reports; it stores traceId and status as strings and stamps the build time.
 * buildBaseJson serves the device-log reports; it carries the result, error code and message. Most
 * session reports go through sendLog, which picks a live or playback title and appends the shared
 * static stream type only for live streams. Each method prints and swallows JSONException, so a
 * record is still sent with whatever fields had been set.
 */
package com.jaldedor.android.iot.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.JSONUtils;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IoTLog {
    public static class SLS{
        /**
         * When installed, each method here forwards through ipc$dispatch and returns its result
         * instead of running its own body.
         */
        public static transient volatile IpChange $ipChange;
        /**
         * One value shared by all callers in the process; setStreamType writes it, and only
         * sendLog reads it, for live records.
         */
        private static int streamType;

        public static void setStreamType(int stream) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("12361000", new Object[]{new Integer(stream)});
            } else {
                streamType = stream;
            }
        }
        private static JSONObject buildBaseJson(long traceId,
                                         String waybillNo,
                                         String ipcId,
                                         String executeResult,
                                         String errorCode,
                                         String errorMsg,
                                         String nvrDeviceType,
                                         String nvrManufacturer) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (JSONObject) $ipChange.ipc$dispatch("2d99ee50", new Object[]{new Long(traceId), waybillNo, ipcId, executeResult, errorCode, errorMsg, nvrDeviceType, nvrManufacturer});
            } else {
                // executeResult is stored under result and errorMsg under description; traceId
                // stays numeric.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("traceId", traceId);
                    jsonObject.put("waybillNo", waybillNo);
                    jsonObject.put("ipcId", ipcId);
                    jsonObject.put("result", executeResult);
                    jsonObject.put("errorCode", errorCode);
                    jsonObject.put("description", errorMsg);
                    jsonObject.put("nvrDeviceType", nvrDeviceType);
                    jsonObject.put("nvrManufacturer", nvrManufacturer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject;
            }
        }

        private static JSONObject buildStatusJson(long traceId,
                                                  String ipcId,
                                                  String ipcChannel,
                                                  String description,
                                                  int status,
                                                  String executeResult,
                                                  String nvrDeviceType,
                                                  String nvrManufacturer) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (JSONObject) $ipChange.ipc$dispatch("e263d695", new Object[]{new Long(traceId), ipcId, ipcChannel, description, new Integer(status), executeResult, nvrDeviceType, nvrManufacturer});
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    // traceId and status are stored as strings here, unlike buildBaseJson, which
                    // keeps traceId numeric.
                    jsonObject.put("traceId", String.valueOf(traceId));
                    //设备异常，返回的ipcId可能为null
                    jsonObject.put("ipcId", ipcId);
                    jsonObject.put("ipcChannel", ipcChannel);
                    jsonObject.put("status", String.valueOf(status));
                    jsonObject.put("description", description);
                    jsonObject.put("result", executeResult);
                    //用于校准系统各机器时间
                    jsonObject.put("currentTime", System.currentTimeMillis());
                    jsonObject.put("nvrDeviceType", nvrDeviceType);
                    jsonObject.put("nvrManufacturer", nvrManufacturer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject;
            }
        }

        private static void sendLog(boolean isLive, JSONObject params){
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("ab1df9d2", new Object[]{new Boolean(isLive), params});
            } else {
                // Live and playback records share a topic and differ only in their title; only
                // live records get streamType, taken from the value setStreamType stored last.
                if(isLive){
                    try {
                        params.put("streamType", streamType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    XNLog.sls("uploadXNIotSkyViewVideo","云监控摄像头直播结果", params);
                }else{
                    XNLog.sls("uploadXNIotSkyViewVideo","云监控摄像头回放结果", params);
                }


            }
        }

        public static void reportIpcPlayResult(
                boolean isLive,
                long traceId,
                String waybillNo,
                String ipcId,
                String msg,
                int status,
                String executeResult,
                String code,
                String nvrDeviceType,
                String nvrManufacturer){
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("cbc306bd", new Object[]{new Boolean(isLive), new Long(traceId), waybillNo, ipcId, msg, new Integer(status), executeResult, code, nvrDeviceType, nvrManufacturer});
            } else {
                // The same status record as the other session reports, plus errorCode, which
                // PlayerMonitor's calls pass as an empty string.
                JSONObject jsonObject=buildStatusJson(traceId,waybillNo,ipcId,msg,status,executeResult,nvrDeviceType,nvrManufacturer);
                try {
                    jsonObject.put("errorCode", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendLog(isLive,jsonObject);
            }
        }

        public static void reportIpcPlayerError(
                boolean isLive,
                long traceId,
                String waybillNo,
                String ipcId,
                String description,
                int status,
                String executeResult,
                String code,
                String errorMsg,
                String nvrDeviceType,
                String nvrManufacturer){
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("828c3921", new Object[]{new Boolean(isLive), new Long(traceId), waybillNo, ipcId, description, new Integer(status), executeResult, code, errorMsg, nvrDeviceType, nvrManufacturer});
            } else {
                // errorCode and errorMsg are added on top of the status record; the description
                // argument fills description.
                JSONObject jsonObject=buildStatusJson(traceId,waybillNo,ipcId,description,status,executeResult,nvrDeviceType,nvrManufacturer);
                try {
                    jsonObject.put("errorCode", code);
                    jsonObject.put("errorMsg", errorMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendLog(isLive,jsonObject);
            }
        }

        public static void reportPlaySuccess(
                boolean isLive,
                long traceId,
                String waybillNo,
                String ipcId,
                String msg,
                int status,
                String executeResult,
                long params,
                String nvrDeviceType,
                String nvrManufacturer){
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("635ccd9b", new Object[]{new Boolean(isLive), new Long(traceId), waybillNo, ipcId, msg, new Integer(status), executeResult, new Long(params), nvrDeviceType, nvrManufacturer});
            } else {
                JSONObject jsonObject=buildStatusJson(traceId,waybillNo,ipcId,msg,status,executeResult,nvrDeviceType,nvrManufacturer);
                try {
                    // The duration is stored as a string; PlayerMonitor passes its prepare cost in
                    // milliseconds here.
                    jsonObject.put("timeOfRequestVideo", String.valueOf(params));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendLog(isLive,jsonObject);
            }
        }

        public static void reportGetUrl(
                boolean isLive,
                long traceId,
                String waybillNo,
                String ipcId,
                String msg,
                int status,
                String executeResult,
                int numOfTry, //尝试次数
                long timeOfGetUrl,//获取url耗时
                String nvrDeviceType,
                String nvrManufacturer
        ){
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("58a2c060", new Object[]{new Boolean(isLive), new Long(traceId), waybillNo, ipcId, msg, new Integer(status), executeResult, new Integer(numOfTry), new Long(timeOfGetUrl), nvrDeviceType, nvrManufacturer});
            } else {
                // numOfTry and timeOfGetUrl are stored as strings here, while the device-log
                // overload below stores them as numbers.
                JSONObject jsonObject=buildStatusJson(traceId,waybillNo,ipcId,msg,status,executeResult,nvrDeviceType,nvrManufacturer);
                try {
                    jsonObject.put("numOfTry", String.valueOf(numOfTry));
                    jsonObject.put("timeOfGetUrl", String.valueOf(timeOfGetUrl));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendLog(isLive,jsonObject);
            }
        }

        public static void reportVideoQualityResult(
                long traceId,
                String waybillNo,
                String ipcId,
                int status,
                String executeResult,
                String msg,

                long requestTime,


                Map<String, Long> bufferMap,
                String nvrDeviceType,
                String nvrManufacturer
        ){
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("c95df5b0", new Object[]{new Long(traceId), waybillNo, ipcId, new Integer(status), executeResult, msg, new Long(requestTime), bufferMap, nvrDeviceType, nvrManufacturer});
            } else {
                // This record is not routed through sendLog, so it carries no streamType and uses
                // one title whether the stream is live or not.
                JSONObject jsonObject=buildStatusJson(traceId,waybillNo,ipcId,msg,status,executeResult,nvrDeviceType,nvrManufacturer) ;
                try {
                    jsonObject.put("requestTime", requestTime);
                    // With a null map, the org.json put removes the key, so the record has no
                    // bufferMap field; otherwise the map becomes a nested JSON object.
                    jsonObject.put("bufferMap", bufferMap == null ? null : JSONUtils.toJsonObject(bufferMap));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                XNLog.sls("uploadXNIotSkyViewVideo","云监控摄像头播放结果", jsonObject);

            }
        }
        public static void uploadDeviceLogVideo(
                long traceId,
                String waybillNo,
                String serialNumber,
                String executeResult,
                String errorCode,
                String errorMsg,
                String nvrDeviceType,
                String nvrManufacturer) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("ff973f35", new Object[]{new Long(traceId), waybillNo, serialNumber, executeResult, errorCode, errorMsg, nvrDeviceType, nvrManufacturer});
            } else {
                // Device-log records are sent directly with one fixed title, without the live or
                // playback split and without streamType.
                JSONObject jsonObject = buildBaseJson(traceId,waybillNo,serialNumber,executeResult,errorCode,errorMsg,nvrDeviceType,nvrManufacturer);
                XNLog.sls("uploadXNIotSkyViewVideo","设备日志视频播放", jsonObject);

            }
        }

        public static void reportGetUrl(
                long traceId,
                String waybillNo,
                String serialNumber,
                String executeResult,
                String errorCode,
                String errorMsg,
                int cycleNum,
                long timeOfGetUrl,
                String nvrDeviceType,
                String nvrManufacturer) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("d74309d7", new Object[]{new Long(traceId), waybillNo, serialNumber, executeResult, errorCode, errorMsg, new Integer(cycleNum), new Long(timeOfGetUrl), nvrDeviceType, nvrManufacturer});
            } else {
                // The same record as uploadDeviceLogVideo, plus the try count and the lookup time
                // stored as numbers.
                JSONObject jsonObject = buildBaseJson(traceId,waybillNo,serialNumber,executeResult,errorCode,errorMsg,nvrDeviceType,nvrManufacturer);
                try {
                    jsonObject.put("numOfTry", cycleNum);
                    jsonObject.put("timeOfGetUrl", timeOfGetUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                XNLog.sls("uploadXNIotSkyViewVideo","设备日志视频播放", jsonObject);

            }
        }

        public static void reportPlayResult(
                long traceId,
                String waybillNo,
                String serialNumber,
                String executeResult,
                String errorCode,
                String errorMsg,
                long timeOfRequestVideo,
                String nvrDeviceType,
                String nvrManufacturer) {

            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("e5912cae", new Object[]{new Long(traceId), waybillNo, serialNumber, executeResult, errorCode, errorMsg, new Long(timeOfRequestVideo), nvrDeviceType, nvrManufacturer});
            } else {
                // Adds the request duration as a number to the base record.
                JSONObject base=buildBaseJson(traceId,waybillNo,serialNumber,executeResult,errorCode,errorMsg,nvrDeviceType,nvrManufacturer);
                try {
                    base.put("timeOfRequestVideo", timeOfRequestVideo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                XNLog.sls("uploadXNIotSkyViewVideo","设备日志视频播放", base);
            }
        }

        public static void uploadDeviceLogVideoQuality(long traceId, String waybillNo, String serialNumber, final long requestVideoTime, String code, String description, Map<String, Long> map, String nvrDeviceType, String nvrManufacturer) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("d9bcdd61", new Object[]{new Long(traceId), waybillNo, serialNumber, new Long(requestVideoTime), code, description, map, nvrDeviceType, nvrManufacturer});
            } else {
                // Built by hand rather than with buildBaseJson: it has requestVideoTime and
                // bufferMap, takes result from code, and has no errorCode key.
                JSONObject base = new JSONObject();
                try {
                    base.put("traceId", traceId);
                    base.put("waybillNo", waybillNo);
                    base.put("ipcId", serialNumber);
                    base.put("requestVideoTime", requestVideoTime);
                    base.put("result", code);
                    base.put("description", description);
                    base.put("bufferMap", JSONUtils.toJsonObject(map));
                    base.put("nvrDeviceType", nvrDeviceType);
                    base.put("nvrManufacturer", nvrManufacturer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                XNLog.sls("uploadXNIotSkyViewVideo","设备日志视频播放", base);

            }
        }
    }
}
