package com.milavan.cnloginsdk.config;

/**
 * 登录页样式
 */
public class CNLoginSytle {

    private boolean showLoginProtocol = true;

    private int defaultAvaterDrawable;

    public boolean isShowLoginProtocol() {
        return showLoginProtocol;
    }

    public int getDefaultAvaterDrawable() {
        return defaultAvaterDrawable;
    }
}
