/*
 * Lists printer status codes, each with a display message; fetch turns a raw int into the matching
 * constant.
 */
package com.jaldedor.android.common.printer;

public enum PrinterCode {
    /**
     * No switch case matches -1, so fetch reaches UNKNOWN only through its default branch.
     */
    UNKNOWN(-1, "未知错误"),
    OK(0, "蓝牙打印机正常"),
    NO_PAPER(1, "设备缺纸"),
    COVER_OPENED(0x02, "未关闭纸仓"),
    THIRD_PRINTER_TIMEOUT(0x03, "非官方打印超时无回执"),
    BATTERY_LOW(0x04, "电池电量低"),
    OVER_HEATING(0x08, "设备过热"),
    PRINTING(0x10, "正在打印中"),
    PRINT_TIMEOUT(0x20, "打印超时");

    private int code;
    private String msg;

    PrinterCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Matches the exact value, not single bits, so a combined value such as 0x0C (BATTERY_LOW plus
     * OVER_HEATING) falls to default and returns UNKNOWN.
     */
    public static PrinterCode fetch(int code) {
        switch (code) {
            case 0:
                return OK;
            case 1:
                return NO_PAPER;
            case 2:
                return COVER_OPENED;
            case 3:
                return THIRD_PRINTER_TIMEOUT;
            case 4:
                return BATTERY_LOW;
            case 0x08:
                return OVER_HEATING;
            case 0x10:
                return PRINTING;
            case 0x20:
                return PRINT_TIMEOUT;
            default:
                return UNKNOWN;
        }
    }
}
