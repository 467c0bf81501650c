/*
 * Carries the query for a list of SMS send records: a searchKey, a startTime and endTime pair, a
 * postman id, a cpCode and a pageCursor. @MtopApi ties the class to its API name and to
 * ListSMSSendRecordResponse as the reply class, and marks the call as needing a session. Callers
 * set these values before the request is used. Each accessor forwards to ipc$dispatch when the
 * static $ipChange is set and otherwise uses its field directly. The trailing ipc$super helper
 * throws for every method name passed to it.
 */
package com.jaldedor.android.sms.mtop.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;
import com.jaldedor.android.sms.mtop.SmsMtopRequest;
import com.jaldedor.android.sms.mtop.response.ListSMSSendRecordResponse;

@MtopApi(
        api = "mtop.milavan.tms.wireless.smsquery.queryrecordlist",
        clazz = ListSMSSendRecordResponse.class, NEED_SESSION = true
)
public class ListSMSSendRecordRequest extends SmsMtopRequest {
    public static transient volatile IpChange $ipChange;
    private String searchKey;
    /**
     * startTime and endTime are plain longs that default to 0. Nothing here checks that startTime
     * is at most endTime, and this class fixes no time unit.
     */
    private long startTime;
    private long endTime;
    private long postmanId;
    private String cpCode;
    /**
     * Null until setPageCursor is called.
     */
    private String pageCursor;

    public String getSearchKey() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSearchKey.()Ljava/lang/String;", new Object[]{this});
        }
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSearchKey.(Ljava/lang/String;)V", new Object[]{this, searchKey});
        } else {
            this.searchKey = searchKey;
        }
    }

    public void setPageCursor(String pageCursor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Forwards the cursor with the receiver as the first array element, the same layout
            // every dispatch call here uses.
            ipChange.ipc$dispatch("setPageCursor.(Ljava/lang/String;)V", new Object[]{this, pageCursor});
        } else {
            this.pageCursor = pageCursor;
        }
    }

    public long getStartTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getStartTime.()J", new Object[]{this})).longValue();
        }
        return startTime;
    }

    public void setStartTime(long startTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // new Long boxes the value on each call so it fits in the Object array handed to
            // ipc$dispatch.
            ipChange.ipc$dispatch("setStartTime.(J)V", new Object[]{this, new Long(startTime)});
        } else {
            this.startTime = startTime;
        }
    }

    public long getEndTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Unboxed via Number.longValue, so a dispatched Integer or Long both work; a null
            // result throws NullPointerException.
            return ((Number) ipChange.ipc$dispatch("getEndTime.()J", new Object[]{this})).longValue();
        }
        return endTime;
    }

    public void setEndTime(long endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEndTime.(J)V", new Object[]{this, new Long(endTime)});
        } else {
            this.endTime = endTime;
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
        // Returns null until setCpCode has been called.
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

    /**
     * Never returns normally: after hashing s, it throws InstantReloadException naming s, its hash
     * and this class, and rethrow$ passes it on unchanged.
     */
    public static Object ipc$super(ListSMSSendRecordRequest request, String s, Object... os) {
        try {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/mtop/request/ListSMSSendRecordRequest"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The generic cast is erased, so the Throwable leaves unwrapped while the signature declares
     * no checked exception.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
