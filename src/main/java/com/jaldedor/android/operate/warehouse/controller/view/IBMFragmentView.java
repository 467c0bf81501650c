/*
 * Declares the callbacks through which a presenter reports back to its view. Most remote
 * operations are paired as a success and a failure callback: waybill query, move, cancel, RFID
 * query and SMS send. The view can also be asked to connect a printer and to reset scan enabling,
 * and it supplies the VoiceManager it uses.
 */
package com.jaldedor.android.operate.warehouse.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.operate.data.model.IotLightInfoModel;
import com.jaldedor.android.operate.data.model.MoveBoundModel;
import com.jaldedor.android.operate.data.model.WaybillInfoModel;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.utils.VoiceManager;

public interface IBMFragmentView extends MvpView {

    void requestConnectPrinter();

    /**
     * Exposes the view's VoiceManager to the caller.
     */
    VoiceManager getPlayVoiceManager();

    void onQueryWaybillSuccess(String centerType, BillModel bill);

    void onQueryWaybillFail(String message, String code);

    void onMoveBoundSuccess(WaybillInfoModel data);

    /**
     * Unlike the other failure callbacks, this one also carries a light colour string alongside
     * the message and code.
     */
    void onMoveBoundFail(String message, String code, String lightColor);

    void onShowRepeatPickCodeTips(String temporaryCode, String newCustomerPickupCode, int interceptType);

    /**
     * Same as onShowRepeatPickCodeTips, with an extra boundNodeCode passed as an int.
     */
    void onNewShowRepeatPickCodeTips(String temporaryCode, String newCustomerPickupCode, int boundNodeCode, int interceptType);

    void onCancelSuccess(MoveBoundModel cancelData);

    void onCancelFail(String code);

    void reSetScanEnabled(boolean hasPickupCodeChecked);

    void showCheckRfidWarnDialog(IotLightInfoModel isOpenLight, String rfidCode);

    void onChangeRfidBindingResult(String success, String temporaryCode, boolean boundOne, boolean existBound, String status, String onceTime);

    /**
     * Same as onChangeRfidBindingResult, with an extra boundNodeCode, here passed as a String
     * rather than the int used in onNewShowRepeatPickCodeTips.
     */
    void onNewChangeRfidBindingResult(String success, String temporaryCode, String boundNodeCode, boolean boundOne, boolean existBound, String status, String onceTime);


    /* =======================================
     *           标签排单相关
     * =======================================*/

    void onQueryRfidSuccess(String rfid, WaybillResultModel resultModel);

    void onQueryRfidFail(String code);


    /* =======================================
     *           短信相关
     * =======================================*/

    void onSendSmsSuccess(BaseResponse data);

    void onSendSmsFail(String message);


}
