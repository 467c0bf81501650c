/*
 * Sends light bar unbind requests and receiver lookups by phone number, then turns each result
 * into a view call. Both requests build TreeMap parameters that include the current user's union
 * code, and both are bound to the destroy lifecycle. The unbind call has a five-second timeout
 * that ends in an error toast instead of an error, and every failing branch passes the rfid back
 * to the view. The receiver lookup always ends in exactly one updateUserInfo call, with nulls when
 * nothing usable came back.
 */
package com.jaldedor.android.operate.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.controller.view.IBatchUnbindLightBarContentView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.BatchUnbindLightBarModel;
import com.jaldedor.android.operate.model.MorePackageNameModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposables;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class BatchUnbindLightBarContentController extends BaseController<IBatchUnbindLightBarContentView> {

    /**
     * The flags and inputType are forwarded unchanged. The rfid is echoed back in every error
     * callback.
     */
    public void unbindLightBar(final String rfid, String phoneNum, final String inputType, final boolean lastRfidUnbind, final boolean forceUnbind){
        Map<String, Object> unbindLightBarParams = new TreeMap<>();
        unbindLightBarParams.put("rfid", rfid);
        // The union code is read from the XNUser singleton at call time, so a user must be set
        // before calling.
        unbindLightBarParams.put("unionCode", XNUser.getInstance().getUnionCode());
        unbindLightBarParams.put("phoneNum", phoneNum);
        unbindLightBarParams.put("inputType", inputType);
        unbindLightBarParams.put("lastRfidUnbind", lastRfidUnbind);
        unbindLightBarParams.put("forceUnbind", forceUnbind);

        // bindUntilDestroy is applied before timeout. If no response arrives within 5000 ms, the
        // fallback observable is subscribed on the main thread instead of raising an error, so
        // handleError is not called for a timeout.
        OperateData
                .batchUnbindLightBar(unbindLightBarParams)
                .compose(this.<BaseResponse<BatchUnbindLightBarModel>>bindUntilDestroy())
                .timeout(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(),
                        new Observable<BaseResponse<BatchUnbindLightBarModel>>() {
                            @Override
                            public void subscribeActual(Observer<? super BaseResponse<BatchUnbindLightBarModel>> observer) {
                                // The Rx protocol requires onSubscribe before any other signal. It
                                // gets an empty disposable because the fallback holds nothing to
                                // cancel.
                                observer.onSubscribe(Disposables.empty());
                                getView().onRequestErrorToast("解绑失败，请重试",rfid);
                                // Completing without emitting means handleNext never runs after a
                                // timeout. The toast above is the only feedback.
                                observer.onComplete();
                            }
                        })
                .subscribe(new NetworkObserver<BaseResponse<BatchUnbindLightBarModel>>() {
                    @Override
                    public void handleNext(BaseResponse<BatchUnbindLightBarModel> response) {
                        if (response != null) {
                            // This error code is checked before the data. It shows the server's
                            // message in a dialog even if data is present.
                            if("XNP-5147".equals(response.getErrorCode())) {
                                getView().onRequestErrorDialog(response.getErrorMsg(), rfid);
                            }else {
                                BatchUnbindLightBarModel resultData = response.getData();
                                if (resultData != null) {
                                    // Only a positive successUnBind counts as success. A false
                                    // value shows a fixed "rescan" toast rather than the server
                                    // message.
                                    if (resultData.successUnBind) {
                                        getView().onRequestSuccess(resultData);
                                    } else {
                                        getView().onRequestErrorToast("解绑失败，请重扫",rfid);
                                    }
                                } else {
                                    // When data is absent, the server's errorMsg field is shown,
                                    // which may be null.
                                    getView().onRequestErrorToast(response.errorMsg,rfid);
                                }
                            }
                        } else {
                            getView().onRequestErrorToast("请求失败，请稍后重试",rfid);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // The same generic toast as a null response is shown, and the cause is
                        // logged.
                        getView().onRequestErrorToast("请求失败，请稍后重试",rfid);
                        XNLog.i("BatchUnbindLightBar", "onFailure e: " + e.getMessage());
                    }
                });
    }


    /**
     * 获取多件信息
     * @param phoneNum 要查询的手机号
     */
    public void queryReceiverInfo(String  phoneNum){
        // Keys are receiverPhone and unionCode, kept in sorted order by the TreeMap.
        Map<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("receiverPhone", phoneNum);

        OperateData
                .queryOneMoreReceiverInfo(params)
                .compose(this.<BaseResponse<MorePackageNameModel>>bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<MorePackageNameModel>>() {
                    @Override
                    public void handleNext(BaseResponse<MorePackageNameModel> response) {
                        String userId =null, userName = null;
                        if (response != null && response.getData() != null) {
                            userName = response.getData().getName();
                            // userId is taken from the returned phone, not from a separate id
                            // field. For example, data with name and phone gives
                            // updateUserInfo(phone, name).
                            userId = response.getData().getPhone();
                        }
                        getView().updateUserInfo(userId,userName);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // A failure clears the user info the same way as an empty response, so the
                        // view can treat both alike.
                        getView().updateUserInfo(null,null);
                    }
                });
    }
}
