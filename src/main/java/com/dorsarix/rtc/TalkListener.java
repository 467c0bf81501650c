package com.dorsarix.rtc;

import com.dorsarix.rtc.annotation.Keep;
import com.dorsarix.rtc.model.AudioRouteType;
import com.dorsarix.rtc.model.NetQualityLevel;
import com.dorsarix.rtc.model.StatisticModel;

/**
 * 通话回调。该回调提供通话过程中的各种事件及结果
 */
@Keep
public interface TalkListener extends DorsarixRTC.DorsarixRTCListener {
    /**
     * 通话已接通
     *
     * @param talk 通话
     */
    void onConnected(Talk talk);

    /**
     * 通话停止中，在onStopped之前
     *
     * @param errCode 错误码
     * @param errMsg 错误信息
     * @param talk 通话
     */
    void onStoppping(int errCode, String errMsg, Talk talk);

    /**
     * 通话结束
     *
     * @param errCode 错误码
     * @param errMsg 错误信息
     * @param talk 通话
     */
    void onStopped(int errCode, String errMsg, Talk talk);

    /**
     * 网络质量变化
     *
     * @param upLevel 发送方网络质量
     * @param downLevel 接收方网络质量
     * @param talk 通话
     */
    void onNetworkQuality(NetQualityLevel upLevel, NetQualityLevel downLevel, Talk talk);

    /**
     * 通话媒体统计
     *
     * @param model 媒体统计数据模型
     * @param talk 通话
     */
    void onMediaStatistics(StatisticModel model, Talk talk);

    /**
     * 播放模式切换
     *
     * @param routeType 播放模式
     */
    void onPlayModeChanged(AudioRouteType routeType);
}
