/*
 * Maps courier company brand codes to Chinese display names, each constant holding a code and a
 * name. getNameWithCode scans every constant in declaration order and returns the name of the
 * first exact, case-sensitive match.
 */
package com.jaldedor.android.common.util;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * @Description: 快递公司品牌code映射
 */
public enum CustomerCodeEnum {

    CUSTOMER_CODE_ZTO("ZTO", "中通"),
    CUSTOMER_CODE_YTO("YTO", "圆通"),
    CUSTOMER_CODE_STO("STO", "申通"),
    CUSTOMER_CODE_YUNDA("YUNDA", "韵达"),
    CUSTOMER_CODE_TTKDEX("TTKDEX", "天天"),
    CUSTOMER_CODE_SF("SF", "顺丰"),
    CUSTOMER_CODE_FW("FW", "丰网"),

    CUSTOMER_CODE_JT("JT", "极兔"),
    CUSTOMER_CODE_JD("JD", "京东"),
    CUSTOMER_CODE_HTKY("HTKY", "百世"),
    CUSTOMER_CODE_BESTQJT("BESTQJT", "百世快运"),
    CUSTOMER_CODE_EMS("EMS", "EMS"),
    CUSTOMER_CODE_POSTB("POSTB", "邮政"),
    CUSTOMER_CODE_POST_EYB("EYB", "邮政电商"),
    CUSTOMER_CODE_DBKD("DBKD", "德邦"),

    CUSTOMER_CODE_ZMKM("ZMKM", "菜鸟速递"),
    CUSTOMER_CODE_CHG("CHG", "超荟购"),

    CUSTOMER_CODE_WZKD("WZKD", "其它快递"),

    ;

    /**
     * Checked by getCode, getName and getNameWithCode; while null, each returns its own field or
     * lookup result.
     */
    public static transient volatile IpChange $ipChange;

    CustomerCodeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Public and mutable, so callers can read or change it directly without going through getCode.
     */
    public String code;
    public String name;

    public String getCode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return code;
        } else {
            return (String) ipChange.ipc$dispatch("fa4e0476", new Object[]{this});
        }
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return name;
        } else {
            return (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this});
        }
    }

    public static String getNameWithCode(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("88fe4dbb", new Object[]{code});
        }
        CustomerCodeEnum[] values = values();
        for (CustomerCodeEnum one : values) {
            // A null code never matches, because equals is called on the constant's code, so it
            // returns null rather than throwing.
            if (one.code.equals(code)) {
                return one.name;
            }
        }
        // Returned for any unknown code, so callers must handle a missing name.
        return null;
    }

    /**
     * Always throws an InstantReloadException whose message contains the requested method name,
     * its hash code and this class's path; no name is ever matched.
     */
    public static Object ipc$super(CustomerCodeEnum customerCodeEnum, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/util/CustomerCodeEnum"));
    }
}
