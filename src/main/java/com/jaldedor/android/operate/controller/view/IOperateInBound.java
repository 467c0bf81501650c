/*
 * Declares the callbacks an inbound-storage screen implements, as an MvpView, to receive waybill
 * lookups, waybill and customer lists, phone-match attempts and several prompt variants. Most
 * prompts pass the WaybillResultModel with a title and a message. None of the methods has a
 * default, so a concrete implementer must provide each one.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.WaybillResultModel;

import java.util.List;

/**
 * <p>
 * 驿站入库页面View回调接口
 */

public interface IOperateInBound extends MvpView {
    void showWaybillMessage(WaybillResultModel mBean,String outerWaybillCode);

    void showWaybillDialog(WaybillResultModel mBean, String title,String message);

    void tryPhoneMatchShortcut(WaybillResultModel mBean);

    void shouldSubmitScan(String mPostMan, String mWayBillBrand);

    void showWaybillList(List<WaybillResultModel> dbList);

    void showCustomerList(List<CustomerItemModel> dbList, String outerWaybillCode);

    void showWaybillWarning(WaybillResultModel mBean, String message);

    void showWaybillAlert(WaybillResultModel mBean, String title, String message);

    void showWaybillNotice(WaybillResultModel mBean, String title, String message);

    void showErrorTip(String s);

    void handleWaybillNumber(String upperCase);

}
