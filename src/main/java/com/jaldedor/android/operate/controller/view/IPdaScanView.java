/*
 * Declares the two callbacks a scanning screen implements: one routes a scanned code, and one
 * handles a waybill number.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;

/**
 * <p>
 * 快递员作业页面View回调接口
 */

public interface IPdaScanView extends MvpView {
   void routeScanCode(String code);
   void handleWaybillNumber(String orderId);

}
