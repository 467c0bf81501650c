/*
 * Tells whether an income popup may be shown and which link it points to.
 */
package com.jaldedor.android.app.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

/**
 *    @desc 收入弹窗信息
 */
public class InComePopInfoModel extends BaseModel {

    /**
     * 是否展示弹窗
     */
    private boolean canShow;
    /**
     * 链接地址
     */
    private String linkUrl;

    /**
     * Returns false until set, since the primitive field defaults to false.
     */
    public boolean isCanShow() {
        return canShow;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
