/*
 * Carries the account id and cpCode for asking how many SMS remain, sent by
 * SMSDataManager.queryRemainSms. The annotation maps the reply to GetSMSRemainResponse, asks for
 * ecode and session, and gives no VERSION, so the default applies. When $ipChange is set, the
 * accessors defer to it.
 */
package com.jaldedor.android.sms.mtop.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;
import com.jaldedor.android.sms.mtop.SmsMtopRequest;
import com.jaldedor.android.sms.mtop.response.GetSMSRemainResponse;

@MtopApi(api = "mtop.milavan.tms.wireless.smspkgdetls.getsmsremain", clazz = GetSMSRemainResponse.class, NEED_ECODE = true, NEED_SESSION = true)
public class GetSMSRemainRequest extends SmsMtopRequest {
    public static transient volatile IpChange $ipChange;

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
     * It is declared after its accessors, which Java allows. It defaults to 0 until set.
     */
    private long postmanId;

    /**
     * 用户的cpCode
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
     * Always throws InstantReloadException, with the method name, its hash code and this class's
     * path.
     */
    public static Object ipc$super(GetSMSRemainRequest request, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/sms/mtop/request/GetSMSRemainRequest"));
    }

}
