package com.milavan.btlibrary.printer;

import com.feasycom.controler.FscBleCentralApi;

/**
 * 通过BLE连接(Feasycom)写数据的本地通道，按包大小分段发送
 */
public class BLeLocalPrinter {
    private static final int PACKET_SIZE = 180;
    private final FscBleCentralApi bleApi;

    public BLeLocalPrinter(FscBleCentralApi bleApi) {
        if (bleApi == null) {
            throw new IllegalArgumentException("ble api not initialized");
        }
        this.bleApi = bleApi;
    }

    public boolean write(byte[] data) {
        if (data == null || !bleApi.isConnected()) {
            return false;
        }
        for (int start = 0; start < data.length; start += PACKET_SIZE) {
            int len = Math.min(PACKET_SIZE, data.length - start);
            byte[] packet = new byte[len];
            System.arraycopy(data, start, packet, 0, len);
            if (!bleApi.send(packet)) {
                return false;
            }
        }
        return true;
    }
}
