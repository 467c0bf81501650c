/*
 * Sends the SMS module's mtop requests through one shared instance: checking the remaining SMS
 * count, buying a package, listing purchase history, showing and confirming the purchase notes,
 * adding or editing a template, deleting templates and listing template parameters. Each method
 * builds a request object, fills it with the current user's cpCode and account id where that
 * request has them, and passes it to XnMtopImpl.requestMtop with the caller's requestCode and
 * listener. Some of these calls also save a JSON copy of the request in requestJson, which
 * getRequestJson later returns, so that field holds the last recorded request rather than the last
 * one sent.
 */
package com.jaldedor.android.sms.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.google.gson.Gson;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.mtop.BaseRequest;
import com.jaldedor.android.common.data.mtop.XnMtopImpl;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.sms.mtop.request.AddSMSTmplRequest;
import com.jaldedor.android.sms.mtop.request.BuySMSPkgRequest;
import com.jaldedor.android.sms.mtop.request.ConfirmNotesRequest;
import com.jaldedor.android.sms.mtop.request.DeleteTmplRequest;
import com.jaldedor.android.sms.mtop.request.GetSMSRemainRequest;
import com.jaldedor.android.sms.mtop.request.ListBuyHistoryRequest;
import com.jaldedor.android.sms.mtop.request.ListTmplParamsRequest;
import com.jaldedor.android.sms.mtop.request.ShowBuyNotesRequest;

import java.util.List;

public class SMSDataManager {
    /**
     * When this static hook is set, most methods hand their call to ipc$dispatch with a fixed key
     * and an argument array (this first, primitives boxed) and return its result cast back, so the
     * body below the check does not run.
     */
    public static transient volatile IpChange $ipChange;
    private static SMSDataManager sharedInstance;

    private SMSDataManager() {
    }

    /**
     * Creates the instance lazily on first call. The method is static synchronized, so concurrent
     * first calls still produce exactly one instance.
     */
    public static synchronized SMSDataManager instance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SMSDataManager) ipChange.ipc$dispatch("f7015195", new Object[0]);
        }
        if (sharedInstance == null) {
            sharedInstance = new SMSDataManager();
        }
        return sharedInstance;
    }

    /**
     * Written only by recordRequest, which queryRemainSms, buySmsPackage, deleteTemplates and
     * addTmpl call. The other request methods leave it unchanged, and it stays null until one of
     * those four has run.
     */
    private String requestJson;

    public String getRequestJson() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this});
        }
        return StringUtils.getEmptyParams(requestJson);
    }

    /**
     * Reads the cpCode from the XNUser singleton on every call, so each request carries the user
     * who is current at the time it is built.
     */
    private String getCpCode2() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return XNUser.getInstance().getCpCode();
    }

    /**
     * Reads the account id from XNLogin on every call, so a change of login shows up in the next
     * request built.
     */
    private long getPostmanId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5889b5e", new Object[]{this})).longValue();
        }
        return XNLogin.getCNAccountId();
    }

    public void queryRemainSms(int requestCode, IUmbraListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab9c9228", new Object[]{this, new Integer(requestCode), listener});
            return;
        }
        GetSMSRemainRequest request = new GetSMSRemainRequest();
        request.setCpCode(getCpCode2());
        request.setPostmanId(getPostmanId());
        XnMtopImpl.requestMtop(requestCode, request, listener);
        // Runs only after requestMtop returns. If that call throws, requestJson keeps the previous
        // request.
        recordRequest(request);
    }

    /**
     * smsPackageId and packageNum are copied into the request without checks, so a zero or
     * negative packageNum is sent as given.
     */
    public void buySmsPackage(int requestCode, IUmbraListener listener, long smsPackageId, int packageNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("36cf7ce7", new Object[]{this, new Integer(requestCode), listener, new Long(smsPackageId), new Integer(packageNum)});
            return;
        }
        BuySMSPkgRequest request = new BuySMSPkgRequest();
        request.setCpCode(getCpCode2());
        request.setPostmanId(getPostmanId());
        request.setSmsPackageId(smsPackageId);
        request.setPackageNum(packageNum);
        XnMtopImpl.requestMtop(requestCode, request, listener);
        recordRequest(request);
    }

    /**
     * Unlike buySmsPackage, this call is not recorded, so requestJson still describes an earlier
     * request afterwards.
     */
    public void listBuyHistory(int requestCode, IUmbraListener listener, int pageNumber, int pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("36cf0888", new Object[]{this, new Integer(requestCode), listener, new Integer(pageNumber), new Integer(pageSize)});
            return;
        }
        ListBuyHistoryRequest request = new ListBuyHistoryRequest();
        request.setPageNumber(pageNumber);
        request.setPageSize(pageSize);
        request.setCpCode(getCpCode2());
        request.setPostmanId(getPostmanId());
        XnMtopImpl.requestMtop(requestCode, request, listener);
    }

    /**
     * Sets no cpCode, only the account id and the ids. The list is stored in the request by
     * reference, not copied.
     */
    public void deleteTemplates(int requestCode, IUmbraListener listener, List<Long> templateIds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19b1cf19", new Object[]{this, new Integer(requestCode), listener, templateIds});
            return;
        }
        DeleteTmplRequest request = new DeleteTmplRequest();
        request.setPostmanId(getPostmanId());
        request.setTemplateIds(templateIds);
        XnMtopImpl.requestMtop(requestCode, request, listener);
        recordRequest(request);
    }

    /**
     * 购买须知的标题与内容。
     */
    public void showBuyNotes(int requestCode, IUmbraListener listener) {
        ShowBuyNotesRequest request = new ShowBuyNotesRequest();
        request.setCpCode(getCpCode2());
        request.setPostmanId(getPostmanId());
        XnMtopImpl.requestMtop(requestCode, request, listener);
    }

    /**
     * The request's annotation maps the reply to ShowBuyNotesResponse, the same response type used
     * when the notes are shown. This call is not recorded in requestJson.
     */
    public void confirmNotes(int requestCode, IUmbraListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9f2c1669", new Object[]{this, new Integer(requestCode), listener});
            return;
        }
        ConfirmNotesRequest request = new ConfirmNotesRequest();
        request.setCpCode(getCpCode2());
        request.setPostmanId(getPostmanId());
        XnMtopImpl.requestMtop(requestCode, request, listener);
    }

    /**
     * 新建（tmplId 为 null）或修改一条短信模板。
     */
    public void addTmpl(int requestCode, IUmbraListener listener, String templateName, Long tmplId, String templateContent) {
        // tmplId is a boxed Long and is passed through unchanged, so null reaches the request as
        // null.
        AddSMSTmplRequest request = new AddSMSTmplRequest();
        request.setCpCode(getCpCode2());
        request.setPostmanId(getPostmanId());
        request.setTemplateId(tmplId);
        request.setTemplateName(templateName);
        request.setTemplateContent(templateContent);
        XnMtopImpl.requestMtop(requestCode, request, listener);
        recordRequest(request);
    }

    /**
     * 模板可用的占位参数。
     */
    public void listTmplParams(int requestCode, IUmbraListener listener) {
        // A fresh request with no cpCode or account id set, so it carries only the defaults that
        // SmsMtopRequest's constructor fills in.
        XnMtopImpl.requestMtop(requestCode, new ListTmplParamsRequest(), listener);
    }

    /**
     * Gson serializes the request's instance fields, including those inherited from SmsMtopRequest
     * such as bizId, bizChannel and sendType. It skips the static transient $ipChange.
     */
    private void recordRequest(BaseRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("61bf0f5a", new Object[]{this, request});
            return;
        }
        try {
            // A null request leaves requestJson unchanged. Any serialization exception is printed
            // and swallowed, which also keeps the earlier value.
            if (null != request) {
                requestJson = new Gson().toJson(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
