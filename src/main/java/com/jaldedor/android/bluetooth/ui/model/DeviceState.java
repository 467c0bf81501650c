package com.jaldedor.android.bluetooth.ui.model;

/**
 * 打印机设备列表中一台设备的连接状态
 */
public enum DeviceState {
    DEFAULT,
    CONNECTING,
    CONNNECT_SUCC,
    CONNECT_FAIL,
    UNSUPPORTED
}
