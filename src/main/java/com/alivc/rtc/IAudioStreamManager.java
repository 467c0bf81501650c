package com.alivc.rtc;

/**
 * Every method returns an int; its status values are not defined here. Ints are passed by value,
 * so getAudioParam can report only through its return value.
 */
public interface IAudioStreamManager {

    /**
     * 设置音频流的采样率和声道数等参数
     * @param sampleRateHz 采样率
     * @param numberOfChannels 声道数
     * @return int
     */
    int setAudioParam(int sampleRateHz, int numberOfChannels);

    /**
     * 获取音频流的采样率和声道数等参数
     * @param sampleRateHz 采样率
     * @param numberOfChannels 声道数
     * @return int
     */
    int getAudioParam(int sampleRateHz, int numberOfChannels);

    /**
     * 发送自定义音频流
     * @param streamType 流类型
     * @param data 音频流
     * @param sampleRateHz 采样率
     * @param numberOfChannels 声道数
     * @param bytesPerSample 每个采样的字节数
     * @return int
     */
    int pushAudioFrame(int streamType, byte[] data, int sampleRateHz, int numberOfChannels, int bytesPerSample);

    /**
     * 更新音频状态
     * @param audioState 音频状态
     * @return int
     */
    int updateAudioMode(int audioState);

    /**
     * 查询音频状态
     * @return int
     */
    int queryAudioState();

}
