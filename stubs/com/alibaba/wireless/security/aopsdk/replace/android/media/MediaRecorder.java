// Stand-in for the security guard's privacy-call wrapper of MediaRecorder: forwards to Android.
package com.alibaba.wireless.security.aopsdk.replace.android.media;

public class MediaRecorder {
    public static void start(android.media.MediaRecorder recorder) {
        recorder.start();
    }
}
