/*
 * Declares the callbacks of a device operation screen for device messages, device status, playback
 * of monitoring video at a list position, and a loading indicator.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.model.DeviceVideoUrlModel;

public interface DeviceOperateVideoView extends MvpView {

    /**
     * 操作设备后回调的信息
     */
    void showDeviceMessage(String tips, String deviceId);

    /**
     * 播放设备监视视频
     */
    void playDeviceVideo(DeviceVideoUrlModel deviceVideo, int position, String url, String deviceModel);

    /**
     * 设备状态信息的查询和展示
     *
     * @param deviceId 设备id
     */
    void showDeviceStatus(String deviceId, String deviceModel, String url);

    /**
     * 加载框
     */
    void showLoading(boolean showLoading);
}
