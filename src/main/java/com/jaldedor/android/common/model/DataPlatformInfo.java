package com.jaldedor.android.common.model;

import java.io.Serializable;

/**
 * 数据平台入口信息：defaultNew 为 true 时默认打开新版数据页。
 */
public class DataPlatformInfo implements Serializable {

    private boolean defaultNew;

    public boolean getDefaultNew() {
        return defaultNew;
    }

    public void setDefaultNew(boolean defaultNew) {
        this.defaultNew = defaultNew;
    }
}
