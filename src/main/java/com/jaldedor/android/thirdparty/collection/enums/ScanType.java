/*
 * Lists three scan kinds: RFID, waybill and phone.
 */
package com.jaldedor.android.thirdparty.collection.enums;

/**
 * 扫描类型
 */
public enum ScanType {
    RFID,
    WAYBILL,
    PHONE,
}
