/*
 * Callbacks for a detection screen: a loading state, an error message, a pass or fail result
 * paired with a check code, and a list of detection result models.
 */
package com.jaldedor.android.iot.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.iot.core.adapter.CoreDetectModel;

import java.util.List;

public interface ICoreDetectView extends MvpView {

    void showLoading();

    void showError(String errorMsg);

    void showCheckResult(String checkCode, boolean success);

    void showDetectResults(List<CoreDetectModel> resultModels);
}
