/*
 * Carries paging values and a type filter for a log query that its MtopApi annotation pairs with
 * QueryLogsResponse. Callers fill the three String fields through setters, and nothing here
 * requires any of them to be set.
 */
package com.jaldedor.android.app.data.request;

import com.jaldedor.android.app.data.response.QueryLogsResponse;
import com.jaldedor.android.common.data.mtop.XNMtopRequest;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;

@MtopApi(api = "mtop.milavan.fastball.xn.message.notify.logs.query.login.cn", NEED_SESSION = true, NEED_ECODE = true, clazz = QueryLogsResponse.class)
public class QueryLogsRequest extends XNMtopRequest {
    /**
     * Page size and page number are held as text, so callers pass numbers already converted, such
     * as "20" and "1". Nothing here parses or range-checks them.
     */
    private String pageSize;
    private String pageNum;
    private String type;

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
