/*
 * Carries the ids of the templates to delete and the operator's account id, sent by
 * SMSDataManager.deleteTemplates. Unlike the package requests, it has no cpCode field, so only the
 * fields SmsMtopRequest inherits go with it. The annotation sets version 1.1 and maps the reply to
 * DeleteTmplResponse.
 */
package com.jaldedor.android.sms.mtop.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;
import com.jaldedor.android.sms.mtop.SmsMtopRequest;
import com.jaldedor.android.sms.mtop.response.DeleteTmplResponse;

import java.util.List;

@MtopApi(api = "mtop.milavan.tms.wireless.smsconttmpl.deletetmpl", clazz = DeleteTmplResponse.class, NEED_ECODE = true, NEED_SESSION = true, VERSION = "1.1")
public class DeleteTmplRequest extends SmsMtopRequest {
    public static transient volatile IpChange $ipChange;
    /**
     * 要删除的模板的id
     */
    private List<Long> templateIds;

    public List<Long> getTemplateIds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("3ff12f38", new Object[]{this});
        }
        return templateIds;
    }

    public void setTemplateIds(List<Long> templateIds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("766bff94", new Object[]{this, templateIds});
            return;
        }
        this.templateIds = templateIds;
    }

    /**
     * 操作人的id
     */
    private long postmanId;

    public long getPostmanId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("bb4809ba", new Object[]{this})).longValue();
        }
        return postmanId;
    }

    public void setPostmanId(long postmanId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("75b00dca", new Object[]{this, new Long(postmanId)});
            return;
        }
        this.postmanId = postmanId;
    }

    /**
     * Always throws InstantReloadException, naming the method, its hash code and this class.
     */
    public static Object ipc$super(DeleteTmplRequest request, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/sms/mtop/request/DeleteTmplRequest"));
    }

}
