/*
 * Single-method callback that hands over the entered waybill number as a string.
 */
package com.jaldedor.android.operate.widget.dialog.view;

/**
 * 输入运单号监听
 */
public interface IBillInputListener {
    void onBillInput(String billNo);
}
