// Stand-in for the NUI speech engine (recognition and synthesis). Its native library is absent,
// so the engine never initialises: initialize and tts_initialize answer ENGINE_ABSENT, and every
// later call answers NOT_INITIALIZED. Parameters are kept so they can be read back.
package com.alibaba.idst.nui;

import java.util.HashMap;
import java.util.Map;

public class NativeNui {
    public static final int SUCCESS = 0;
    public static final int ENGINE_ABSENT = 240001;
    public static final int NOT_INITIALIZED = 240002;

    private final Constants.ModeType mode;
    private final Map<String, String> ttsParams = new HashMap<>();
    private String asrParams;

    public NativeNui() {
        this(Constants.ModeType.MODE_FULL);
    }

    public NativeNui(Constants.ModeType mode) {
        this.mode = mode;
    }

    public String GetVersion() {
        return "stand-in (no engine)";
    }

    public int initialize(INativeNuiCallback callback, String params, Constants.LogLevel level, boolean saveLog) {
        return ENGINE_ABSENT;
    }

    public int setParams(String params) {
        asrParams = params;
        return NOT_INITIALIZED;
    }

    public int startDialog(Constants.VadMode vadMode, String dialogParams) {
        return NOT_INITIALIZED;
    }

    public int stopDialog() {
        return NOT_INITIALIZED;
    }

    public int release() {
        return SUCCESS;
    }

    public int tts_initialize(INativeTtsCallback callback, String params, Constants.LogLevel level, boolean saveLog) {
        return ENGINE_ABSENT;
    }

    public synchronized int setparamTts(String key, String value) {
        ttsParams.put(key, value);
        return SUCCESS;
    }

    public synchronized String getparamTts(String key) {
        if ("error_msg".equals(key) && !ttsParams.containsKey(key)) {
            return "speech engine absent";
        }
        return ttsParams.get(key);
    }

    public int getUtf8CharsNum(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    public int startTts(String priority, String taskId, String text) {
        return NOT_INITIALIZED;
    }

    public int tts_release() {
        return SUCCESS;
    }
}
