/*
 * Holds the default NTP server host and the request timeout, 10000 ms, that NtpTrustedTime uses.
 */
package com.jaldedor.android.smart.base.ntp;

public class NtpConstant {
    /**
     * 阿里云ntp时间服务器地址
     */
    public static final String HOST_NTP_ALIYUN = "ntp1.aliyun.com";
    /**
     * ntp请求超时时间
     */
    public static final long NTP_TIMEOUT = 10 * 1000;

}
