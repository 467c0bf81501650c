/*
 * Declares the view side of the delivery mix scan flow as an MvpView: callbacks that receive
 * waybill results, errors, dialogs and tips, site and person lists, and RFID outcomes. Nearly
 * every method is void and pushes data into the view. Only getFragmentActivity and
 * getXNVoiceManager return something, letting the caller reach the host Activity and a
 * VoiceManager. Most error or prompt callbacks pair a WaybillResultModel or waybill number with a
 * message string.
 */
package com.jaldedor.android.operate.delivery.internel;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.data.model.IotLightInfoModel;
import com.jaldedor.android.operate.delivery.model.MixSiteDefaultModel;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.context.DeliveryMixScanContext;
import com.jaldedor.android.operate.utils.VoiceManager;

import java.util.List;
import java.util.TreeMap;

public interface IDeliveryMixScanView extends MvpView {
    void uploadingBatch(boolean isRead, String msg);

    void onWaybillResultSuccess(@NonNull WaybillResultModel waybillResultModel);

    void onOperateDBList(List<WaybillResultModel> list, DeliveryMixScanContext context);

    void onShowScanAllocationErrorTips(boolean isSweepCode, String waybillNo);

    void onShowScanAllocationErrorDialog(boolean isSweepCode, WaybillResultModel allocationErrorModel);

    void onInterceptSuccess(WaybillResultModel previousWaybillResult, String toastStr);

    void notifyItemChanged(WaybillResultModel waybillResultModel);

    void onCollectRepeatDelivery(WaybillResultModel waybillResultModel, String msg);

    void onShowDisableCustomer(String msg);

    void onHandleApiSuccess(WaybillResultModel waybillResultModel);

    void onShowRiskBillDialog(WaybillResultModel waybillResultModel, String allocationToastStr);

    void onShowInteraction(WaybillResultModel waybillResultModel, String messageCode, String message);

    /**
     * Carries candidate sources in a TreeMap, so iterating them yields keys in sorted order;
     * onNeedChoicePostman below takes the same four arguments.
     */
    void onNeedChoiceSiteAndPostman(WaybillResultModel waybillResultModel, TreeMap<String, Object> sources, String allocationToastStr, boolean isSweepCode);

    void onDeliverPersonResult(DeliveryPersonModel result, String errorMsg);

    void onChooseGotoReScanAction();

    void onChoiceCustomer(WaybillResultModel current);

    /**
     * Reports a deletion outcome for the given position with an error code and message; the
     * interface does not define which codes mean success.
     */
    void onDeleteOrderResult(int position, String errorCode, String errorMsg);

    void onSiteListResult(List<SiteModel> list, String toastStr);

    Activity getFragmentActivity();

    void onNodeEmployeeVerify(boolean success, String message);

    void receiverSendSMSResult(String code, String message);

    void showCustomerLabels(String labels);

    void phoneCustomer(UpdatePhoneModel updatePhoneModel, PhoneCustomerChangeModel phoneCustomerChangeModel, String code, String message);

    void onNewMixSiteResult(MixSiteDefaultModel mixSiteModel);

    void onHideLoadingDialog();

    void onShowRepeatPickCodeTips(String waybillNo, String msg, int popType);

    void showKeyCustomerDialog(String phoneNumber, String errMsg, String scanResult, boolean addToHead);

    void showDoubtWaybillDialog(WaybillResultModel waybillResultModel);

    void reSetScanEnabled(boolean enabled);

    /**
     * Empty default, so implementers with nothing to reset can leave it alone.
     */
    default void onResetPickupCode(boolean doReset) {

    }

    void onNeedChoicePostman(WaybillResultModel waybillModel, TreeMap<String, Object> sources,
        String allocationToastStr, boolean isSweepCode);

    void onRFIDRepeat(String errorCode, String rfid, String errorRfid);

    void cannotUseRFID(String msg);

    void onOtherScanErrorResult(WaybillResultModel previousWaybillResult, String scannedNumber, String resultMsg);

    void showIncrementDialog(WaybillResultModel current, String notDepartTipMessage);

    void showSimpleIncrementDialog(WaybillResultModel current);

    void onRfidCheckResult(IotLightInfoModel dataBean, String scanCode);

    /**
     * Variant of onShowRepeatPickCodeTips that adds a searchType int alongside the popup type.
     */
    void onNewShowRepeatPickCodeTips(String waybillNo, String content, int searchType, int popType);

    void showWeakRemind(String msg);

    VoiceManager getXNVoiceManager();
}
