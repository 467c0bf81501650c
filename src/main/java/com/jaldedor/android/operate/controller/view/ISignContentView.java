/*
 * Declares the callbacks a signing screen implements. It receives signing, interception, deletion
 * and batch-upload outcomes, error and reminder prompts, loading toggles, and requests to rescan
 * or record check times for a bill code. Only onIdentityCheckResult has a default, which is empty,
 * so every other method must be provided by a concrete implementer.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.data.model.IdentityCheckResultModel;
import com.jaldedor.android.operate.model.SignResultModel;

public interface ISignContentView extends MvpView {
    void signBill(String deliveryId, String deliveryCode, boolean isManual);

    void batchUploadSuccess(int action);

    void batchUploadFail(String errorMsg);

    void handleSignSuccess(SignResultModel model);

    void deleteOfflineBillSuccess(String billCode);

    void handleInterceptSuccess(String billCode);

    void showAACPotentialCustomerTipsDialog(int sign, String sourceContent, String actualContent, String sourceWithColor, boolean isSign);

    void batchSendResult(String message);

    void hasMoreWayBill(String oneMoreWayBillText, String waybillNo);

    void setCheckBarCodeTime();

    void handleRescan(String billCode);

    void toastSomeStr(String message);

    void mobileNumFromPddSecret();

    void handleGateWayTimeOutError(String billCode);

    void playError(String errorCode);

    void showIncrementDialog(SignResultModel model, String errorMsg, String errorCode);

    void signSpecialPackageRemind(String remindContext);

    void handleErrorWithToast(String message,boolean isLocal);

    void submitCheckTime(String billCode);

    void showWeakRemind(String message);

    void onJustTakePhotoBindResult(boolean justTakePhotoBindResult);

    void showOrHideXnLoading(boolean show);

    /**
     * Optional; the default does nothing, so screens that do not override it ignore identity-check
     * results.
     */
    default void onIdentityCheckResult(IdentityCheckResultModel resultModel, boolean success){

    }
    void onBatchNoReady();

}
