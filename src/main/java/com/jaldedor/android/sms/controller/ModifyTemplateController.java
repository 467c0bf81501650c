/*
 * Sends template requests for the edit screen through SmsData and routes each result to the
 * attached ModifyTemplateView or to a toast. Each call builds a parameter map that starts with the
 * user's union code and composes the request with bindUntilDestroy(). Success, server failure and
 * network error are each handled separately. Add and modify share the same reply type and both
 * report the saved template through onTemplateSaved. Tag loading and preview also turn off the
 * view's loading indicator when they end.
 */
package com.jaldedor.android.sms.controller;

import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.sms.controller.view.ModifyTemplateView;
import com.jaldedor.android.sms.data.SmsData;
import com.jaldedor.android.sms.model.TemplatePreviewModel;
import com.jaldedor.android.sms.model.XnTemplateModel;
import com.jaldedor.android.sms.model.XnTemplateTagModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ModifyTemplateController extends BaseController<ModifyTemplateView> {

    /**
     * The loader is shown before the request, and both callbacks hide it, so it is hidden however
     * the request ends.
     */
    public void loadTemplateTags() {
        if (getView() != null) {
            getView().showLoading(true);
        }
        SmsData.getXnTemplateTagList()
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<XnTemplateTagModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<XnTemplateTagModel> baseListResponse) {
                        getView().showLoading(false);
                        // A null or failed response only hides the loader. A null data list also
                        // leaves the view's current tags in place.
                        if (baseListResponse != null && baseListResponse.isSuccess()) {
                            final List<XnTemplateTagModel> data = baseListResponse.getData();
                            if (data == null) {
                                return;
                            }
                            getView().showTemplateTags(data);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * The content argument is sent as the template name and templateContent as its body.
     * operateType is sent even when empty, unlike in modifyTemplate.
     */
    public void addTemplate(String operateType, String content, String templateContent) {
        final Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("name", content);
        params.put("content", templateContent);
        params.put("operateType", operateType);
        SmsData.addXnTemplate(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<XnTemplateModel.TemplateListDTO>>() {
                    @Override
                    public void handleNext(BaseResponse<XnTemplateModel.TemplateListDTO> baseResponse) {
                        if (baseResponse == null) {
                            XNToast.show("新增失败");
                            return;
                        }
                        // Success without data counts as a failure and shows the server's error
                        // message rather than the fixed failure text.
                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                            XNToast.show("新增成功");
                            getView().onTemplateSaved(baseResponse.getData());
                        } else {
                            XNToast.show(baseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNToast.show("新增失败");
                    }
                });
    }

    /**
     * Works like addTemplate but targets an existing template, with code sent as its id. An empty
     * operateType is left out of the request, and so is a templateVersion of -1, which therefore
     * means "no version".
     */
    public void modifyTemplate(String operateType, String code, String content, String templateContent, int templateVersion) {
        final Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("id", code);
        params.put("name", content);
        params.put("content", templateContent);
        if (!TextUtils.isEmpty(operateType)) {
            params.put("operateType", operateType);
        }
        if (templateVersion != -1) {
            params.put("templateVersion", templateVersion);
        }
        SmsData.modifyXnTemplate(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<XnTemplateModel.TemplateListDTO>>() {
                    @Override
                    public void handleNext(BaseResponse<XnTemplateModel.TemplateListDTO> baseResponse) {
                        if (baseResponse == null) {
                            XNToast.show("修改失败");
                            return;
                        }

                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                            XNToast.show("修改成功");
                            getView().onTemplateSaved(baseResponse.getData());
                        } else {
                            XNToast.show(baseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNToast.show("修改失败");
                    }
                });
    }

    /**
     * Asks the server to render the template content. The caller's success flag is combined with
     * the server's legality check before the result reaches the view.
     */
    public void previewTemplate(String content, boolean success){
        final TreeMap<String , Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("templateContent", content);
        SmsData.postSmsTemplatePreview(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<TemplatePreviewModel>>() {
                    @Override
                    public void handleNext(BaseResponse<TemplatePreviewModel> baseResponse) {
                        // With no view or no response, this returns before hiding the loader.
                        if(getView() == null || baseResponse == null){
                            return ;
                        }

                        final TemplatePreviewModel data = baseResponse.getData();
                        getView().showLoading(false);
                        if (!baseResponse.isSuccess()) {
                            XNToast.show(baseResponse.getErrorMsg());
                            return;
                        }
                        // A preview with no error-message block is dropped without notice, so the
                        // view only receives previews whose legality can be read.
                        if (data == null || data.getErrorMsg() == null) {
                            return;
                        }
                        final boolean illegal = data.getErrorMsg().isIllegal();
                        // For example, success true with isIllegal false passes true. A false
                        // success flag or an illegal template passes false, but the preview is
                        // still shown.
                        getView().showTemplatePreview(data, !illegal && success);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().showLoading(false);
                        }
                        XNToast.show("预览失败");
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
