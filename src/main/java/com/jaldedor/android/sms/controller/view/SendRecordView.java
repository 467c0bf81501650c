/*
 * Declares the callbacks that deliver a send-record result or an error string.
 */
package com.jaldedor.android.sms.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.sms.model.SmsSendRecordModel;

public interface SendRecordView extends MvpView {
    void bindRecordList(SmsSendRecordModel recordModels);

    void onError(String s);
}
