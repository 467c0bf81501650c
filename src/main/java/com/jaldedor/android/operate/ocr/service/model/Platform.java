/*
 * Lists three device platforms. Each one's code matches its ordinal, and its name equals the
 * constant's own name.
 */
package com.jaldedor.android.operate.ocr.service.model;

public enum  Platform {
    PHONE(0, "PHONE"),
    PDA(1, "PDA"),
    XIAOHE(2, "XIAOHE");

    private int code;
    private String name;

    Platform(int code, String name) {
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
