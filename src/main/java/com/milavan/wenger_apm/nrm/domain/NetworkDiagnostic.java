/*
 * Holds one network diagnostic result as a getter/setter bean, and turns it into a one-entry
 * summary map through the static getSummary. NRMReporter stores these beans as fastjson text when
 * a batch upload fails and parses them back when it resends, so the property names also define the
 * stored JSON shape.
 */
package com.milavan.wenger_apm.nrm.domain;

import com.milavan.wenger_base.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class NetworkDiagnostic {
    private String type;
    private String address;
    private boolean available;//是否有效
    private boolean highLatency;//是否高延时
    private String errorCode;
    private String beginTime;
    /**
     * Only printed in getSummary with an "ms" suffix; no threshold is applied here, and
     * highLatency alone decides whether the latency text is used.
     */
    private long takeTime;
    private String traceRoute;
    private String context;

    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public boolean isAvailable() {
        return available;
    }
    public void setAvailable(boolean available) {
        this.available = available;
    }
    public boolean isHighLatency() {
        return highLatency;
    }
    public void setHighLatency(boolean highLatency) {
        this.highLatency = highLatency;
    }
    public String getErrorCode() {
        return errorCode;
    }
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public String getBeginTime() {
        return beginTime;
    }
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
    public long getTakeTime() {
        return takeTime;
    }
    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }
    public String getTraceRoute() {
        return traceRoute;
    }
    public void setTraceRoute(String traceRoute) {
        this.traceRoute = traceRoute;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /**
     * Returns null for null input; otherwise a HashMap with one entry keyed by getType(), where a
     * null type becomes a null key, which HashMap accepts. An unavailable result maps to "异常",
     * with ": " and the error code appended unless StringUtil.isNull flags the code. An available
     * result maps to "正常", or to the latency text when highLatency is set, e.g. takeTime 350 gives
     * "高时延: 350ms".
     */
    public static Map<String, String> getSummary(NetworkDiagnostic networkDiagnostic) {
        if (networkDiagnostic == null) {
            return null;
        }
        Map<String, String> summary = new HashMap<>();
        String errorInfo;
        if (!networkDiagnostic.isAvailable()) {
            if (StringUtil.isNull(networkDiagnostic.getErrorCode())) {
                errorInfo = "异常";
            } else {
                errorInfo = "异常: " + networkDiagnostic.getErrorCode();
            }
        } else {
            errorInfo = networkDiagnostic.isHighLatency() ? "高时延: " + networkDiagnostic.getTakeTime() + "ms" : "正常";
        }
        summary.put(networkDiagnostic.getType(), errorInfo);
        return summary;
    }


}
