/*
 * View contract for a video playback screen: a controller pushes loading state, playback status
 * and player statistics as strings, tips and errors, a list of RecordTime entries, and playing and
 * recording flags through it.
 */
package com.jaldedor.android.iot.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.iot.data.model.RecordTime;
import com.jaldedor.android.iot.helper.PlayerMonitor;

import java.util.ArrayList;

public interface IIPCVideoView extends MvpView {

    void showLoading();

    void showPlaybackInfo(String status, String message);

    void showPlayerInfo(String level, String bitrate, String fps);

    void showTip(String errorMsg, boolean showErrorBtn);

    void showPlayResult(boolean success, String errorMsg);

    void showRecordTimes(ArrayList<RecordTime> recordTimes);

    void hideLoading();

    void showErrorMessage(String errMsg);

    void setPlayingState(boolean showPlaying);

    void setRecordingState(boolean showRecording);

    /**
     * Unlike the other methods, this hands an object back to the controller instead of displaying
     * something.
     */
    PlayerMonitor getPlayerMonitor();

}
