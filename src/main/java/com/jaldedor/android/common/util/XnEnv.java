/*
 * Keeps the latest network status string in one lazily created instance; onNetWordChanged sets it
 * and getCurrentNetWorkStatus reads it back, with NONE as the default.
 */
package com.jaldedor.android.common.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 项目公共参数
 */
public class XnEnv {
    public transient static volatile IpChange $ipChange;
    private String currentNetWorkStatus;
    public final static String NET_WORK_WIFI = "WIFI";
    public final static String NET_WORK_MOBILE = "MOBILE";
    public final static String NET_WORK_NONE = "NONE";

    public static  XnEnv getInstance(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (XnEnv) ipChange.ipc$dispatch("42497dcc",new Object[0]);
        }
        // The instance is created on the first call, and later calls return the same object.
        if (xnEnv == null){
            xnEnv = new XnEnv();
        }
        return xnEnv;
    }
    private static XnEnv xnEnv;

    private XnEnv() {

    }

    public void onNetWordChanged(String netWordStatus){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("50a797bd", new Object[]{this, netWordStatus});
            return;
        }
        // Any string is stored as given; it is not checked against the three constants.
        currentNetWorkStatus = netWordStatus;
    }

    public String getCurrentNetWorkStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2f9627bc", new Object[]{this});
        }
        // Null or empty, as it is before the first update, reads as NONE.
        if (TextUtils.isEmpty(currentNetWorkStatus)){
            return NET_WORK_NONE;
        }
        return currentNetWorkStatus;
    }

}
