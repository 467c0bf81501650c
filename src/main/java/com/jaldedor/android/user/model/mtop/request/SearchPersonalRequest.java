/*
 * Carries the paging values and status filter for a personal task search, and extends
 * XNMtopRequest. The annotation binds it to SearchPersonalResponse as the reply type. All three
 * fields are private strings reached only through getters and setters. Each accessor hands the
 * call to ipc$dispatch whenever the static $ipChange hook is set, and otherwise reads or writes
 * the field.
 */
package com.jaldedor.android.user.model.mtop.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.mtop.XNMtopRequest;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;
import com.jaldedor.android.user.model.mtop.response.SearchPersonalResponse;

/**
 * NEED_ECODE and NEED_SESSION are both set to true here, the same as on the ticket-creation
 * request.
 */
@MtopApi(api = "mtop.milavan.pangu.task.country.searchPersonal.get.cn", clazz = SearchPersonalResponse.class, NEED_ECODE = true, NEED_SESSION = true)
public class SearchPersonalRequest extends XNMtopRequest {

    public static transient volatile IpChange $ipChange;

    /**
     * All three fields are Strings and start as null, so a page size of 20 must be stored as the
     * text "20". Nothing here checks that the values parse as numbers, and statusList holds all
     * statuses in a single string.
     */
    private String statusList;
    private String pageSize;

    private String pageNum;

    public String getStatusList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("7148af13", new Object[]{this});
        }
        return statusList;
    }

    public void setStatusList(String statusList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2eb6bac3", new Object[]{this, statusList});
            return;
        }
        this.statusList = statusList;
    }

    public String getPageSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("aa029e13", new Object[]{this});
        }
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("212e7ec3", new Object[]{this, pageSize});
            return;
        }
        this.pageSize = pageSize;
    }

    public String getPageNum() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f3e48358", new Object[]{this});
        }
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8faf7086", new Object[]{this, pageNum});
            return;
        }
        this.pageNum = pageNum;
    }

    /**
     * Always throws InstantReloadException with a message naming the method, its hash code and
     * this class's path.
     */
    public static Object ipc$super(SearchPersonalRequest request, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/model/mtop/request/SearchPersonalRequest"));
    }

}
