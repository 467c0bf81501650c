package com.jaldedor.android.windvane.internal;

/**
 * JS桥错误码：code 与 msg 一并回传给页面
 */
public enum WvErrorCode {
    PARAMS_MISSING("1001", "参数缺失"),
    PARAMS_ERROR("1002", "参数错误"),
    URL_MISSING("1003", "url缺失"),
    NET_ERROR("2001", "网络错误"),
    AUTH_EXCEPTION_ERROR("3001", "授权异常"),
    NATIVE_PERMISSION_REFUSE("3002", "系统权限被拒绝"),
    PAY_PARAM_ERROR("4001", "支付参数错误"),
    PAY_EXCEPTION("4002", "支付异常"),
    UNKNOWN_ERROR("9999", "未知错误");

    private final String code;
    private final String msg;

    WvErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
