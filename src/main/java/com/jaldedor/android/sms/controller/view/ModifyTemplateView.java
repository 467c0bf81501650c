/*
 * Declares the callbacks for template editing: a preview flagged as link or not, the saved
 * template item, the list of available tags, and a loading indicator toggle.
 */
package com.jaldedor.android.sms.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.sms.model.TemplatePreviewModel;
import com.jaldedor.android.sms.model.XnTemplateModel;
import com.jaldedor.android.sms.model.XnTemplateTagModel;

import java.util.List;

public interface ModifyTemplateView extends MvpView {

    void showTemplatePreview(TemplatePreviewModel templatePreviewModel, boolean isLink);

    void onTemplateSaved(XnTemplateModel.TemplateListDTO currentItem);

    void showTemplateTags(List<XnTemplateTagModel> tagModelList);

    void showLoading(boolean b);
}
