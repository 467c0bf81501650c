/*
 * Holds shared string constants for tracking. These are parameter key names, with sys_ prefixes
 * for per-node system fields and gbl_ prefixes for global device and user fields, plus fixed
 * values for OS type and page name.
 */
package com.milavan.wireless.sdk.tracker;

/**
 * 追踪参数
 */

public class TrackParams {

    public static final String PARAM_SEPARATOR = "##";

    // 参数名称

    public static final String SPM_CNT = "spm-cnt";
    /**
     * Counterpart of SPM_CNT. Both use hyphens, unlike the underscore-style keys below.
     */
    public static final String SPM_URL = "spm-url";

    // 链ID
    public static final String SYSTEM_CHAIN_ID = "sys_chain_id";
    // 时间戳
    public static final String SYSTEM_TIMESTAMP = "sys_timestamp";
    // 节点描述
    public static final String SYSTEM_DESC = "sys_desc";

    // 全局参数名称
    // app 版本号
    public static final String GLOBAL_DEVICE_APP_V_CODE = "gbl_device_app_v_code";
    /**
     * Version-name key, paired with the version-code key above it.
     */
    public static final String GLOBAL_DEVICE_APP_V_NAME = "gbl_device_app_v_name";
    // 设备品牌
    public static final String GLOBAL_DEVICE_BRAND = "gbl_device_brand";
    // 设备制造商
    public static final String GLOBAL_DEVICE_MANUFACTURER = "gbl_device_manufacturer";
    // 设备型号
    public static final String GLOBAL_DEVICE_MODEL = "gbl_device_model";
    // 是否PDA
    public static final String GLOBAL_DEVICE_ISPDA = "gbl_device_ispda";
    // 操作系统类型
    public static final String GLOBAL_DEVICE_OS_TYPE = "gbl_device_os_type";
    // 系统版本号
    public static final String GLOBAL_DEVICE_OS_V_CODE = "gbl_device_os_v_code";
    // 用户账号信息
    public static final String GLOBAL_USER_ACCOUNT = "gbl_user_account";
    /**
     * These are further user-identity keys, alongside the account key above.
     */
    public static final String GLOBAL_USER_PHONE = "gbl_user_phone";
    public static final String GLOBAL_USER_ID = "gbl_user_id";
    public static final String GLOBAL_USER_NICK = "gbl_user_nick";
    public static final String GLOBAL_USER_CPCODE = "gbl_user_cpcode";

    // 参数值

    public static final String DEVICE_OS_TYPE_ANDROID = "android";
    public static final String DEVICE_OS_TYPE_IOS = "ios";
    /**
     * Has the same text as PAGE_UNKNOWN, so the two cannot be told apart by value alone.
     */
    public static final String DEVICE_OS_TYPE_UNKNOWN = "unknown";

    // 页面名称
    public static final String PAGE_UNKNOWN = "unknown";
}
