package com.milavan.wireless.sdk.router;

import android.app.Application;

/**
 * Router 初始化配置：默认 scheme/host 用于只给 path 的跳转，mOpenLog/mDebugable 打开 ARouter 日志与调试
 */
public class Config {
    public Application mApplication;
    public String mDefScheme;
    public String mDefHost;
    public boolean mOpenLog;
    public boolean mDebugable;
}
