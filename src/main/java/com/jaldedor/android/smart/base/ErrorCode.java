/*
 * Maps server result codes such as "XNP-5015" to enum constants that each carry the code and a
 * Chinese message. Callers pass a raw code to fetch, which tests it against a fixed set of
 * constants through equals and falls back to UNKNOWN. Each method first reads the shared static
 * $ipChange hook and, when one is set, returns whatever its dispatch gives instead of running its
 * own body.
 */
package com.jaldedor.android.smart.base;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum ErrorCode {

    /**
     * 未知
     */
    UNKNOWN("-1", "未知"),


    /**
     * 成功
     */
    SUCCESS("40", "成功"),

    /**
     * 设备信息错误
     */
    ERROR_DEVICE_INFO("XNB-8059", "设备信息错误"),

    /**
     * 该设备已被停用
     */
    ERROR_DEVICE_DISABLE("XNB-8088", "该设备已被停用"),


    /**
     * 设备秘钥错误
     */
    ERROR_DEVICE_TOKEN("XNB-8058", "设备秘钥错误"),

    /**
     * 包裹未入库
     */
    ERROR_NO_COLLECTION("XNP-5042", "包裹未入库"),

    /**
     * 拦截件
     */
    ERROR_INTERCEPTION("XNP-5004", "拦截件"),

    /**
     * 签收失败
     */
    ERROR_SIGN_FAIL("XNP-5015", "签收失败"),


    /**
     * 代收货款
     */
    ERROR_COD_COLLECTING("XNP-5029", "代收货款"),

    /**
     * 到付件
     */
    ERROR_FREIGHT("XNP-5030", "到付件"),

    /**
     * 增值件
     */
    ERROR_INCREMENT("XNP-5100", "增值件"),

    /**
     * 运单状态校验失败
     */
    ERROR_WAYBILL_STATUS("XNP-5002", "运单状态校验失败"),


    /**
     * session校验失败
     */
    SESSION_ERROR("XNU-1001", "session校验失败"),

    /**
     * 记录不存在
     */
    ERROR_DEVICE_NO_FOUND("XNI-5002", "记录不存在"),

    /**
     * 未识别到身份码
     */
    ERROR_IDENTITY_CODE_NO_FOUND("XNP-5107", "未识别到身份码"),

    /**
     * 身份码失效
     */
    ERROR_IDENTITY_CODE_EXPIRED("XNP-5108", "身份码失效"),

    /**
     * 处理超时
     */
    TIMEOUT("TIMEOUT-666", "处理超时"),

    /**
     * 超出可用区域，请联系小二处理
     */
    ERROR_OUT_OF_AVAILABLE_AREA("XNI-5085", "超出可用区域，请联系示例小二处理");

    /**
     * Shared by every method here; when non-null it takes over each call, receiving a fixed string
     * key and the arguments, with the constant itself first for instance methods.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Compared through TextUtils.equals, so matching is exact and case-sensitive.
     */
    public String code;

    public String msg;

    ErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }


    public String getCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("fa4e0476", new Object[]{this});
        }
        return code;
    }

    public String getMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a817838e", new Object[]{this});
        }
        return msg;
    }

    /**
     * Returns false for a null or empty code or a null constant before comparing; for example
     * equals(SUCCESS, "40") is true, while equals(SUCCESS, "") and equals(null, "40") are false.
     */
    public static boolean equals(ErrorCode errorCode, String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a5d16aa5", new Object[]{errorCode, code});
        }
        if (TextUtils.isEmpty(code) || errorCode == null) {
            return false;
        }
        return TextUtils.equals(errorCode.code, code);
    }


    public static ErrorCode fetch(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ErrorCode) ipChange.ipc$dispatch("8dbfabd8", new Object[]{code});
        }

        // Starting from UNKNOWN means a null, empty or unmatched code returns it, and only the
        // constants tested below can be returned otherwise, so "TIMEOUT-666" or "XNB-8088" also
        // give UNKNOWN. The tested codes are all distinct, so the order of the chain does not
        // change the result; "XNP-5015" fails five tests and matches ERROR_SIGN_FAIL.
        ErrorCode errorCode = UNKNOWN;
        if (equals(SUCCESS, code)) {
            errorCode = SUCCESS;
        } else if (equals(ERROR_DEVICE_INFO, code)) {
            errorCode = ERROR_DEVICE_INFO;
        } else if (equals(ERROR_DEVICE_TOKEN, code)) {
            errorCode = ERROR_DEVICE_TOKEN;
        } else if (equals(ERROR_NO_COLLECTION, code)) {
            errorCode = ERROR_NO_COLLECTION;
        } else if (equals(ERROR_INTERCEPTION, code)) {
            errorCode = ERROR_INTERCEPTION;
        } else if (equals(ERROR_SIGN_FAIL, code)) {
            errorCode = ERROR_SIGN_FAIL;
        } else if (equals(ERROR_COD_COLLECTING, code)) {
            errorCode = ERROR_COD_COLLECTING;
        } else if (equals(ERROR_FREIGHT, code)) {
            errorCode = ERROR_FREIGHT;
        } else if (equals(SESSION_ERROR, code)) {
            errorCode = SESSION_ERROR;
        } else if (equals(ERROR_WAYBILL_STATUS, code)) {
            errorCode = ERROR_WAYBILL_STATUS;
        } else if (equals(ERROR_INCREMENT, code)) {
            errorCode = ERROR_INCREMENT;
        } else if (equals(ERROR_OUT_OF_AVAILABLE_AREA, code)) {
            errorCode = ERROR_OUT_OF_AVAILABLE_AREA;
        }
        return errorCode;
    }

    /**
     * Always throws; the message names the requested method, its hash code and this class path,
     * and no call is ever resolved here.
     */
    public static Object ipc$super(ErrorCode errorCode, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/smart/base/ErrorCode"));
    }
}
