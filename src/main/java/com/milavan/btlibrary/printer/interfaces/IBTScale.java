package com.milavan.btlibrary.printer.interfaces;

/**
 * 蓝牙秤：已连接设备的驱动可同时是秤（SocketService.getScale）
 */
public interface IBTScale {
}
