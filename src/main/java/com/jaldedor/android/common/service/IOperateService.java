/*
 * Covers operator-side actions: waybill memo updates, customer counts and RFID lookups answered
 * through callbacks, voice playback, and call dialogs and activities for an order and phone. It
 * also runs a message-send check bound to a caller's BaseController, whose view type T extends
 * MvpView.
 */
package com.jaldedor.android.common.service;

import android.app.Activity;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.callback.MessageSendCheck;
import com.jaldedor.android.common.listener.CustomerCountCallBack;
import com.jaldedor.android.common.listener.QueryRfidCallback;

public interface IOperateService extends IXNService {
    void updateWaybillVirtualFeature(String waybillNo, String memoKey, String memoValue);

    void getCustomerCount(String stationId, CustomerCountCallBack customerCountCallBack);

    void queryRfid(String rfid, QueryRfidCallback queryRfidCallback);

    void requestNewCustomerConcatType();

    String getRejectReason();

    void setRejectReason(String reason);

    void playVoice(String voice);

    boolean isNewCreateStation();

    void showAliCallPhoneFromH5(Activity activity, String phone, String waybillId);

    /**
     * This takes orderId as a long, while showAliCallPhoneFromH5 takes the id as a String.
     */
    void showAliCallPhoneDialog(Activity activity, long orderId, String phone);

    boolean isTopOperateActivity();

    /**
     * Has the same argument shape as showAliCallPhoneDialog: the Activity, the order id as a long,
     * then the phone.
     */
    void launchDorsaRixCallActivity(Activity activity, long orderId, String phone);

    <T extends MvpView> void requestMessageSendCheckInfo(String phone, boolean isSms, BaseController<T> controller, MessageSendCheck listener);
}
