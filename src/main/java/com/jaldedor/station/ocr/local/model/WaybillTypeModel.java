/*
 * Serializable wrapper for the waybill type code from an OCR response's content, with two checks
 * against -20x OcrErrorCode values. The code -209 counts as both desensitized and virtual.
 */
package com.jaldedor.station.ocr.local.model;

import java.io.Serializable;

public class WaybillTypeModel implements Serializable {

    private int waybillCode;

    public int getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(int waybillCode) {
        this.waybillCode = waybillCode;
    }

    // -205 脱敏面单，-209 脱敏+虚拟面单
    public boolean isDesensitizeWaybill() {
        return waybillCode == -205
                || waybillCode == -209;
    }

    // -206 普通明文+虚拟面单，-209 脱敏+虚拟面单
    public boolean isVirtualWaybill() {
        return waybillCode == -206
                || waybillCode == -209;
    }

}
