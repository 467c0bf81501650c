/*
 * Holds the Android install-package download URL as a single string with a getter and a setter. It
 * reads null until set.
 */
package com.jaldedor.android.user.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 安装包下载地址
 */
@Keep
public class ApkUrlModel {
    public static transient volatile IpChange $ipChange;

    /**
     * No check is made on the value; whatever string is set is returned as is.
     */
    private String androidApkUrl;

    public String getAndroidApkUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (String)ipChange.ipc$dispatch("9368592d", new Object[] { this });
        return this.androidApkUrl;
    }

    public void setAndroidApkUrl(String androidApkUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e42ae51", new Object[] { this, androidApkUrl });
            return;
        }
        this.androidApkUrl = androidApkUrl;
    }
}
