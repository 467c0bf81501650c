/*
 * Declares the callbacks a transit-scanning screen implements. It receives locally stored and
 * scanned waybills, interception, risk and doubt prompts, destination site lists, phone or express
 * updates, batch-upload progress and loading toggles. Waybill callbacks use WaybillResultModel,
 * and site callbacks use SiteModel. Four methods have defaults, and getFragmentActivity returns
 * null unless overridden.
 */
package com.jaldedor.android.operate.controller.view;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;

import java.util.List;

/**
 * <p>
 * 中转扫描页面View回调接口
 *
 */

public interface ITransitScanView extends MvpView {
    void loadLocalWaybillList(List<WaybillResultModel> localList);

    void onWaybillResultSuccess(@NonNull WaybillResultModel mBean);

    void onShowKeyCustomerAct(WaybillResultModel mbean,String message);

    void onHandleApiSuccess(WaybillResultModel model);

    /**
     * Returns null unless overridden, so callers must check for null before using it as a context.
     */
    default Activity getFragmentActivity(){
        return null;
    }

    void onDeleteOrderResult(int pos, String errorCode, String errorMsg);

    void onOtherScanErrorResult(WaybillResultModel model, String code,String message);

    void onInterceptSuccess(WaybillResultModel mBean, String message);

    void onShowInteraction(WaybillResultModel mBean, String errorCode,String errorMsg);


    /**
     * Receives the update response together with the change model, the phone and the outer waybill
     * code it applies to.
     */
    void onPhoneOrExpressUpdate(UpdatePhoneModel response, PhoneCustomerChangeModel model,String phone, String outerWaybillCode);


    void uploadingBatch(boolean show, String message);

    void showDoubtWaybillDialog(WaybillResultModel model);


    void onShowRiskBillDialog(WaybillResultModel mBean, String message);
    /**
     * 揽件作业中转，没有匹配到单子
     */
    void showAllcationRemind(String message);


    void onShowLoadingDialog();

    /**
     * 转单末端预警信息，开启AAC标识
     *
     * @param model
     * @param message
     */
    void showImportantCustomerTips(WaybillResultModel model, String message);


    /**
     * 获取末端信息
     *
     * @param datas
     * @param outerWaybillCode
     */
    void showTransitScanDestinationDialog(List<SiteModel> datas, String outerWaybillCode);


    /**
     * Reports that the chosen target node is already present locally.
     */
    void localTargetNodeExist(SiteModel model);

    void showWeakRemind(String message);

    default void onChooseGotoReScanAction(){

    }
    void onChoiceCustomer(WaybillResultModel model);

    // 播报语音
    void receiverSendSMSResult();

    void onDeleteSecoendStation(SiteModel model);


    void onHideLoadingDialog();

    /**
     * 二次转运入库作业位置异常
     *
     * @param datas
     */
    void showTransitScanDestinationFromClick(List<SiteModel> datas);
    /**
     * 增量上报
     *
     * @param message
     */
    void showIncrementDialog(WaybillResultModel model, String message);

    default void onUpdateScanEnableResult(boolean needShowScan){

    }
    default void reSetScanEnabled(boolean needShowScan){

    }

}
