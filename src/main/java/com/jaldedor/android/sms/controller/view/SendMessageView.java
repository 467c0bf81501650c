/*
 * Declares the callbacks for sending messages: toggling the send action, showing the message
 * config, showing a send error, and receiving the whole pre-send check response.
 */
package com.jaldedor.android.sms.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.sms.model.MessageConfigModel;
import com.jaldedor.android.sms.model.SmsCheckModel;

public interface SendMessageView extends MvpView {
    void setSendEnabled(boolean enable);

    void showMessageConfig(MessageConfigModel model);

    void showSendError(String msg);

    void onSendCheckResult(BaseResponse<SmsCheckModel> smsCheckBaseResponse);
}
