/*
 * Carries the arguments of a resend call as a bean: message id, recievePhone, postman id and
 * cpCode. Every accessor first reads the shared static $ipChange. If it holds a patch, the call
 * goes to ipc$dispatch with a method-and-descriptor key and an argument array, and the field is
 * left untouched. Otherwise the field is read or written directly.
 */
package com.jaldedor.android.sms.mtop.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;
import com.jaldedor.android.sms.mtop.SmsMtopRequest;
import com.jaldedor.android.sms.mtop.response.ResendMessageResponse;

/**
 * Ties the class to the quoted API name and to ResendMessageResponse as its reply type, with
 * NEED_SESSION set to true.
 */
@MtopApi(
        api = "mtop.milavan.tms.wireless.smssendops.resendmessage",
        clazz = ResendMessageResponse.class,
        NEED_SESSION = true
)
public class ResendMessageRequest extends SmsMtopRequest {
    /**
     * Static and volatile, so one patch serves all instances and threads. While it is null,
     * instanceof is false and the plain field path runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 消息id
     */
    private long messageId;

    private String recievePhone;

    /**
     * 快递员账号
     */
    private long postmanId;

    private String cpCode;

    public long getMessageId() {
        // Read once into a local, so the instanceof test and the dispatch use the same object even
        // if the static field is replaced in between.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The patch returns an Object, so a long result comes back boxed and is unwrapped
            // through Number.longValue().
            return ((Number) ipChange.ipc$dispatch("getMessageId.()J", new Object[]{this})).longValue();
        }
        return messageId;
    }

    public void setMessageId(long messageId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The primitive is boxed with Long.valueOf to fit the Object[] array. On this branch
            // messageId is not assigned; what happens to the value is up to the patch.
            ipChange.ipc$dispatch("setMessageId.(J)V", new Object[]{this, Long.valueOf(messageId)});
        } else {
            this.messageId = messageId;
        }
    }

    public String getRecievePhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getRecievePhone.()Ljava/lang/String;", new Object[]{this});
        }
        return recievePhone;
    }

    public void setRecievePhone(String recievePhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRecievePhone.(Ljava/lang/String;)V", new Object[]{this, recievePhone});
        } else {
            this.recievePhone = recievePhone;
        }
    }

    public long getPostmanId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getPostmanId.()J", new Object[]{this})).longValue();
        }
        return postmanId;
    }

    public void setPostmanId(long postmanId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPostmanId.(J)V", new Object[]{this, Long.valueOf(postmanId)});
        } else {
            this.postmanId = postmanId;
        }
    }

    public String getCpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCpCode.()Ljava/lang/String;", new Object[]{this});
        }
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCpCode.(Ljava/lang/String;)V", new Object[]{this, cpCode});
        } else {
            this.cpCode = cpCode;
        }
    }

    // Instant-reload hook: no super method can be dispatched, so any name fails.
    public static Object ipc$super(ResendMessageRequest request, String s, Object... os) {
        try {
            // A null name fails here with NullPointerException before any message is built. Any
            // other name, whatever its hashcode, reaches the throw below.
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/mtop/request/ResendMessageRequest"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the caught Throwable is thrown unchanged, checked or not.
        // The RuntimeException return type only lets callers write throw rethrow$(...) so the
        // branch visibly ends.
        throw (T) thrown;
    }
}
