/*
 * Serializable snapshot of call statistics: bit rates, byte totals, duration, CPU usage, audio
 * packet counts, loss rates and round-trip time. It is converted to and from JSON through
 * JSONUtils. All fields are public primitives, so an unfilled instance reports zeros.
 */
package com.dorsarix.rtc.model;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;

import java.io.Serializable;

import org.json.JSONObject;

public class StatisticModel implements Jsoner, Serializable {
    public long sentBitRate;//发送码流
    public long receivedBitRate;//接收码流
    public long sentBytes;// 发送总字节
    public long rcvdBytes;// 接收总字节
    public long callDuration;// 通话时长

    public float cpuUsage;// 程序cpu
    public float systemCpuUsage;// 系统cpu

    /**
     * The loss and expected counts are stored independently of the loss-rate fields below. Nothing
     * in this class derives one from the other.
     */
    public long audioSentLossPkts;//发送音频丢包个数
    public long audioReceivedLossPkts;//接收音频丢包个数
    public long audioSentExpectedPkts;//发送音频包个数
    public long audioReceivedExpectedPkts;//接收音频包个数

    public long audioRtt;//音频rtt
    /**
     * Float rates are stored exactly as assigned. No range such as 0 to 1 is checked here.
     */
    public float audioSentLostRate;//音频发送端丢包率
    public float audioReceivedLostRate;//音频接收端丢包率

    /**
     * Uses the same JSONUtils call shape as toJson, with this instance and a null last argument.
     */
    @Override
    public void fromJson(JSONObject json) {
        JSONUtils.fromJson(json, this, null);
    }

    @Override
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }

    /**
     * Includes every field, but the audio fields are printed in a different order from their
     * declarations.
     */
    @Override
    public String toString() {
        return "StatisticModel{" +
                "sentBitRate=" + sentBitRate +
                ", receivedBitRate=" + receivedBitRate +
                ", sentBytes=" + sentBytes +
                ", rcvdBytes=" + rcvdBytes +
                ", callDuration=" + callDuration +
                ", cpuUsage=" + cpuUsage +
                ", systemCpuUsage=" + systemCpuUsage +
                ", audioSentLossPkts=" + audioSentLossPkts +
                ", audioReceivedLossPkts=" + audioReceivedLossPkts +
                ", audioSentExpectedPkts=" + audioSentExpectedPkts +
                ", audioRtt=" + audioRtt +
                ", audioReceivedLostRate=" + audioReceivedLostRate +
                ", audioReceivedExpectedPkts=" + audioReceivedExpectedPkts +
                ", audioSentLostRate=" + audioSentLostRate +
                '}';
    }
}
