/*
 * Tracks one camera video playback session and forwards each step to IoTLog.SLS, covering URL
 * lookup, prepare, play, buffering, pause and stop. Callers start with begin, then use the URL
 * callbacks (tryGetUrl, getUrlSuccess or getUrlFailed), then the player callbacks. Most callbacks
 * overwrite status, while the timing fields collect the URL cost, the prepare cost and each
 * buffering interval. beginTime is passed as the trace id on every report, which ties the events
 * of one session together. reportQuality is reached through stop or a repeated begin; it sends the
 * collected timings and then clears them for the next session.
 */
package com.jaldedor.android.iot.helper;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.iot.util.IoTLog;

import java.util.HashMap;
import java.util.Map;

public class PlayerMonitor {
    /**
     * When an object is installed here, each method forwards its call to it through ipc$dispatch
     * with its arguments boxed, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private String ipcId;
    private String ipcChannel;
    private long beginTime;
    private String waybillNo;
    /**
     * Set to 0 by begin, 1 once the preparing event has been reported, and 2 once the success
     * event has been reported, so each of those two events is reported at most once per session.
     */
    private int playStage;

    /**
     * Holds one of the status constants below (1 to 12); reportQuality looks up its name as
     * statusNames[status - 1], so the value must stay inside that range.
     */
    private int status;
    /**
     * Counts tryGetUrl calls since the last URL result; getUrlSuccess and getUrlFailed report it
     * and reset it to 0.
     */
    private int retryCount;

    private long getUrlStartTime, getUrlCost;
    private long prepareStartTime, prepareCost;
    /**
     * Buffering intervals in milliseconds, keyed by their insertion index as a string; for
     * example, two stalls of 300 ms and 1200 ms give {"0": 300, "1": 1200}. The map is cleared
     * after each reportQuality.
     */
    private Map<String, Long> bufferMap;
    /**
     * preparing and buffering each mark an open interval whose start is held in prepareStartTime
     * or bufferStartTime, so a repeated start call does not move that start.
     */
    private boolean preparing = false, buffering;
    private long bufferStartTime;
    private boolean live;
    public String nvrDeviceType;
    // 品牌
    public String nvrManufacturer;

    /**
     * These values match the literal status numbers passed to IoTLog below, and their order must
     * stay in step with statusNames.
     */
    public final int beginStatus = 1;
    public final int retryGetUrlStatus = 2;
    public final int getVideoUrlStatus = 3;
    public final int startPlayVideoStatus = 4;
    public final int playSuccessStatus = 5;
    public final int getUrlFailStatus = 6;
    public final int playerErrorStatus = 7;
    public final int preparingStatus = 8;
    public final int bufferVideoStatus = 9;
    public final int bufferPauseStatus = 10;
    public final int pauseVideoStatus = 11;
    public final int playCompleteStatus = 12;


    /**
     * Indexed by status - 1, so BEGIN_TRACE belongs to status 1 and PLAY_COMPLETE to status 12.
     */
    private final String[] statusNames = {
            "BEGIN_TRACE","RETRY_GET_URL","GET_VIDEO_URL","START_PLAY_VIDEO","PLAY_SUCCESS",
            "GET_URL_FAIL","PLAYER_ERROR","PREPARING_VIDEO","BUFFER_VIDEO","BUFFER_PAUSE_VIDEO",
                    "PAUSE_VIDEO", "PLAY_COMPLETE"
    };


    public PlayerMonitor(String waybillNo, String ipcChannel, String ipcId, String nvrDeviceType, String nvrManufacturer) {
        this.waybillNo = waybillNo;
        this.ipcChannel = ipcChannel;
        this.ipcId = ipcId;
        this.nvrDeviceType = nvrDeviceType;
        this.nvrManufacturer = nvrManufacturer;
        // Starting at beginStatus lets the first begin skip the quality report, since no earlier
        // session has run.
        status = beginStatus;
        bufferMap = new HashMap<>();
    }

    public void begin(boolean live, int streamType) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5c190d17", new Object[]{this, live, new Integer(streamType)});
        } else {
            // A status other than beginStatus means an earlier session ran, so its open buffering
            // interval is recorded and its quality is reported before the state is reset.
            if (status != beginStatus){
                if((status==this.bufferVideoStatus||status==this.bufferPauseStatus)&&buffering){
                    //如果重新Begin，Buffering将结束
                    bufferMap.put(String.valueOf(bufferMap.size()),System.currentTimeMillis()-bufferStartTime);
                    buffering=false;
                }
                reportQuality();
            }
            status = beginStatus;
            beginTime = System.currentTimeMillis();
            // The URL lookup cost is measured from here, so getUrlCost spans every retry made
            // since begin.
            getUrlStartTime = beginTime;
            this.live=live;
            playStage=0;
            buffering=false;
            // streamType is a static field in IoTLog.SLS, so this value applies to later live
            // reports from any monitor until it is set again.
            IoTLog.SLS.setStreamType(streamType);
            IoTLog.SLS.reportIpcPlayResult(this.live,beginTime, waybillNo, ipcId, "video Begin", 1, "begin", "", nvrDeviceType, nvrManufacturer);
        }

    }

    public void tryGetUrl() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
        } else {
            retryCount++;
            IoTLog.SLS.reportIpcPlayResult(this.live,beginTime, waybillNo, ipcId, "try to get url", 2, "try", "", nvrDeviceType, nvrManufacturer);
        }

    }

    public void getUrlSuccess(String url) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f3a64c32", new Object[]{this, url});
        } else {
            status = getVideoUrlStatus;
            // Example: begin at t=1000 ms and success at t=3500 ms give a getUrlCost of 2500,
            // whatever retries happened in between.
            getUrlCost = System.currentTimeMillis() - getUrlStartTime;
            IoTLog.SLS.reportGetUrl(this.live,beginTime, waybillNo, ipcId, "success to get video url " + url, 3, "get", retryCount, getUrlCost, nvrDeviceType, nvrManufacturer);
            retryCount = 0;
        }

    }

    public void getUrlFailed(String url, String msg) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d9378d7c", new Object[]{this, url, msg});
        } else {
            status = getUrlFailStatus;
            getUrlCost = System.currentTimeMillis() - getUrlStartTime;
            IoTLog.SLS.reportGetUrl(this.live,beginTime, waybillNo, ipcId, "get url failed " + msg, 6, "failed", retryCount, getUrlCost, nvrDeviceType, nvrManufacturer);
            retryCount = 0;
        }

    }

    public void prepareVideo(String message) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3dd7e573", new Object[]{this, message});
        } else {
            status = preparingStatus;
            // Only the first prepareVideo call of an interval records the start, so repeated
            // prepare callbacks do not shorten the measured prepare time.
            if (!preparing) {
                prepareStartTime = System.currentTimeMillis();
                preparing = true;
            }
            if (playStage == 0) {
                IoTLog.SLS.reportIpcPlayResult(this.live,beginTime, waybillNo, ipcId, "start to prepare video" + message, 8, "preparing", "", nvrDeviceType, nvrManufacturer);
                playStage = 1;
            }
        }


    }

    public void startPlay(String message) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("88097eb4", new Object[]{this, message});
        } else {
            status = startPlayVideoStatus;
            IoTLog.SLS.reportIpcPlayResult(this.live,beginTime, waybillNo, ipcId, "start to play video" + message, 4, "startPlay", "", nvrDeviceType, nvrManufacturer);
        }

    }

    public void startBuffering(String message) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d23b17f5", new Object[]{this, message});
        } else {
            // Status is set on every call, but the interval start is recorded only when no
            // interval is open.
            status = bufferVideoStatus;
            if (!buffering) {
                bufferStartTime = System.currentTimeMillis();
                buffering = true;
            }
        }

    }

    public void pauseBuffering(String message) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("1c6cb136", new Object[]{this, message});
        } else {
            // Only the status changes; the buffering interval stays open, so time spent in this
            // state counts toward the buffer entry recorded later.
            status = bufferPauseStatus;
        }

    }

    public void playSuccess(String message) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("669e4a77", new Object[]{this, message});
        } else {
            status = playSuccessStatus;
            // Closes the prepare interval; the resulting prepareCost is what the success report
            // sends as timeOfRequestVideo.
            if (preparing) {
                prepareCost = System.currentTimeMillis()-prepareStartTime;
                preparing = false;
            }
            if (buffering) {
                bufferMap.put(String.valueOf(bufferMap.size()), System.currentTimeMillis() - bufferStartTime);
                buffering = false;
            }
            // Success is reported only if preparing was reported first in this session (playStage
            // 1), and only once.
            if (playStage == 1) {
                IoTLog.SLS.reportPlaySuccess(this.live,beginTime, waybillNo, ipcId, "success to play video " + message, 5, "success",prepareCost, nvrDeviceType, nvrManufacturer);
                playStage = 2;
            }
        }
    }

    public void pause() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
        } else {
            status = pauseVideoStatus;
            // Unlike stop, pause closes an open buffering interval whatever the current status is.
            if (buffering) {
                bufferMap.put(String.valueOf(bufferMap.size()), System.currentTimeMillis() - bufferStartTime);
                buffering = false;
            }
        }
    }

    public void playComplete(String message) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b0cfe3b8", new Object[]{this, message});
        } else {
            // Status is left unchanged here, so a later quality report names the state the player
            // was in before completion.
            IoTLog.SLS.reportIpcPlayResult(this.live,beginTime, waybillNo, ipcId, "play video complete" + message, playCompleteStatus, "complete", "", nvrDeviceType, nvrManufacturer);
        }
    }

    public void playerError(String code, String msg, String msg2) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("929ad046", new Object[]{this, code, msg, msg2});
        } else {
            status = playerErrorStatus;
            // The prepare time is captured here but not sent in the error report; it is carried
            // into the next reportQuality.
            if (preparing) {
                prepareCost = System.currentTimeMillis()-prepareStartTime;
                preparing = false;
            }
            IoTLog.SLS.reportIpcPlayerError(this.live,beginTime, waybillNo, ipcId, "PlayerError", 7, msg2, code, msg, nvrDeviceType, nvrManufacturer);
        }

    }

    public void stop() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5889b6a", new Object[]{this});
        } else {
            //退出之前要记录一下当前Buffering的
            if((status==this.bufferVideoStatus||status==this.bufferPauseStatus)&&buffering){
                bufferMap.put(String.valueOf(bufferMap.size()), System.currentTimeMillis() - bufferStartTime);
                buffering = false;
            }
            reportQuality();
        }
    }

    public void reportQuality() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("596b2eb", new Object[]{this});
        } else {
            // If preparation never finished, the cost runs up to the moment of this report.
            if (preparing) {
                prepareCost = System.currentTimeMillis()-prepareStartTime;
                preparing = false;
            }
            // No live flag is passed here, and IoTLog sends this record without streamType.
            IoTLog.SLS.reportVideoQualityResult(beginTime, waybillNo, ipcId, status, "report", statusNames[status - 1], prepareCost, bufferMap, nvrDeviceType, nvrManufacturer);
            // Resetting prepareCost and bufferMap keeps the next report from repeating this
            // session's timings; buffering is not touched here, so callers close it first, as stop
            // and begin do.
            prepareCost = 0;
            bufferMap.clear();
        }
    }
}
