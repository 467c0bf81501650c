// Stands in for the xmedia SDK's still-image filter (a native engine, absent here): init answers
// -1 (no engine), so its callers fall back to their own stability check; process answers "not still".
package com.ant.phone.xmedia.filter;

import com.ant.phone.xmedia.params.NV21Frame;

public class StillImageFilter {

    public static class Options {
        public int stillNum;
        public float initDelaySecond;
        public float minIntervalSecond;
        public float minStillSecond;
    }

    public int init(Options options) {
        return -1;
    }

    public boolean process(NV21Frame frame) {
        return false;
    }

    public void release() {
    }
}
