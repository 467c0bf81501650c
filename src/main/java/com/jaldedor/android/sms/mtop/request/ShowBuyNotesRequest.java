/*
 * Carries the cpCode and postman id for the showbuynotes call, bound by its annotation to a named
 * API and to ShowBuyNotesResponse. Its accessors and ipc$super use the same patch check and
 * direct-field fallback as the other request classes.
 */
package com.jaldedor.android.sms.mtop.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;
import com.jaldedor.android.sms.mtop.SmsMtopRequest;
import com.jaldedor.android.sms.mtop.response.ShowBuyNotesResponse;

/**
 * Unlike the resend and send requests, this one also sets VERSION to "1.1" and NEED_ECODE to true,
 * besides NEED_SESSION.
 */
@MtopApi(api = "mtop.milavan.tms.wireless.smspkgdetls.showbuynotes", clazz = ShowBuyNotesResponse.class, VERSION = "1.1", NEED_ECODE = true, NEED_SESSION = true)
public class ShowBuyNotesRequest extends SmsMtopRequest {
    public static transient volatile IpChange $ipChange;

    private String cpCode;

    /**
     * 快递员账号
     */
    private long postmanId;

    public String getCpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCpCode.()Ljava/lang/String;", new Object[]{this});
        }
        return this.cpCode;
    }

    public void setCpCode(String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCpCode.(Ljava/lang/String;)V", new Object[]{this, cpCode});
        } else {
            this.cpCode = cpCode;
        }
    }

    public long getPostmanId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The patch hands back a boxed Object, so it is cast to Number and unwrapped to the
            // primitive long.
            return ((Number) ipChange.ipc$dispatch("getPostmanId.()J", new Object[]{this})).longValue();
        }
        return this.postmanId;
    }

    public void setPostmanId(long postmanId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Boxed with Long.valueOf to fit the Object[] argument array; postmanId is left
            // unchanged on this branch.
            ipChange.ipc$dispatch("setPostmanId.(J)V", new Object[]{this, Long.valueOf(postmanId)});
        } else {
            this.postmanId = postmanId;
        }
    }

    // Instant-reload hook: no super method can be dispatched, so any name fails.
    public static Object ipc$super(ShowBuyNotesRequest request, String s, Object... os) {
        try {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/mtop/request/ShowBuyNotesRequest"));
        } catch (Throwable undeclared$) {
            // Rethrows the caught exception itself, either the InstantReloadException built above
            // or a NullPointerException for a null name.
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast throws the Throwable as it is, with no wrapping and no throws clause
        // needed at the call site.
        throw (T) thrown;
    }
}
