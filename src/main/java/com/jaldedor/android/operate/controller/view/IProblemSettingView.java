/*
 * Declares the callbacks a problem-settings screen implements: it shows the settings list for a
 * given type, or a plain message.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;

import java.util.List;

/**
 * desc   : 问题件设置View
 */

public interface IProblemSettingView extends MvpView {
    void showProblemSettings(String type, List<ProblemTypeAndReasonModel> responseData);

    void showSettingMessage(String message);
}
