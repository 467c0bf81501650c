package com.dorsarix.rtc;

import com.dorsarix.rtc.annotation.Keep;

/**
 * 通话控制器。该接口提供开始和挂断通话，音量控制等功能
 */
@Keep
public interface Talk {
    /**
     * 获取当前通道ID。
     *
     * @return 当前通道ID
     */
    String getChannelId();

    /**
     * 获取当前通话id。
     *
     * @return 当前通话id
     */
    String getCallId();

    /**
     * 启动通话
     */
    void start();

    /**
     * 停止通话
     */
    void stop();

    /**
     * 消音
     */
    void muteLocalAudio();

    /**
     * 取消消音
     */
    void unmuteLocalAudio();

    /**
     * 检查是否已经消音
     */
    boolean isLocalAudioMuted();

    /**
     * 开启扬声器播放
     *
     * @param on 开启/关闭
     */
    void speakerOn(boolean on);

    /**
     * 是否已开启扬声器播放
     *
     * @return true/false
     */
    boolean isSpeakerOn();

    /**
     * 设置呼叫超时时间。
     *
     * @param timeout 超时时间。
     */
    void setDefaultCallTimeout(int timeout);
}
