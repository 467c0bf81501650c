/*
 * Asks the server whether a message may be sent and passes the result to MessageSendCheck. The
 * callback gets the model on a successful reply, and null on an unsuccessful reply, an error or a
 * two-second timeout. The request is tied to the controller's lifecycle through bindUntilDestroy,
 * so controller must not be null.
 */
package com.jaldedor.android.operate.helper;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.callback.MessageSendCheck;
import com.jaldedor.android.common.callback.MessageSendConditionCheckModel;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.data.OperateData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 发短信检查通用类
 */
public class SendMessageChecker {


    /**
     * @param unionCode 作为 status 参数传入的值
     * @param needCheckIsSend 为 true 时附带 outboundStatus=2
     */
    public static <T extends MvpView>  void requestMessageSendCheckInfo(String unionCode, boolean needCheckIsSend, BaseController<T> controller, final MessageSendCheck callback) {
        TreeMap<String, Object> paramMap = new TreeMap<String, Object>();
        paramMap.put("unionCode", XNUser.getInstance().getUnionCode());
        // The current user's union code is sent as unionCode, while the unionCode argument goes in
        // as status.
        paramMap.put("status", unionCode);
        if (needCheckIsSend) {
            // When needCheckIsSend is false, outboundStatus is left out entirely rather than sent
            // with another value.
            paramMap.put("outboundStatus", 2);
        }
        // The timeout fallback never emits to the subscriber and calls the callback with null
        // itself, so callers cannot tell a timeout from a failed or unsuccessful reply.
        OperateData.messageSendCheck(paramMap).timeout(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(),
                new Observable<BaseResponse<MessageSendConditionCheckModel>>() {
                    @Override
                    protected void subscribeActual(Observer<? super BaseResponse<MessageSendConditionCheckModel>> observer) {
                        if (callback != null) {
                            callback.result(null);
                        }
                    }
                }).compose(controller.bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<MessageSendConditionCheckModel>>() {
            @Override
            public void handleNext(BaseResponse<MessageSendConditionCheckModel> response) {
                if (null != callback) {
                    // A reply counts only if isSuccess is true, and its data is then passed on as
                    // returned.
                    if (null != response && response.isSuccess()) {
                        callback.result(response.getData());
                    } else {
                        callback.result(null);
                    }
                }
            }

            @Override
            public void handleError(Throwable e) {
                if (callback != null) {
                    callback.result(null);
                }
            }
        });
    }


}
