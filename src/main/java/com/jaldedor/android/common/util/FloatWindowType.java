package com.jaldedor.android.common.util;

/**
 * 灯条采集悬浮窗的种类。
 */
public enum FloatWindowType {
    /**
     * 不显示悬浮窗
     */
    NONE,
    /**
     * 快捷条
     */
    QUICK_BAR,
    /**
     * 扫描面板
     */
    LIGHT_SCAN_PANEL,
    /**
     * 已停止状态
     */
    STOP_STATE
}
