/*
 * Two engine kinds, XNN with code 1 and MNN with code 2, each carrying a numeric code and a
 * display description.
 */
package com.jaldedor.station.ocr.local;

public enum  OcrTypeEnum {
    OCR_TYPE_XNN(1, "XNN"),
    OCR_TYPE_MNN(2, "MNN"),
    ;
    private int code;
    private String desc;
    OcrTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
    public int getCode() {
        return code;
    }
    public String getDesc() {
        return desc;
    }
}
