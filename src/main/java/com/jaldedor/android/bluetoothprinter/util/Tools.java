package com.jaldedor.android.bluetoothprinter.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 固件升级分包：数据按PACKET_SIZE分段，每段打包为 包序号(2字节) + 长度(2字节) + 数据 + 异或校验(1字节)
 */
public class Tools {
    public static final int PACKET_SIZE = 1024;

    public static List<byte[]> addBytesToList(byte[] bytes) {
        List<byte[]> list = new ArrayList<>();
        if (bytes == null) {
            return list;
        }
        for (int start = 0; start < bytes.length; start += PACKET_SIZE) {
            int len = Math.min(PACKET_SIZE, bytes.length - start);
            byte[] part = new byte[len];
            System.arraycopy(bytes, start, part, 0, len);
            list.add(part);
        }
        return list;
    }

    public static byte[] packPerBytes(List<byte[]> list, int index) {
        byte[] data = list.get(index);
        byte[] packet = new byte[data.length + 5];
        packet[0] = (byte) (index >> 8);
        packet[1] = (byte) index;
        packet[2] = (byte) (data.length >> 8);
        packet[3] = (byte) data.length;
        System.arraycopy(data, 0, packet, 4, data.length);
        byte check = 0;
        for (int i = 0; i < packet.length - 1; i++) {
            check ^= packet[i];
        }
        packet[packet.length - 1] = check;
        return packet;
    }
}
