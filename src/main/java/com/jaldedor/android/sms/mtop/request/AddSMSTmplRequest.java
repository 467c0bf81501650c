/*
 * Describes a request that carries an SMS template: a cpCode, a template name and content, a
 * postman id and an optional template id. @MtopApi binds the class to its API name, names
 * AddSMSTmplResponse as the class for the reply, and marks the call as needing a session. Callers
 * fill the fields through the setters. Every getter and setter forwards to ipc$dispatch when the
 * static $ipChange is set and otherwise reads or writes its field. ipc$super and rethrow$ are
 * static helpers that end in an exception for every input.
 */
package com.jaldedor.android.sms.mtop.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;
import com.jaldedor.android.sms.mtop.SmsMtopRequest;
import com.jaldedor.android.sms.mtop.response.AddSMSTmplResponse;

/**
 * The api string and clazz are read from this annotation, so changing either changes which API is
 * addressed or which reply type is expected.
 */
@MtopApi(
        api = "mtop.milavan.tms.wireless.smsconttmpl.addormodsmstmpl",
        clazz = AddSMSTmplResponse.class, NEED_SESSION = true
)
public class AddSMSTmplRequest extends SmsMtopRequest {
    public static transient volatile IpChange $ipChange;
    private String cpCode;
    private String templateName;
    private String templateContent;
    /**
     * Primitive long, so it is 0 until set, while templateId below is a Long and stays null until
     * set.
     */
    private long   postmanId;
    /**
     * Boxed, so it can hold null, and setTemplateId accepts null as well.
     */
    private Long templateId;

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

    public String getTemplateName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTemplateName.()Ljava/lang/String;", new Object[]{this});
        }
        return templateName;
    }

    public void setTemplateName(String templateName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTemplateName.(Ljava/lang/String;)V", new Object[]{this, templateName});
        } else {
            this.templateName = templateName;
        }
    }

    public String getTemplateContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTemplateContent.()Ljava/lang/String;", new Object[]{this});
        }
        return templateContent;
    }

    public void setTemplateContent(String templateContent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTemplateContent.(Ljava/lang/String;)V", new Object[]{this, templateContent});
        } else {
            this.templateContent = templateContent;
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
            // The long is boxed into a Long because ipc$dispatch takes its arguments as an Object
            // array.
            ipChange.ipc$dispatch("setPostmanId.(J)V", new Object[]{this, new Long(postmanId)});
        } else {
            this.postmanId = postmanId;
        }
    }

    /**
     * 发短信模板ID
     */
    public void setTemplateId(Long templateId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTemplateId.(Ljava/lang/Long;)V", new Object[]{this, templateId});
        } else {
            this.templateId = templateId;
        }
    }

    /**
     * 获取模板ID
     */
    public Long getTemplateId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // A null dispatch result is passed through as null, since no unboxing happens here,
            // unlike getPostmanId.
            return (Long) ipChange.ipc$dispatch("getTemplateId.()Ljava/lang/Long;", new Object[]{this});
        }
        return templateId;
    }

    /**
     * Throws InstantReloadException for every s. The catch hands it to rethrow$, which throws it
     * again unchanged rather than wrapping it.
     */
    public static Object ipc$super(AddSMSTmplRequest request, String s, Object... os) {
        try {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/mtop/request/AddSMSTmplRequest"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sneaky rethrow: the erased cast lets a checked Throwable escape without a throws clause on
     * the caller.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
