// Stand-in for the CN device SDK's device categories: a channel id names its category; any other
// channel is a station phone.
package com.milavan.wireless.cndevice.content;

import android.text.TextUtils;

public enum DeviceCategoryEnum {
    STATION_PDA("pda", "STATION_PDA"),
    STATION_PHONE("", "STATION_PHONE");

    private final String channel;
    private final String category;

    DeviceCategoryEnum(String channel, String category) {
        this.channel = channel;
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public static String getCategory(String channelId) {
        if (!TextUtils.isEmpty(channelId)) {
            for (DeviceCategoryEnum e : values()) {
                if (!TextUtils.isEmpty(e.channel) && channelId.toLowerCase().contains(e.channel)) {
                    return e.category;
                }
            }
        }
        return STATION_PHONE.category;
    }
}
