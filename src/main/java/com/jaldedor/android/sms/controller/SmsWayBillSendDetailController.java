/*
 * Drives a waybill's SMS send-detail screen through three independent requests made via SmsData,
 * each tied to the controller with bindUntilDestroy. loadSendDetail fetches the sent-message list
 * and sets the view's two button flags: false,false when records exist, true,true in every other
 * case, errors included. operateSendSms submits an operation and passes the server's code and
 * message back to the view. fetchReceiverPhone reports through a caller-supplied listener rather
 * than the view, mapping each outcome to a phone number or a user-facing message.
 */
package com.jaldedor.android.sms.controller;

import android.support.annotation.NonNull;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.sms.controller.view.ISmsSendDetailView;
import com.jaldedor.android.sms.data.SmsData;
import com.jaldedor.android.sms.model.MessageReceiverPhoneDTO;
import com.jaldedor.android.sms.model.SMSWayBillDetailModel;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SmsWayBillSendDetailController extends BaseController<ISmsSendDetailView> {

    /**
     * Used only to tag the debug log of how many records arrived.
     */
    private static final String TAG = "SMSWayBillSendDetailPresenter";

    
    /**
     * The caller's sorted parameter map is sent unchanged. This method adds no keys of its own.
     */
    public void loadSendDetail(TreeMap<String, Object> mPostParams) {
        SmsData.loadSMSSendList(mPostParams)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<SMSWayBillDetailModel>>() {
                    @Override
                    public void handleError(Throwable e) {
                        // A failed request sets the same button state as an empty result, so the
                        // view cannot tell the two apart.
                        getView().updateButtonState(true, true);
                    }

                    @Override
                    public void handleNext(BaseResponse<SMSWayBillDetailModel> response) {
                        if (response != null) {
                            SMSWayBillDetailModel data = response.getData();
                            if (data != null) {
                                List list = data.getList();
                                // The list is raw-typed and passed straight to the view. Only a
                                // non-empty list counts as a result.
                                if (list != null && list.size() > 0) {
                                    LogUtils.d(TAG, "请求成功：data = " + list.size());
                                    //操作按钮
                                    getView().updateButtonState(false, false);
                                    //数据
                                    getView().showSendItems(list);
                                    return;
                                }
                            }
                        }
                        // Reached for a null response, null data, or a null or empty list. For
                        // example, a reply with zero records ends here with true,true.
                        getView().updateButtonState(true, true);
                    }
                });
    }

    
    /**
     * Network failures are swallowed in handleError, so the view receives nothing when the request
     * cannot complete.
     */
    public void operateSendSms(@NonNull TreeMap<String, Object> mPostParams) {
        SmsData.loadOperateSendSMS(mPostParams)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleError(Throwable e) {
                    }

                    @Override
                    public void handleNext(BaseResponse response) {
                        // The code and message are forwarded whether the operation succeeded or
                        // not. Interpreting them is left to the view.
                        getView().showErrorMessage(response.getErrorCode(), response.getErrorMsg());
                    }
                });
    }

    /**
     * Builds four parameters, with type fixed to "waybillDetail". A null listener makes the
     * request still run, but its result is discarded.
     */
    public void fetchReceiverPhone(String unionCode, String messageId, String waybillNo, final OnPhoneFetchListener listener) {
        Map<String, Object> params = new java.util.HashMap<>();
        params.put("unionCode", unionCode);
        params.put("messageId", messageId);
        params.put("waybillNo", waybillNo);
        params.put("type", "waybillDetail");
        SmsData.getReceiverPhone(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<MessageReceiverPhoneDTO>>() {
                    @Override
                    public void handleNext(BaseResponse<MessageReceiverPhoneDTO> response) {
                        // Success needs a response, its success flag and non-null data. The phone
                        // inside may still be null and is passed on as is.
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            String phone = response.getData().getReceiverPhone();
                            if (listener != null) {
                                listener.onPhoneFetched(phone);
                            }
                        } else {
                            if (listener != null) {
                                String errorMessage = "获取失败";
                                // With no response at all, the default failure text is kept.
                                if (response != null) {
                                    // 处理功能开关关闭的错误码
                                    String errorCode = response.getErrorCode();
                                    // The FUNCTION_DISABLED code gets a fixed message. Any other
                                    // code uses the server's own message, which may be null.
                                    if ("FUNCTION_DISABLED".equals(errorCode)) {
                                        errorMessage = "该功能已被禁用，请联系片区经理";
                                    } else {
                                        errorMessage = response.getErrorMsg();
                                    }
                                }
                                listener.onPhoneFetchFailed(errorMessage);
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (listener != null) {
                            // Transport errors get a fixed network-error text, distinct from the
                            // failures the server reports.
                            listener.onPhoneFetchFailed("网络错误");
                        }
                    }
                });
    }

    /**
     * For each response or error, exactly one of these two methods is called when a listener was
     * given.
     */
    public interface OnPhoneFetchListener {
        void onPhoneFetched(String phone);
        void onPhoneFetchFailed(String errorMsg);
    }

}
