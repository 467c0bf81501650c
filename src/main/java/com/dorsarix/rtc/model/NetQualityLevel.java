/*
 * Lists network quality levels from code 0 (best) to 5 (disconnected), plus an unknown level at 6,
 * and converts a code to its level.
 */
package com.dorsarix.rtc.model;

public enum NetQualityLevel {
    DORSARIX_NETWORK_EXCELLENT(0, "网络质量极好"),
    DORSARIX_NETWORK_GOOD(1, "网络质量良好"),
    DORSARIX_NETWORK_POOR(2, "网络质量一般"),
    DORSARIX_NETWORK_BAD(3, "网络质量差"),
    DORSARIX_NETWORK_VERY_BAD(4, "网络质量极差"),
    DORSARIX_NETWORK_DISCONNECTED(5, "网络已断开"),
    DORSARIX_NETWORK_UNKNOW(6, "未知网络");

    public int code;
    public String level;

    NetQualityLevel(int code, String level) {
        this.code = code;
        this.level = level;
    }

    /**
     * Codes 0 to 5 each have their own case. Anything else, including 6 and negative values,
     * returns UNKNOW, so the result is never null.
     */
    public static NetQualityLevel getLevelByCode(int code) {
        switch (code) {
            case 0:
                return DORSARIX_NETWORK_EXCELLENT;
            case 1:
                return DORSARIX_NETWORK_GOOD;
            case 2:
                return DORSARIX_NETWORK_POOR;
            case 3:
                return DORSARIX_NETWORK_BAD;
            case 4:
                return DORSARIX_NETWORK_VERY_BAD;
            case 5:
                return DORSARIX_NETWORK_DISCONNECTED;
            default:
                return DORSARIX_NETWORK_UNKNOW;
        }
    }
}
