// Stand-in for the Alibaba NLS speech SDK's stage listener (recording / recognising stages).
package com.alibaba.idst.nls;

public abstract class StageListener {
    public void onStartRecognizing(NlsClient client) {
    }

    public void onStopRecognizing(NlsClient client) {
    }

    public void onStartRecording(NlsClient client) {
    }

    public void onStopRecording(NlsClient client) {
    }

    public void onVoiceVolume(int volume) {
    }

    public void onVoiceData(short[] data, int length) {
    }
}
