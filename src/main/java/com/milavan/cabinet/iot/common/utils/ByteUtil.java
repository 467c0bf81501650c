/*
 * Converts between objects and byte arrays with Java serialization, and renders byte arrays as
 * strings of '0' and '1', most significant bit first.
 */
package com.milavan.cabinet.iot.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ByteUtil {

    /**
     * 将byte[] 转为 Object
     *
     * @param bytes byte[]
     */
    public static Object byteToObject(byte[] bytes) throws Exception {
        Object object = null;
        ObjectInputStream oi = null;
        try {
            // Exceptions from reading propagate to the caller, and finally still closes the
            // stream.
            oi = new ObjectInputStream(new ByteArrayInputStream(bytes));
            object = oi.readObject();
        } finally {
            if (oi != null) {
                oi.close();
            }
        }
        return object;
    }

    /**
     * 将 Object 转为 byte[]
     *
     * @param object Object
     */
    public static byte[] objectToByte(Object object) throws Exception {
        byte[] bytes = null;
        ObjectOutputStream oo = null;
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            oo = new ObjectOutputStream(bo);
            // Throws NotSerializableException if the object graph contains a class that is not
            // Serializable.
            oo.writeObject(object);
            bytes = bo.toByteArray();
        }finally {
            if(oo != null)
                oo.close();
        }
        return bytes;
    }

    /**
     * byte[]转位
     * 结果保存在传入的StringBuilder中
     *
     * @param bytes   每字节8位
     * @param bitsStr 保存结果
     */
    public static void byteToBit(byte[] bytes, StringBuilder bitsStr) {
        for (int i = 0; i < bytes.length * 8; i++) {
            // Bit i comes from byte i/8, shifted left by i%8 so it lands on 0x80. For 11101000 and
            // i%8 = 3 it gives '0'. Appends without clearing bitsStr.
            bitsStr.append((bytes[i / 8] << (i % 8) & 0x80) == 0 ? '0' : '1');
        }
    }

    /**
     * byte[]转位
     * 每8位一组，如
     * <pre>
     * byte[11101000, 11010100]
     *     转换为
     * "1110100011010100"
     * </pre>
     */
    public static String byteToBit(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length * 8; i++) {
            // Same bit walk as the overload above; an empty array gives "".
            sb.append((bytes[i / 8] << (i % 8) & 0x80) == 0 ? '0' : '1');
        }
        return sb.toString();
    }
}
