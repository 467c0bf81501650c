/*
 * Holds one page of mix site people: a total count, page number and size, a last-page flag and the
 * list itself, with plain accessors and no validation.
 */
package com.jaldedor.android.operate.delivery.model;

import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class MixSiteDefaultModel extends BaseModel {
    private long total;

    /**
     * Page number and size are kept as strings while total is a long, so callers must convert them
     * before doing arithmetic.
     */
    private String pageNum;

    private String pageSize;

    /**
     * Public as well as exposed through isLastPage and setLastPage, so it can be read or written
     * either way.
     */
    public boolean lastPage;

    private List<MixSitePersonModel> list;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(final String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(final String pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(final boolean lastPage) {
        this.lastPage = lastPage;
    }

    public List<MixSitePersonModel> getList() {
        return list;
    }

    public void setList(final List<MixSitePersonModel> list) {
        this.list = list;
    }
}
