/*
 * Reports an RFID query outcome: the RFID string on success, or an error message.
 */
package com.jaldedor.android.common.listener;

/**
 * Description:查询rfid结果回调
 */
public interface QueryRfidCallback {
    void onQuerySuccess(String rfidNo);
    void onQueryFailure(String errorMsg);
}
