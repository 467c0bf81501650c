/*
 * Carries one page query of the SMS package purchase history: account id, cpCode, page number and
 * page size. SMSDataManager.listBuyHistory fills these fields and sends the request, but does not
 * record it in requestJson. The annotation maps the reply to ListBuyHistoryResponse, asks for
 * ecode and session, and gives no VERSION, so the default applies. Each accessor defers to
 * $ipChange when it is set.
 */
package com.jaldedor.android.sms.mtop.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;
import com.jaldedor.android.sms.mtop.SmsMtopRequest;
import com.jaldedor.android.sms.mtop.response.ListBuyHistoryResponse;

@MtopApi(api = "mtop.milavan.tms.wireless.smspkgdetls.listbuyhistory", clazz = ListBuyHistoryResponse.class, NEED_ECODE = true, NEED_SESSION = true)
public class ListBuyHistoryRequest extends SmsMtopRequest {
    public static transient volatile IpChange $ipChange;
    /**
     * Filled from XNLogin.getCNAccountId by SMSDataManager, and 0 if never set.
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
     * 页码
     */
    private int pageNumber;

    public int getPageNumber() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5558f828", new Object[]{this})).intValue();
        }
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8c9d1ae2", new Object[]{this, new Integer(pageNumber)});
            return;
        }
        this.pageNumber = pageNumber;
    }

    /**
     * 每页数据量
     */
    private int pageSize;

    public int getPageSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("2822d620", new Object[]{this})).intValue();
        }
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6f0ec8ea", new Object[]{this, new Integer(pageSize)});
            return;
        }
        this.pageSize = pageSize;
    }

    /**
     * Always throws InstantReloadException, naming the method, its hash code and this class.
     */
    public static Object ipc$super(ListBuyHistoryRequest request, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/sms/mtop/request/ListBuyHistoryRequest"));
    }

}
