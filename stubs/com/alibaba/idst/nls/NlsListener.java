// Stand-in for the Alibaba NLS speech SDK's result listener.
package com.alibaba.idst.nls;

public abstract class NlsListener {

    public static class RecognizedResult {
        public String asr_out;
        public String finish;
    }

    public void onRecognizingResult(int status, RecognizedResult result) {
    }

    public void onTtsResult(int status, byte[] data) {
    }

    public void onServiceStatChanged(boolean enabled, boolean started) {
    }
}
