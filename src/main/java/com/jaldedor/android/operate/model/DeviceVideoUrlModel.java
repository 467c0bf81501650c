/*
 * Pairs a request id with a video URL string, both null until set. Each accessor forwards to
 * $ipChange when it holds an IpChange and otherwise reads or writes the field. @Keep keeps the
 * class and its members from being removed by shrinking.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class DeviceVideoUrlModel {
    public static transient volatile IpChange $ipChange;

    private String requestId;
    private String url;

    public String getRequestId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("91478625", new Object[]{this});
        }
        return requestId;
    }

    public void setRequestId(String requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19e6fa59", new Object[]{this, requestId});
        } else {
            this.requestId = requestId;
        }
    }

    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("de8f0660", new Object[]{this});
        }
        return url;
    }

    /**
     * Stores the string as given, with no URL syntax check.
     */
    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e1dea87e", new Object[]{this, url});
        } else {
            this.url = url;
        }
    }
}
