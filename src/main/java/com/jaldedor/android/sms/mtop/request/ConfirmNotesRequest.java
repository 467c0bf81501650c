/*
 * Carries the cpCode and account id for confirming the SMS purchase notes, sent by
 * SMSDataManager.confirmNotes. The annotation sets version 1.1 and maps the reply to
 * ShowBuyNotesResponse, the same response type the notes display uses, and it asks for ecode and
 * session. When $ipChange is set, the accessors defer to it.
 */
package com.jaldedor.android.sms.mtop.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;
import com.jaldedor.android.sms.mtop.SmsMtopRequest;
import com.jaldedor.android.sms.mtop.response.ShowBuyNotesResponse;

@MtopApi(api = "mtop.milavan.tms.wireless.smspkgdetls.confirmnotes", clazz = ShowBuyNotesResponse.class, NEED_ECODE = true, NEED_SESSION = true, VERSION = "1.1")
public class ConfirmNotesRequest extends SmsMtopRequest {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until setCpCode is called. SMSDataManager sets it from the XNUser singleton.
     */
    private String cpCode;

    public String getCpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("22c01209", new Object[]{this});
        }
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d4ec1c8d", new Object[]{this, cpCode});
            return;
        }
        this.cpCode = cpCode;
    }

    /**
     * Defaults to 0. SMSDataManager sets it from XNLogin.getCNAccountId before sending.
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
     * Always throws InstantReloadException, with the method name, its hash code and this class's
     * path in the message.
     */
    public static Object ipc$super(ConfirmNotesRequest request, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/sms/mtop/request/ConfirmNotesRequest"));
    }

}
