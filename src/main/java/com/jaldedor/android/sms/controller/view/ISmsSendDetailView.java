/*
 * Declares the callbacks for the send-detail screen: a titled tip, the list of waybill send items,
 * whether the resend and cancel buttons show, and titled errors.
 */
package com.jaldedor.android.sms.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.sms.model.SMSWayBillSendItemModel;

import java.util.List;

public interface ISmsSendDetailView extends MvpView {
    void showSendTip(String title, String tip);

    void showSendItems(List<SMSWayBillSendItemModel> items);

    void updateButtonState(boolean showReSend, boolean showCancel);

    void showErrorMessage(String title, String message);
}
