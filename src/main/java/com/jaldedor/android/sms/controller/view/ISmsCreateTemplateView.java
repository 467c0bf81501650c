/*
 * Contract the template creation screen implements for SmsCreateTemplateController, covering
 * loading toggles, parameter and add results, previews and errors from the asynchronous calls;
 * response arguments may be null when the result type does not match.
 */
package com.jaldedor.android.sms.controller.view;

import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.sms.model.TemplatePreviewModel;
import com.jaldedor.android.sms.mtop.response.AddSMSTmplResponse;
import com.jaldedor.android.sms.mtop.response.ListTmplParamsResponse;

public interface ISmsCreateTemplateView extends MvpView {

    void showLoading(boolean show);

    void showTemplateParams(ListTmplParamsResponse listTmplParamsResponse);

    void showAddResult(AddSMSTmplResponse addResult);

    void showPreview(TemplatePreviewModel templatePreviewModel, boolean keepOpen);

    void showError(AsynEventException error);
}
