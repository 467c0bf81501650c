package com.jaldedor.android.common.model;

import android.support.annotation.Keep;

/**
 * Kept through shrinking, so the public field names survive for name-based mapping.
 */
@Keep
public class ScanApkModel {
    public String deviceName;
    public String scanVersion;
    public String url;
}
