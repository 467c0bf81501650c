/*
 * Declares the callbacks a collection-scanning screen implements, as an MvpView, so that code
 * holding it can push results back to the UI. These results include waybill scan results, error
 * and reminder prompts, collection and delivery mode changes, locally stored lists, and
 * batch-upload progress. Most waybill callbacks take a WaybillResultModel together with a message
 * or error code, leaving the screen to decide how each outcome is presented. Methods with empty
 * default bodies are optional, and an implementer that skips them simply drops those events. The
 * two defaults that return a value return null, so callers must cope with a missing Activity or
 * adapter list.
 */
package com.jaldedor.android.operate.controller.view;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.collection.model.CollectionLocalModel;
import com.jaldedor.android.operate.collection.model.CooperatePostmanModel;
import com.jaldedor.android.operate.data.model.IotLightInfoModel;
import com.jaldedor.android.operate.data.model.PickupModelResp;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.WaybillResultModel;

import java.util.List;

/**
 * <p>
 * 快递员揽件作业页面View回调接口
 *
 */

public interface IOperateCollect extends MvpView {


    void showCollectionModeDialog(int curMode);

    /**
     * Returns null unless overridden, so a caller that needs an Activity for dialogs or context
     * must check for null first.
     */
    default Activity getFragmentActivity(){
        return null;
    }

    void onInterceptSuccess(WaybillResultModel model,String message);

    void onWaybillResultSuccess(@NonNull WaybillResultModel model);

    void onShowKeyCustomerAct(WaybillResultModel mBean,String message);

    void onChoiceCustomer(WaybillResultModel model);

    void updateBrandCount(int count);

    void onHandleApiSuccess(WaybillResultModel model);


    /**
     * The error code arrives apart from the message, so the implementer can branch on the code
     * instead of only displaying text.
     */
    void onOtherScanErrorResult(WaybillResultModel model, String code,String message);

    void onCollectionStationModeChange();

    void onCollectionModeChange(int mode);

    void onRFIDRepeat(String message);

    /**
     * Optional; the default body is empty, so pickup-code resets are ignored by screens that do
     * not override it.
     */
    default void onResetPickupCode(List<Integer> list, List<PickupModelResp> itemList){

    }

    /**
     * The source text comes both plain and with colour markup, together with an autoFold flag and
     * customerType, so the dialog can be built from these arguments alone.
     */
    void onShowAACPotentialCustomerDialog(int type, String source, String actualContent, String SourceWithColor, boolean autoFold, int customerType, WaybillResultModel mBean);

    void onNeedScanOcrPhone(WaybillResultModel model);

    /**
     * 电子面单中转作业时位置异常
     */
    void showDoubtWaybillDialog(WaybillResultModel model);

    /**
     * 余额不足提示
     *
     * @param mBean
     */
    void onShowInSufficientBalanceDialog(WaybillResultModel mBean, String message);
    /**
     * 有运单需要拦截
     *
     * @param mBean
     */
    void onShowInteraction(WaybillResultModel mBean, String errorCode,String errorMsg);

    void showImportantCustomerTips(WaybillResultModel mBean, String waybillState);

    //显示风险运单dialog
    void onShowRiskBillDialog(WaybillResultModel mBean, String message);
    /**
     * 揽件作业中转，没有匹配到单子
     */
    void showAllcationRemind(String type,String brand,String allcateCode);

    void showWeakRemind(String message);

    // 播报语音

    void playVoiceByText(String text);

    default void playShelfSound(String shelfCode, int type, String billCode){

    }


    void receiverSendSMSResult();



    void onOperateDBList(List<WaybillResultModel> dbList);

    default void onOperateNodeDBList(CollectionLocalModel localModel, List<WaybillResultModel> list){

    }

    default void onCollectionListData(CollectionLocalModel localModel, List<SiteModel> siteList){

    }

    /**
     * Reports the outcome of deleting the entry at list position pos, with errorCode and errorMsg
     * describing that outcome, so the screen can update or keep the row.
     */
    void onDeleteOrderResult(int pos, String errorCode, String errorMsg);

    /**
     * The show flag toggles the batch-upload progress display, and message supplies its text.
     */
    void uploadingBatch(boolean show, String message);

    void onHideLoadingDialog();

    void onShowRepeatPickCodeTips(String pickCode, String state, int stateCode);

    /**
     * Same data as onShowRepeatPickCodeTips, plus repeatPickCodeCount, so the tip can state how
     * many repeats were found.
     */
    void onNewShowRepeatPickCodeTips(String pickCode, String state, int stateCode, int repeatPickCodeCount);

    void prohibitCollectRemind(String message);

    void cannotUseRFID(String message);

    void showNonComplianceDialog(String message);

    void prohibitCollectRemindAlert(WaybillResultModel model, String message);

    /**
     * 修改用户信息callback
     * @param response
     * @param model
     * @param phone
     * @param outerWaybillCode
     */
    void phoneCustomer(UpdatePhoneModel response, PhoneCustomerChangeModel model, String phone, String outerWaybillCode);

    void showIncrementDialog(WaybillResultModel mBean, String message);

    void onDeliveryHomeTypeChange(int type);

    /**
     * Returns null unless overridden; callers reading the current adapter items must treat null as
     * no list being available.
     */
    default List<WaybillResultModel> onGetAdapterList(){
        return null;
    }

    default void onPackageTypeSwitchOpen(boolean isOpen){

    }

    /**
     * The posetion argument identifies the row whose package type was updated to packageType.
     */
    default void onPackageTypeUpdateResult(int packageType, int posetion){

    }

    default void onRfidBoundToOtherMoreThan3MonthsError(WaybillResultModel model){

    }

    default void onChooseGotoReScanAction(){

    }
    default void onRfidCheckResult(IotLightInfoModel lightModel, String lightId, String orderId) {
    }

    default void onUpdateScanEnableResult(boolean needShowScan){

    }

    default void reSetScanEnabled(boolean needShowScan){

    }

    default void updatePostmanView(List<CooperatePostmanModel> list, int position){

    }
    default void showPostmanSelectDialog(){

    }
    default void showMobileOcrSwitch(){

    }
    default void showCustomerLabels(String labels){

    }
    default void repeatPickupInBound(){

    }

}
