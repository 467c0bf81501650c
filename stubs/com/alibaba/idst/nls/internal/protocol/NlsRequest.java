// Stand-in for the Alibaba NLS speech SDK's request: app key, recognition codec, TTS settings.
package com.alibaba.idst.nls.internal.protocol;

public class NlsRequest {
    private final NlsRequestProto proto;
    private String appKey;
    private String asrSc;
    private boolean tts;
    private int ttsSpeechRate;

    public NlsRequest(NlsRequestProto proto) {
        this.proto = proto;
    }

    public void setApp_key(String appKey) { this.appKey = appKey; }

    public void setAsr_sc(String asrSc) { this.asrSc = asrSc; }

    public void initTts() { this.tts = true; }

    public boolean isTts() { return tts; }

    public void setTtsSpeechRate(int rate) { this.ttsSpeechRate = rate; }

    public int getTtsSpeechRate() { return ttsSpeechRate; }
}
