/*
 * Declares the callbacks a problem-detail screen implements to show the issue subject and its
 * paged entries, and to refresh itself.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.model.ProblemDetailModel;

import java.util.List;

/**
 * desc   : 问题件详情View
 */

public interface IProblemDetailView extends MvpView {
    void showIssueSubject(ProblemDetailModel.WayIssueSubjectDTOBean wayIssueSubjectDTO);

    void showProblemList(List<ProblemDetailModel.PageInfoBean.ListBean> list);

    void refreshDetail();
}
