/*
 * Declares the callbacks a problem-waybill scanning screen implements. It receives locally stored
 * and newly scanned waybills, upload and delete results, customer, site and problem-type choices,
 * and batch-upload progress. Every waybill callback uses ProblemScanWaybillModel. Only three
 * methods have defaults, and getFragmentActivity returns null unless overridden.
 */
package com.jaldedor.android.operate.controller.view;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.ProblemScanWaybillModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.model.SiteModel;

import java.util.List;

/**
 * <p>
 * 问题件扫描页面View回调接口
 *
 */

public interface IProblemScanView extends MvpView {
    void loadLocalWaybillList(List<ProblemScanWaybillModel> localList);

    void onWaybillResultSuccess(@NonNull ProblemScanWaybillModel mBean);

    /**
     * Returns null unless overridden, so callers must check for null before using it as a context.
     */
    default Activity getFragmentActivity(){
        return null;
    }

    void onHandleApiSuccess(ProblemScanWaybillModel model);

    /**
     * The isLocal flag tells whether the upload result concerns the locally stored copy of model.
     */
    void showUploadResult(boolean isLocal, ProblemScanWaybillModel model);

    void onOtherScanErrorResult(ProblemScanWaybillModel problemScanWaybillModel, String code, String msg);

    void onDeleteOrderResult(int pos, String errorCode, String errorMsg);

    /**
     * The pos argument is the list row that model replaces after a successful update.
     */
    void handleUpdateSuccess(ProblemScanWaybillModel model, int pos);

    void showCustomerDialog(List<CustomerItemModel> dbList);

    void uploadingBatch(boolean result, String message);

    void onHideLoadingDialog();

    void showTransitScanDestinationFromClick(List<SiteModel> datas);

    void showNoProblemType();

    void showAlreadyPostBack(String message);

    void showProblemTypeDialog(String message, List<ProblemTypeAndReasonModel> problemTypeList);

    void toastError(String message);

    void onChooseGotoReScanAction();

    default void onUpdateScanEnableResult(boolean needShowScan){

    }

    default void reSetScanEnabled(boolean needShowScan){

    }
}
