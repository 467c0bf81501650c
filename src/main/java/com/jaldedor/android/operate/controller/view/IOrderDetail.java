/*
 * Declares the callbacks an order-detail screen implements. Order, receiver, customer, logistics
 * and light information is pushed in, together with loading state, messages, reason lists and page
 * control such as finishing or disabling refresh. The view also serves data back through
 * getActivityContext and getCurrentBillCode, so the code driving it can read the current Activity
 * and bill code without keeping its own copy. No method has a default, so a concrete implementer
 * must provide every one.
 */
package com.jaldedor.android.operate.controller.view;

import android.support.v4.app.FragmentActivity;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.operate.data.model.CustomerDetailModel;
import com.jaldedor.android.operate.data.model.IotLightInfoModel;
import com.jaldedor.android.operate.data.model.OrderDetailModel;
import com.jaldedor.android.operate.model.LogisticDetailModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.model.ReceiverInfoModel;
import com.jaldedor.android.operate.model.SelfMentionReasonModel;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.model.WaybillResultModel;

import java.util.List;

/**
 * <p>
 * 订单详情页面View回调接口
 *
 */
public interface IOrderDetail extends MvpView {
    FragmentActivity getActivityContext();

    void refreshView();

    void showOrderDetail(OrderDetailModel model,boolean needDealCarType);

    void showReceiverInfo(ReceiverInfoModel mReceiverInfoModel);

    void clearInputs();

    void showLoading();

    void hideLoading();

    void showMessage(String msg);

    /**
     * The operCode argument travels with the message, so the screen can vary its reaction per
     * operation.
     */
    void showMessageWithCode(String msg,int operCode);

    void showTitleMessage(String title, String msg);

    void showConfirmMessage(String message, String route, boolean show);

    void showFullDialog(String title, String reasonCode,boolean show,String errorCode,String errorMessage);

    void showOptionDialog(String rfid, boolean show,String errorCode,String errorMessage);

    void showProblemTypeList(List<ProblemTypeAndReasonModel> datas);

    void showStatusCode(Integer pickupStateCode);

    void showStationReasons(List<StationReasonModel> stationReasonModels);

    void setLoadingVisible(boolean isCancel);

    void showStatusMessage(boolean doubtWaybill, String text);

    void showErrorMessage(String state);

    void showStationReasonList(List<StationReasonModel> list);

    void finishPage();

    void setRefreshEnabled(boolean enable);

    void updateReceiverInfo(ReceiverInfoModel receiverInfo);

    void showNotice(String title);

    void showSelfMentionReasons(List<SelfMentionReasonModel> stationReasonModels);

    void setButtonEnabled(boolean enable);

    void showLightInfoOrRfidStatus(boolean doubtWaybill, String state);

    void setFlagState(boolean turnFlag, boolean b);

    void showHint(String state);

    /**
     * Returns the bill code currently shown, which callers can use when building requests for this
     * page.
     */
    String getCurrentBillCode();

    void showCustomerDetail(CustomerDetailModel customerDetail, String labels);

    void showLightInfo(IotLightInfoModel lightInfoModel, String lightId, String waybillCode);

    /**
     * The currentIdx argument marks which entry of details is current, and needPlayVoice says
     * whether it should also be announced by voice.
     */
    void showLogisticDetails(List<LogisticDetailModel> details, int currentIdx, boolean needPlayVoice);

    /**
     * Hands over the whole BaseResponse rather than only its payload, so the screen can inspect
     * the response status as well as the WaybillResultModel.
     */
    void handleResponse(BaseResponse<WaybillResultModel> response);
}
