/*
 * Carries the parameters for listing SMS templates: page number and size, a postman id, a cpCode,
 * a template type and a flag for public templates. @MtopApi names the API, sets
 * ListShowTmplsResponse as the reply class, and marks the call as needing a session. The getters
 * and setters forward to ipc$dispatch when the static $ipChange holds an IpChange. Otherwise they
 * read or write the fields directly.
 */
package com.jaldedor.android.sms.mtop.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;
import com.jaldedor.android.sms.mtop.SmsMtopRequest;
import com.jaldedor.android.sms.mtop.response.ListShowTmplsResponse;

@MtopApi(
        api = "mtop.milavan.tms.wireless.smsconttmpl.showtemplates",
        clazz = ListShowTmplsResponse.class,
        NEED_SESSION = true
)
public class ListShowSMSTmplRequest extends SmsMtopRequest {
    public static transient volatile IpChange $ipChange;
    /**
     * pageNumber and pageSize default to 0 and are not range-checked here; this class does not fix
     * whether numbering starts at 0 or 1.
     */
    private int pageNumber;
    private int pageSize;
    /**
     * Primitive, so an unset postman id is 0 rather than null.
     */
    private long postmanId;
    /**
     * cp商code
     */
    private String cpCode;
    /**
     * 模板类型
     */
    private String templateType;
    /**
     * Defaults to false.
     */
    private boolean isShowPublicTemplates;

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
            ipChange.ipc$dispatch("setPostmanId.(J)V", new Object[]{this, new Long(postmanId)});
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

    public void setPageNumber(int pageNumber) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The int is boxed because dispatch arguments travel in an Object array.
            ipChange.ipc$dispatch("setPageNumber.(I)V", new Object[]{this, new Integer(pageNumber)});
        } else {
            this.pageNumber = pageNumber;
        }
    }

    public void setPageSize(int pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPageSize.(I)V", new Object[]{this, new Integer(pageSize)});
        } else {
            this.pageSize = pageSize;
        }
    }

    public int getPageNumber() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // A dispatched result of any Number type is narrowed with intValue, so a Long above
            // the int range would lose its high bits.
            return ((Number) ipChange.ipc$dispatch("getPageNumber.()I", new Object[]{this})).intValue();
        }
        return pageNumber;
    }

    public int getPageSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getPageSize.()I", new Object[]{this})).intValue();
        }
        return pageSize;
    }

    /**
     * Returns right after dispatching; this early-return form behaves the same as the if/else used
     * by the other setters.
     */
    public void setTemplateType(String templateType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTemplateType.(Ljava/lang/String;)V", new Object[]{this, templateType});
            return;
        }
        this.templateType = templateType;
    }

    public String getTemplateType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTemplateType.()Ljava/lang/String;", new Object[]{this});
        }
        // Null until setTemplateType is called.
        return templateType;
    }

    /**
     * Ends in an InstantReloadException for every s, including s values that name real methods,
     * and rethrow$ passes it on unchanged.
     */
    public static Object ipc$super(ListShowSMSTmplRequest request, String s, Object... os) {
        try {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/mtop/request/ListShowSMSTmplRequest"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Erased cast, so the original Throwable is rethrown unchanged without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
