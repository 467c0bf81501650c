/*
 * Loads SMS send records and fetches a record's receiver phone through SmsData. Results go to
 * SendRecordView or to a listener supplied by the caller. Besides bindUntilDestroy(), each
 * request's Disposable is collected in a shared CompositeDisposable, and detachView clears it to
 * dispose every pending request. A successful phone lookup also writes the number back into the
 * SMSSendDetailModel it was asked about.
 */
package com.jaldedor.android.sms.controller;

import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.sms.controller.view.SendRecordView;
import com.jaldedor.android.sms.data.SmsData;
import com.jaldedor.android.sms.model.MessageReceiverPhoneDTO;
import com.jaldedor.android.sms.model.SMSSendDetailModel;
import com.jaldedor.android.sms.model.SmsSendRecordModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SendRecordController extends BaseController<SendRecordView> {

    /**
     * Holds every request started by this controller until detachView. clear() disposes them but
     * keeps the container usable for later requests.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Receives the result of fetchReceiverPhone with at most one call per lookup. No call is made
     * when the server reports success with an empty phone.
     */
    public interface OnPhoneFetchListener {
        void onPhoneFetched(String phone, boolean showPlainText);

        void onPhoneFetchError(String error);
    }

    public SendRecordController() {
    }

    /**
     * With data present, success binds the list and failure shows the error. Without data the
     * error is shown only if a view is attached. Network errors reach the view with no message.
     */
    public void loadSendRecords(String messageType, long startTime, long endTime, int pageNo, int pageSize, String waybillNo, String phone) {
        SmsData.getSendRecord(messageType, startTime, endTime, pageNo, pageSize, waybillNo, phone)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<SmsSendRecordModel>>() {
                    @Override
                    public void handleNext(BaseResponse<SmsSendRecordModel> baseResponse) {
                        if (baseResponse.getData() != null) {
                            SmsSendRecordModel smsSendRecordModels = baseResponse.getData();
                            if (baseResponse.isSuccess()) {
                                getView().bindRecordList(smsSendRecordModels);
                            } else {
                                getView().onError(baseResponse.getErrorMsg());
                            }
                        } else {
                            if (getView() != null) {
                                getView().onError(baseResponse.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void handleSubscribe(Disposable d) {
                        super.handleSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().onError(null);
                        }
                    }
                });
    }

    /**
     * item must be non-null, because its message id and waybill number are read before the request
     * is sent. The type parameter is always the same fixed value.
     */
    public void fetchReceiverPhone(SMSSendDetailModel item, boolean showPlainText,
                                   OnPhoneFetchListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("messageId", item.getMessageId());
        params.put("waybillNo", item.getWaybillNo());
        params.put("type", "messagePlatformList");

        SmsData.getReceiverPhone(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<MessageReceiverPhoneDTO>>() {
                    @Override
                    public void handleNext(BaseResponse<MessageReceiverPhoneDTO> response) {
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            String phone = response.getData().getReceiverPhone();
                            if (!TextUtils.isEmpty(phone)) {
                                // The plain number is stored on the item before the listener runs,
                                // so the listener can already read it from the item.
                                item.setPlainTextPhone(phone);
                                if (listener != null) {
                                    listener.onPhoneFetched(phone, showPlainText);
                                }
                            }
                        } else {
                            if (listener != null) {
                                // A null response falls back to fixed text and an empty error
                                // code. Code FUNCTION_DISABLED replaces whatever message the
                                // server sent with a fixed prompt.
                                String errorMsg = (response != null) ?
                                        response.getErrorMsg() : "获取失败";
                                String errorCode = (response != null) ?
                                        response.getErrorCode() : "";

                                // 如果是功能被禁用，显示特定提示
                                if ("FUNCTION_DISABLED".equals(errorCode)) {
                                    errorMsg = "该功能已被禁用，请联系片区经理";
                                }

                                listener.onPhoneFetchError(errorMsg);
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // 网络错误
                        if (listener != null) {
                            // Every network failure produces the same fixed message, and the
                            // Throwable itself is not passed to the listener.
                            listener.onPhoneFetchError("网络错误");
                        }
                    }

                    @Override
                    public void handleSubscribe(Disposable d) {
                        super.handleSubscribe(d);
                        disposables.add(d);
                    }
                });

    }

    @Override
    public void detachView() {
        // The superclass detaches first, then clear() disposes every request registered in
        // handleSubscribe, so their callbacks no longer run.
        super.detachView();
        if (disposables != null) {
            disposables.clear();
        }
    }
}
