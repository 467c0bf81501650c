/*
 * Maps the integer print-mode codes 0, 1 and 2 to named constants with a display label and back,
 * with UNKNOWN (-1, empty label) standing for any other code. The getters and fetch hand off to
 * the static $ipChange hook when it holds an IpChange and otherwise read the fields directly.
 */
package com.jaldedor.android.bluetooth.internal;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * description:打印模式
 */

public enum PrinterMode {

    UNKNOWN(-1, ""),

    CLOSE(0, "不打印"),

    PER(1, "边扫边打印"),

    TOGETHER(2, "提交后统一打印");

    public static transient volatile IpChange $ipChange;
    private int code;

    private String content;

    PrinterMode(int code, String content) {
        this.code = code;
        this.content = content;
    }


    public int getCode() {
        IpChange $ipChange = PrinterMode.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("480bb15d", new Object[]{this})).intValue();
        }

        return code;
    }

    public String getContent() {
        IpChange $ipChange = PrinterMode.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("f1ec9696", new Object[]{this});
        }

        return content;
    }

    public static PrinterMode fetch(int code) {
        IpChange $ipChange = PrinterMode.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (PrinterMode) $ipChange.ipc$dispatch("ada24aa0", new Object[]{new Integer(code)});
        }

        // Example: fetch(2) returns TOGETHER, while fetch(5) or fetch(-1) returns UNKNOWN;
        // UNKNOWN's own code is never tested.
        return code == 0 ? CLOSE : code == 1 ? PER : code == 2 ? TOGETHER : UNKNOWN;
    }

    /**
     * Always throws InstantReloadException naming the method and its hash code; no method is ever
     * resolved here.
     */
    public static Object ipc$super(PrinterMode mode, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/bluetooth/internal/PrinterMode"));
    }

}
