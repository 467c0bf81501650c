/*
 * Declares the callbacks a screen implements to show a list of abnormal-problem types or a plain
 * message about them.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;

import java.util.List;

/**
 * desc   : 问题件异常件列表View
 */

public interface IProblemAbnormalManageView extends MvpView {
    void showAbnormalProblems(List<ProblemTypeAndReasonModel> problems);

    void showAbnormalMessage(String message);
}
