// Stand-in for the NUI speech engine's constants.
package com.alibaba.idst.nui;

public class Constants {
    public enum LogLevel {LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR, LOG_LEVEL_NONE}

    public enum ModeType {MODE_FULL, MODE_ASR, MODE_KWS, MODE_TTS}

    public enum VadMode {TYPE_P2T, TYPE_VAD, TYPE_KWS}

    public enum AudioState {STATE_OPEN, STATE_PAUSE, STATE_CLOSE}

    public enum NuiEvent {
        EVENT_VAD_START, EVENT_VAD_END, EVENT_ASR_STARTED, EVENT_ASR_PARTIAL_RESULT, EVENT_ASR_RESULT,
        EVENT_ASR_ERROR, EVENT_DIALOG_EX, EVENT_WUW, EVENT_MIC_ERROR
    }

    public enum NuiVprEvent {VPR_EVENT_START, VPR_EVENT_END, VPR_EVENT_ERROR}
}
