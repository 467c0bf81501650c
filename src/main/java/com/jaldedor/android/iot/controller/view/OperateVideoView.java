/*
 * View contract for a screen that plays a video and runs commands: it receives a video URL model
 * with camera index, model and device ID, command results or error details, and an enabled flag
 * for its controls.
 */
package com.jaldedor.android.iot.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.iot.data.model.VideoUrlModel;

public interface OperateVideoView extends MvpView {

    void showVideoUrl(VideoUrlModel videoModel, int cameraIndex, String ipcModel, String deviceId);

    void showOperateResult(String commandName, String desc);

    void showOperateError(String errorCode, String retMsg, String requestId);

    void setOperateEnabled(boolean enabled);
}
