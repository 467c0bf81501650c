/*
 * Declares the callbacks an outbound screen implements, as an MvpView, to receive waybill results,
 * waybill and site lists, phone-match attempts, and alert, notice, tip and toast prompts. Most
 * prompts pass the WaybillResultModel with a title and a message. None of the methods has a
 * default, so a concrete implementer must provide each one.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.WaybillResultModel;

import java.util.List;

/**
 * <p>
 * 驿站出库页面View回调接口
 */

public interface IOperateOutBound extends MvpView {
    void showOutBoundMessage(WaybillResultModel mBean, String outerWaybillCode);

    void showOutBoundDialog(WaybillResultModel mBean, String title, String message);

    void tryPhoneMatchShortcut(WaybillResultModel mBean);

    void shouldSubmitScan(String mPostMan, String mWayBillBrand);

    void showOutBoundWaybillList(List<WaybillResultModel> dbList);

    void showSiteList(List<SiteModel> dbList, String outerWaybillCode);

    void handleWaybillResult(WaybillResultModel mBean);

    void showOutBoundAlert(WaybillResultModel mBean, String message);

    void showOutBoundNotice(WaybillResultModel mBean, String title, String message);

    void showOutBoundTip(WaybillResultModel mBean, String title, String message);

    void showOutBoundToast(String s);
}
