package com.jaldedor.android.push.model;

import com.jaldedor.android.common.data.model.BaseModel;

/**
 * 投放平台给一个页面的投放内容：内容id，所属页面和展示的网页面板
 */
public class PushContentBean extends BaseModel {
    private int id;
    private int pageId;
    private int pageType;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
