// Stand-in for the security guard's privacy-call wrapper of AudioRecord: forwards to Android.
package com.alibaba.wireless.security.aopsdk.replace.android.media;

public class AudioRecord {
    public static void startRecording(android.media.AudioRecord record) {
        record.startRecording();
    }
}
