// Stand-in for the Alibaba NLS speech SDK client. The cloud speech engine is absent: the
// client walks the listeners through their stages (start, stop) and reports that no speech
// was recognised and no audio synthesised (status NO_ENGINE), so callers end their session.
package com.alibaba.idst.nls;

import android.content.Context;

import com.alibaba.idst.nls.internal.protocol.NlsRequest;

public class NlsClient {
    public static final int NO_ENGINE = 1;

    private static boolean log;
    private final NlsListener listener;
    private final StageListener stageListener;
    private final NlsRequest request;
    private String host;
    private int maxRecordTime;
    private int maxStallTime;
    private int minRecordTime;
    private boolean recordAutoStop;
    private int minVoiceValueInterval;
    private boolean running;

    private NlsClient(NlsListener listener, StageListener stageListener, NlsRequest request) {
        this.listener = listener;
        this.stageListener = stageListener;
        this.request = request;
    }

    public static void configure(Context context) {
    }

    public static void openLog(boolean open) {
        log = open;
    }

    public static NlsClient newInstance(Context context, NlsListener listener, StageListener stageListener, NlsRequest request) {
        return new NlsClient(listener, stageListener, request);
    }

    public void setHost(String host) { this.host = host; }

    public void setMaxRecordTime(int ms) { this.maxRecordTime = ms; }

    public void setMaxStallTime(int ms) { this.maxStallTime = ms; }

    public void setMinRecordTime(int ms) { this.minRecordTime = ms; }

    public void setRecordAutoStop(boolean autoStop) { this.recordAutoStop = autoStop; }

    public void setMinVoiceValueInterval(int ms) { this.minVoiceValueInterval = ms; }

    public boolean start() {
        if (running) {
            return false;
        }
        running = true;
        if (stageListener != null) {
            stageListener.onStartRecognizing(this);
            stageListener.onStartRecording(this);
        }
        return true;
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        if (stageListener != null) {
            stageListener.onStopRecording(this);
            stageListener.onStopRecognizing(this);
        }
        if (listener != null) {
            listener.onRecognizingResult(NO_ENGINE, null);
        }
    }

    public void cancel() {
        running = false;
    }

    /** Synthesis needs the cloud engine: the request starts and ends without audio. */
    public boolean PostTtsRequest(String text, String sampleRate) {
        if (stageListener != null) {
            stageListener.onStartRecognizing(this);
        }
        if (stageListener != null) {
            stageListener.onStopRecognizing(this);
        }
        return false;
    }
}
