package com.jaldedor.android.common.net.model;

import java.io.Serializable;

/**
 * 首页运营数据的一项：编码、名称、数量、能否点击、跳转链接、是否有红点
 */
public class AppPracticalDataModel implements Serializable {
    private String code;
    private String title;
    private long total;
    private boolean canClick;
    private String redirectUrl;
    private boolean redNotify;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public boolean isRedNotify() {
        return redNotify;
    }

    public void setRedNotify(boolean redNotify) {
        this.redNotify = redNotify;
    }
}
