package com.jaldedor.android.user.model.auth;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 弹窗按钮：文案与跳转地址
 */
@Keep
public class PersonDialogBtnModel implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
