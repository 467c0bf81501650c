/*
 * Defines the view side that the auto-dispatch controller reports to. The view answers
 * duplicate-waybill checks and supplies its Activity. In return it receives per-waybill scan
 * results, interception, risk and interaction prompts, batch upload outcomes, courier and site
 * lookups, and delete or customer-change outcomes, most of them with a code and message.
 */
package com.jaldedor.android.operate.autodispatch.controller;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.db.autodispatch.AutoDispatcherModel;
import com.jaldedor.android.operate.autodispatch.AutoDispatcherContext;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.SiteModel;

import java.util.List;

public interface IAutoDispatcherContent extends MvpView {

    /**
     * Lets the caller check whether a waybill number is already held by the view.
     */
    boolean waybillExist(String waybillNo);

    void onChooseGotoReScanAction();

    Activity getFragmentActivity();

    /**
     * Delivers a list of models together with the AutoDispatcherContext they belong to.
     */
    void onOperateDBList(List<AutoDispatcherModel> models, AutoDispatcherContext context);

    void onWaybillResultSuccess(@NonNull AutoDispatcherModel dispatcherModel);

    /**
     * A failure carries only the waybill number, code and message, with no model.
     */
    void onWaybillResultFail(String waybillNo, String code, String msg);

    void onShowScanAllocationErrorTips(boolean result, String task);

    void onInterceptSuccess(AutoDispatcherModel model, String exp);

    void uploadBatchResult(String batchNo, String code, String message);

    void showLoadingDialog();

    void hideLoadingDialog();

    void onShowInteraction(AutoDispatcherModel dispatcherModel, String title,
                           String rightBtnText);

    void showWeakRemind(String remind);

    void onShowRiskBillDialog(AutoDispatcherModel dispatcherModel,
                              String oldDeliveryUser);

    void onDeliverPersonResult(DeliveryPersonModel personModel, String batchNo);

    void onSiteListResult(List<SiteModel> siteList, String batchNo);

    /**
     * waybillNo and position are passed with the code and message so the view can locate the
     * removed row.
     */
    void onDeleteOrderResult(String waybillNo, int position, String code, String msg);

    /**
     * Like onDeleteOrderResult, this reports by waybill number rather than by model, here with the
     * new customer code plus the result code and message.
     */
    void onCustomerModifyResult(String waybillNo, String customerCode, String code,
                                String msg);
}
