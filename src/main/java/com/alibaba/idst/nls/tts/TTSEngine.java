/*
 * Java side of a native speech engine whose methods are bound from the broca library when the
 * class loads. The native calls initialize and release the engine, change voice, rate, pitch and
 * volume, accept text through play, and hand back output in byte chunks through fetch. getDataPath
 * unpacks the bundled resources into app storage and returns their folder. fetchAllData drains
 * fetch into one array.
 */
package com.alibaba.idst.nls.tts;

import android.content.Context;

import com.alibaba.idst.nls.tts.util.FileUtil;

import java.io.ByteArrayOutputStream;

public class TTSEngine {

    public static final int TTS_HTS = 0;
    public static final int TTS_NUS = 1;
    public static final int TTS_RUS = 2;
    public static final int TTS_NUSSPS = 3;

    public static String VOICE_NAME_XIAOYUN = "xiaoyun";
    public static String VOICE_NAME_XIAOGANG = "xiaogang";
    public static String VOICE_NAME_BYN = "byn";


    public native int initEngine(String dataPath, String tarName, String compressName);

    public native void play(String paramString, int paramInt);

    public native byte[] fetch();

    public native void releaseEngine();

    public native boolean setSpeechRate(float rate);

    public native boolean setPitchRate(float rate);

    public native boolean setVoice(String name);

    public native boolean setVolume(float volume);

    public native String nativeGetVersion();

    static {
       // Runs once at class load; if the library cannot be found, an UnsatisfiedLinkError is
       // thrown before any native method is usable.
       System.loadLibrary("broca");
    }

    /**
     * Copies the assets only when the stored version differs, and ignores loadDicts' result, so
     * the path is returned even if copying failed.
     */
    public String getDataPath(Context mContext){
        FileUtil.loadDicts(mContext);
        String dataPath = FileUtil.getResPath(mContext);
        return dataPath;
    }

    public byte[] fetchAllData() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Stops at the first null chunk and appends chunks in arrival order; any exception
            // drops what was gathered and the method returns null.
            while(true) {
                byte[] data = fetch();
                if(data == null) {
                    break;
                }
                int len = data.length;
                bos.write(data);
            }
            return bos.toByteArray();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
