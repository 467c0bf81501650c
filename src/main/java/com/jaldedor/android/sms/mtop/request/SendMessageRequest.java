/*
 * Holds the arguments of a send call: a receiverMessages string, postman id, template id and
 * cpCode, tied by its annotation to a named API and to SendMessageResponse. Accessors follow the
 * shared pattern. With a patch in the static $ipChange, the call is forwarded to ipc$dispatch and
 * the field is not touched; otherwise the field is used directly. The nested SendModel is a
 * separate holder for content, remark, template id, phone numbers and cpCode. No code in this
 * class copies a SendModel into receiverMessages.
 */
package com.jaldedor.android.sms.mtop.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;
import com.jaldedor.android.sms.mtop.SmsMtopRequest;
import com.jaldedor.android.sms.mtop.response.SendMessageResponse;

import java.util.List;

/**
 * Binds the class to the quoted API name and to SendMessageResponse as its reply type, with
 * NEED_SESSION set to true.
 */
@MtopApi(
        api = "mtop.milavan.tms.wireless.smssendops.sendmessage",
        clazz = SendMessageResponse.class,
        NEED_SESSION = true
)
public class SendMessageRequest extends SmsMtopRequest {
    /**
     * Distinct from the $ipChange declared in SendModel and in the other request classes; each
     * class is patched through its own static field.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Kept as a single String rather than a list; the setter stores whatever text it is given
     * without checking it.
     */
    private String receiverMessages;

    /**
     * 快递员账号
     */
    private long postmanId;

    /**
     * 发送的模版id
     */
    private String templateId;

    private String cpCode;

    public String getCpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCpCode.()Ljava/lang/String;", new Object[]{this});
        }
        return this.cpCode;
    }

    public void setCpCode(String cpCode) {
        IpChange ipChange = $ipChange;
        // With a patch present, the patch receives this and the new value and decides the outcome;
        // cpCode is not assigned on this branch.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCpCode.(Ljava/lang/String;)V", new Object[]{this, cpCode});
        } else {
            this.cpCode = cpCode;
        }
    }

    public String getTemplateId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTemplateId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.templateId;
    }

    public void setTemplateId(String templateId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTemplateId.(Ljava/lang/String;)V", new Object[]{this, templateId});
        } else {
            this.templateId = templateId;
        }
    }

    public long getPostmanId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatched result is a boxed Object, cast to Number and unwrapped with
            // longValue() to return a primitive.
            return ((Number) ipChange.ipc$dispatch("getPostmanId.()J", new Object[]{this})).longValue();
        }
        return this.postmanId;
    }

    public void setPostmanId(long postmanId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPostmanId.(J)V", new Object[]{this, Long.valueOf(postmanId)});
        } else {
            this.postmanId = postmanId;
        }
    }

    public String getReceiverMessages() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getReceiverMessages.()Ljava/lang/String;", new Object[]{this});
        }
        return this.receiverMessages;
    }

    public void setReceiverMessages(String receiverMessages) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setReceiverMessages.(Ljava/lang/String;)V", new Object[]{this, receiverMessages});
        } else {
            this.receiverMessages = receiverMessages;
        }
    }

    // Instant-reload hook: no super method can be dispatched, so any name fails.
    public static Object ipc$super(SendMessageRequest request, String s, Object... os) {
        try {
            // A null name throws NullPointerException here; any non-null name goes on to the
            // InstantReloadException below.
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/mtop/request/SendMessageRequest"));
        } catch (Throwable undeclared$) {
            // The catch also takes the InstantReloadException just thrown, so callers receive that
            // same exception object, or the NullPointerException for a null name.
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original Throwable propagates without being
        // wrapped or declared.
        throw (T) thrown;
    }

    /**
     * A static nested class, so it holds no link to an enclosing request. Its templateId and
     * cpCode are its own fields, separate from the same-named fields of SendMessageRequest, and
     * its accessors check SendModel's own $ipChange.
     */
    public static class SendModel {
        public static transient volatile IpChange $ipChange;
        private String content;
        private String cpCode;
        private String remark;
        private String templateId;
        /**
         * Holds the list reference passed to setPhoneNumbers, so later changes to the caller's
         * list show through getPhoneNumbers; a null is stored as given.
         */
        private List<String> phoneNumbers;

        public String getContent() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // Dispatch keys here pair a short name with a JVM descriptor. Keys that share a
                // name, such as go for getContent, setContent and setPhoneNumbers, are told apart
                // only by the descriptor.
                return (String) ipChange.ipc$dispatch("go.()Ljava/lang/String;", new Object[]{this});
            }
            return this.content;
        }

        public void setContent(String content) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("go.(Ljava/lang/String;)V", new Object[]{this, content});
            } else {
                this.content = content;
            }
        }

        public String getRemark() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("O1.()Ljava/lang/String;", new Object[]{this});
            }
            return this.remark;
        }

        /**
         * Returns this, so calls chain: new
         * SendModel().setRemark(r).setTemplateId2(t).setPhoneNumbers(list) sets three fields on
         * one object. setContent and setCpCode2 return void and have to be called as separate
         * statements.
         */
        public SendModel setRemark(String remark) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // Under a patch, the chained result is whatever the patch returns, cast to
                // SendModel; it need not be this.
                return (SendModel) ipChange.ipc$dispatch("O1.(Ljava/lang/String;)Lcom/jaldedor/android/sms/mtop/request/SendMessageRequest$SendModel;", new Object[]{this, remark});
            }
            this.remark = remark;
            return this;
        }

        public String getTemplateId2() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("VU.()Ljava/lang/String;", new Object[]{this});
            }
            return this.templateId;
        }

        public SendModel setTemplateId2(String templateId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SendModel) ipChange.ipc$dispatch("VU.(Ljava/lang/String;)Lcom/jaldedor/android/sms/mtop/request/SendMessageRequest$SendModel;", new Object[]{this, templateId});
            }
            this.templateId = templateId;
            return this;
        }

        public List<String> getPhoneNumbers() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (List) ipChange.ipc$dispatch("VN.()Ljava/util/List;", new Object[]{this});
            }
            return this.phoneNumbers;
        }

        public SendModel setPhoneNumbers(List<String> phoneNumbers) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SendModel) ipChange.ipc$dispatch("go.(Ljava/util/List;)Lcom/jaldedor/android/sms/mtop/request/SendMessageRequest$SendModel;", new Object[]{this, phoneNumbers});
            }
            this.phoneNumbers = phoneNumbers;
            return this;
        }

        public String getCpCode2() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this});
            }
            return this.cpCode;
        }

        public void setCpCode2(String cpCode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("VN.(Ljava/lang/String;)V", new Object[]{this, cpCode});
            } else {
                this.cpCode = cpCode;
            }
        }
    }
}
