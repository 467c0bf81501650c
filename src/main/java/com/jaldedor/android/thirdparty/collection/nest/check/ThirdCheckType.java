package com.jaldedor.android.thirdparty.collection.nest.check;

import com.jaldedor.android.thirdparty.collection.enums.AppType;

/**
 * 分仓检测的三方应用：多多、兔喜、韵达、快递+(妈妈驿站)
 */
public enum ThirdCheckType {
    DD(AppType.DUODUO_CITY),
    TX(AppType.TUXI_APP),
    YD(AppType.YUNDA_APP),
    YT(AppType.MAMA_APP);

    private final AppType appType;

    ThirdCheckType(AppType appType) {
        this.appType = appType;
    }

    public AppType getAppType() {
        return appType;
    }

    /**
     * 不认识的类型返回 null
     */
    public static ThirdCheckType parse(String checkType) {
        for (ThirdCheckType type : values()) {
            if (type.name().equalsIgnoreCase(checkType)) {
                return type;
            }
        }
        return null;
    }
}
