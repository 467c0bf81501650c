/*
 * Defines four business kinds, each pairing an integer code with a lowercase string name.
 */
package com.jaldedor.android.operate.ocr.service.model;

public enum  BizCode {
    STATION(0, "cnstation"),
    LOCKER(1, "cnlocker"),
    /**
     * Codes don't follow declaration order: EXPRESS has code 3 but ordinal 2, so rely on getCode
     * rather than ordinal().
     */
    EXPRESS(3, "cnexpress"),
    CUNTAO(2, "cuntao");
    private int code;
    private String name;

    BizCode(int code, String name) {
        this.code = code;
        this.name = name;
    }


    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
