/*
 * Lists audio output routes, each pairing a numeric code with a Chinese label, and maps a code
 * back to its constant.
 */
package com.dorsarix.rtc.model;

public enum AudioRouteType {
    DORSARIX_AUDIO_ROUTE_MODE_DEFAULT(0, "默认语音"),
    DORSARIX_AUDIO_ROUTE_MODE_HEADSET(1, "耳机"),
    DORSARIX_AUDIO_ROUTE_MODE_EARPIECE(2, "听筒"),
    DORSARIX_AUDIO_ROUTE_MODE_HEADSET_NOMIC(3, "不带麦耳机"),
    DORSARIX_AUDIO_ROUTE_MODE_SPEAKERPHONE(4, "手机扬声器"),
    DORSARIX_AUDIO_ROUTE_MODE_LOUDSPEAKER(5, "外接扬声器"),
    DORSARIX_AUDIO_ROUTE_MODE_BLUETOOTH(6, "蓝牙耳机");

    /**
     * Public and non-final, so any caller can change the code or label on the shared constant.
     */
    public int code;
    public String type;

    AudioRouteType(int code, String type) {
        this.code = code;
        this.type = type;
    }

    /**
     * Codes 1 to 6 return the constant carrying that same code. Any other value, for example -1 or
     * 7, falls to the default route, so the result is never null.
     */
    public static AudioRouteType getTypeByCode(int code) {
        AudioRouteType type;
        switch (code) {
            case 1:
                type = DORSARIX_AUDIO_ROUTE_MODE_HEADSET;
                break;
            case 2:
                type = DORSARIX_AUDIO_ROUTE_MODE_EARPIECE;
                break;
            case 3:
                type = DORSARIX_AUDIO_ROUTE_MODE_HEADSET_NOMIC;
                break;
            case 4:
                type = DORSARIX_AUDIO_ROUTE_MODE_SPEAKERPHONE;
                break;
            case 5:
                type = DORSARIX_AUDIO_ROUTE_MODE_LOUDSPEAKER;
                break;
            case 6:
                type = DORSARIX_AUDIO_ROUTE_MODE_BLUETOOTH;
                break;
            // Code 0 also lands here, which matches DEFAULT's own code of 0.
            default:
                type = DORSARIX_AUDIO_ROUTE_MODE_DEFAULT;
                break;
        }
        return type;
    }
}
