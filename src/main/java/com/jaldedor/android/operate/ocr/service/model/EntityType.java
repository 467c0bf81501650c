/*
 * Defines four entity kinds with the same codes and names as the business-kind enum.
 */
package com.jaldedor.android.operate.ocr.service.model;

public enum EntityType {
    STATION(0, "cnstation"),
    LOCKER(1, "cnlocker"),
    /**
     * EXPRESS has code 3 but ordinal 2, and CUNTAO has the reverse, so ordinal() is not the code.
     */
    EXPRESS(3, "cnexpress"),
    CUNTAO(2, "cuntao");

    private int code;
    private String name;

    EntityType(int code, String name) {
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
