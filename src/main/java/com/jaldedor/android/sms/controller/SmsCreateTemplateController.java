/*
 * Drives the SMS template creation screen through three requests: loading template parameters,
 * adding a template, and previewing template content. The first two go through SMSDataManager with
 * this controller as the listener. Their progress and results come back in onLoading, onError and
 * onHandlerResult, tagged with the integer request type, which selects the view method to call.
 * The preview uses an Rx request bound to the lifecycle and reports straight to the view from its
 * observer. The Umbra key registered in the constructor is released in onDestroy.
 */
package com.jaldedor.android.sms.controller;

import android.content.Context;

import com.milavan.umbra.common.bridge.helper.UmbraManager;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.controller.view.ISmsCreateTemplateView;
import com.jaldedor.android.sms.data.SmsData;
import com.jaldedor.android.sms.model.TemplatePreviewModel;
import com.jaldedor.android.sms.mtop.SMSDataManager;
import com.jaldedor.android.sms.mtop.response.AddSMSTmplResponse;
import com.jaldedor.android.sms.mtop.response.ListTmplParamsResponse;

import java.util.TreeMap;

public class SmsCreateTemplateController extends BaseController<ISmsCreateTemplateView> implements IUmbraListener {


    /**
     * Application context captured at construction, used only for the network check and the
     * offline message string.
     */
    private Context context = ContextUtil.getContext();
    /**
     * Request type codes sent with each SMSDataManager call and returned as the int argument of
     * every callback; they must stay distinct so the switch in onHandlerResult routes each
     * response.
     */
    private static final int addTemplateType = 1;
    private static final int listParamsType = 2;
    private String umbraKey;

    public SmsCreateTemplateController() {
        // The key returned here is exposed through getUmbraKey and is the one handed to unRegister
        // in onDestroy.
        umbraKey = UmbraManager.register(this);
    }

    public void loadTemplateParams() {
        // Offline, only a toast is shown and no request is sent, so no callback fires and the
        // view's loading state is left as it was.
        if(NetWorkUtils.hasNetWork(context)) {
            SMSDataManager.instance().listTmplParams(listParamsType, this);
        } else {
            XNToast.show(context.getResources().getString(R.string.network_error_no_network));
        }
    }

    public void addTemplate(Long tmplId, String name, String content) {
        // Unlike loadTemplateParams, this sends without a network check; the argument order passed
        // to addTmpl is name, id, content, and the result arrives under addTemplateType.
        SMSDataManager.instance().addTmpl(addTemplateType, this, name, tmplId, content);
    }

    public void previewTemplate(final String content, final boolean keepOpen) {
        // A TreeMap keeps the parameters sorted by key, so templateContent comes before unionCode
        // when iterated.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("templateContent", content);
        // bindToLifecycle ties the subscription to this controller's lifecycle so the request is
        // dropped when that lifecycle ends.
        SmsData.postSmsTemplatePreview(params).compose(bindToLifecycle()).subscribe(new NetworkObserver<BaseResponse<TemplatePreviewModel>>() {
            @Override
            public void handleNext(BaseResponse<TemplatePreviewModel> smsJumpModelBaseResponse) {
                // A missing view or response ends handling here; the payload from getData may
                // still be null and is passed to showPreview unchanged.
                if (getView() == null || smsJumpModelBaseResponse == null) {
                    return;
                }
                TemplatePreviewModel templatePreviewModel = smsJumpModelBaseResponse.getData();
                getView().showLoading(false);
                // keepOpen is forwarded exactly as the caller gave it.
                getView().showPreview(templatePreviewModel, keepOpen);

            }

            @Override
            public void handleError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                getView().showLoading(false);
                XNToast.show("预览失败");
            }
        });
    }



    @Override
    public String getUmbraKey() {
        return umbraKey;
    }

    @Override
    public void onLoading(Object o, int i) {
        // Only the two request types issued by this controller show loading; any other code is
        // ignored.
        if (i == addTemplateType || i == listParamsType) {
            if (getView() != null) {
                getView().showLoading(true);
            }

        }
    }

    @Override
    public void onError(Object o, int i, String s, AsynEventException e) {
        if (i == addTemplateType || i == listParamsType) {
            if (getView() != null) {
                getView().showError(e);
            }

        }
    }

    @Override
    public void beforeHandlerMessage(Object o, int i) {

    }

    @Override
    public void onHandlerResult(Object o, int i, Object o1) {
        if (getView() == null) {
            return;
        }

        // Once a view exists, loading is hidden for every result, including unknown request types.
        getView().showLoading(false);
        switch (i) {
            case addTemplateType:
                AddSMSTmplResponse addSMSTmplResponse = null;
                // The instanceof test leaves the response null when another type arrives, so the
                // view gets null rather than a cast failure.
                if (o1 instanceof AddSMSTmplResponse) {
                    addSMSTmplResponse = (AddSMSTmplResponse) o1;
                }
                getView().showAddResult(addSMSTmplResponse);
                break;
            case listParamsType:
                ListTmplParamsResponse listTmplParamsResponse = null;
                if (o1 instanceof ListTmplParamsResponse) {
                    listTmplParamsResponse = (ListTmplParamsResponse) o1;
                }
                getView().showTemplateParams(listTmplParamsResponse);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering with the same key stops further data manager callbacks to this controller.
        UmbraManager.unRegister(umbraKey);
    }
}
