package com.jaldedor.android.smart.base.offline;

import android.text.TextUtils;

/**
 * 离线点亮来源
 */
public enum OffLightSource {
    /**
     * 未知
     */
    UNKNOWN("unknown"),
    /**
     * 本地处理
     */
    LOCAL("local"),
    /**
     * UDP来源
     */
    UDP("udp"),
    /**
     * MQTT来源
     */
    MQTT("mqtt"),
    /**
     * 未绑定
     */
    UNBIND("unbind");

    private String source;

    /**
     * Instantiates a new Off light source.
     *
     * @param source the source
     */
    OffLightSource(String source) {
        this.source = source;
    }

    /**
     * Match off light source.
     *
     * @param source the source
     * @return the off light source
     */
    public static OffLightSource match(String source){
        OffLightSource result = UNKNOWN;
        // TextUtils.equals accepts null, so a null or unrecognised string falls through to
        // UNKNOWN.
        if(TextUtils.equals(source, LOCAL.source)){
            result = LOCAL;
        }else if(TextUtils.equals(source,UDP.source)){
            result = UDP;
        }else if(TextUtils.equals(source,MQTT.source)){
            result = MQTT;
        }else if(TextUtils.equals(source,UNBIND.source)){
            result = UNBIND;
        }
        return result;
    }
}
