package com.milavan.android.mblib.constants;

/**
 * 模块常量
 *
 */

public class MBModuleConstants {
    /**
     * 日志中心
     */
    public final static String MODULE_REPORT = "module_report";

}
