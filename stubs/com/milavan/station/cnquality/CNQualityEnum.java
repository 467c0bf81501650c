// Stand-in for the CN image-quality SDK's verdicts (com.milavan.station.cnquality.CNQualityEnum).
package com.milavan.station.cnquality;

public enum CNQualityEnum {
    NORMAL(0, "正常"),
    NOT_INIT(-1, "引擎未初始化"),
    INVALID_IMAGE(-2, "图片无法解析"),
    TOO_SMALL(-3, "图片过小");

    public final int code;
    public final String message;

    CNQualityEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static boolean isNormal(CNQualityEnum result) {
        return result == NORMAL;
    }
}
