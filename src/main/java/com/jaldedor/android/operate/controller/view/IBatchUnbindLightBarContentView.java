/*
 * Declares the callbacks of a batch light bar unbind screen for request errors, as a dialog or a
 * toast, request results, user info, confirmation and manual input dialogs.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.model.BatchUnbindLightBarModel;

/**
 * 批量解绑灯条接口
 *
 */
public interface IBatchUnbindLightBarContentView extends MvpView {

    /**
     * The one method here that returns a value, so the caller can read a count held by the view.
     */
    int getLastTotalCount();

    void onRequestErrorDialog(String url, String dialogType);

    void onRequestSuccess(BatchUnbindLightBarModel result);

    void updateUserInfo(String stationName, String operatorCode);

    void showBatchUnbindLightBarDialog(String title, String rightMessage, String bottomMessage);

    void showHandInputLightBarDialog();

    /**
     * Argument order is message, then rfid; both are Strings.
     */
    void onRequestErrorToast(String message, String rfid);
}
