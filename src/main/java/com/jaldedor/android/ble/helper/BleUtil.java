/*
 * Static helpers for the link's byte handling: they read device identifiers and frame payloads as
 * a 4-byte little-endian length, the data, and a 0xFE end byte. They also convert between bytes,
 * ints and hex strings. packBytes writes the layout that BleByteBuffer.feed parses, and both rely
 * on int2Byte and byte2Int agreeing on byte order.
 */
package com.jaldedor.android.ble.helper;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public class BleUtil {

    private static final String SERIAL_NUMBER_KEY = "ro.serialno";

    public static final String SYSTEM_PROPERTIES_CLASSNAME = "android.os.SystemProperties";
    
    
    
    /**
     * Reads the ro.serialno system property through reflection on the hidden
     * SystemProperties.get(key, default), and any failure leaves the single-space default.
     */
    public static String getSerialNumber() {
        String serialNumber = " ";
        try {

            Class<?> systemPropertiesClz = Class.forName(SYSTEM_PROPERTIES_CLASSNAME);
            Method method = systemPropertiesClz
                    .getDeclaredMethod("get", String.class, String.class);
            method.setAccessible(true);
            String value = (String) method.invoke(null, SERIAL_NUMBER_KEY, " ");
            serialNumber = value;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialNumber;
    }

    /**
     * Reads the Wi-Fi MAC through a wrapper around WifiInfo rather than calling it directly, and
     * returns null when there is no WifiManager or connection info. If Wi-Fi is off, it is
     * switched on and straight back off.
     */
    public static String getMacAddress(Context mContext) throws Throwable {
        String macAdress = null;
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiManager.getConnectionInfo(wifiManager);
        if (null == wifiManager || wifiManager.isWifiEnabled()) {
        } else {
            wifiManager.setWifiEnabled(true);
            wifiManager.setWifiEnabled(false);
        }
        if (null != wifiInfo) {
            macAdress = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiInfo.getMacAddress(wifiInfo);
        }
        return macAdress;
    }
    /**
     * 按一套规则打包：4 字节长度头 + 数据 + 结束标记 0xFE
     */
    public static byte[] packBytes(byte[] bytes) {

        // For example, {1, 2, 3} becomes 03 00 00 00 01 02 03 FE, eight bytes in all.
        byte[] data = new byte[bytes.length + 5];

        int2Byte(data, bytes.length);

        System.arraycopy(bytes, 0, data, 4, bytes.length);

        data[data.length - 1] = (byte) 0xFE;

        return data;
    }

    /**
     * The bytes are little-endian, so 300 (0x12C) becomes {0x2C, 0x01, 0x00, 0x00}.
     */
    public static byte[] int2Byte(int value) {
        byte[] bytes = new byte[4];

        bytes[0] = (byte) (value);
        bytes[1] = (byte) (value >> 8);
        bytes[2] = (byte) (value >> 16);
        bytes[3] = (byte) (value >> 24);
        return bytes;
    }

    /**
     * Writes into the first four slots of the given array, which must hold at least four bytes.
     */
    public static void int2Byte(byte[] bytes, int value) {
        bytes[0] = (byte) (value);
        bytes[1] = (byte) (value >> 8);
        bytes[2] = (byte) (value >> 16);
        bytes[3] = (byte) (value >> 24);
    }

    /**
     * bytes 转 int 默认 bytes 只有4位
     */
    public static int byte2Int(byte[] bytes) {
        // Reads only the first four bytes, lowest first, so it inverts int2Byte, and masking with
        // 0xFF stops sign extension.
        return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
    }

    /**
     * 字符串转换成十六进制字符串
     */
    public static String str2HexStr(String text) {

        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        // Uses the platform default charset, so the output for non-ASCII text depends on the
        // device.
        byte[] bs = text.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();
    }

    /**
     * 十六进制转换字符串
     *
     * @param hexStr Byte字符串(Byte之间无分隔符 如:[616C6B])
     * @return String 对应的字符串
     */
    public static String hexStr2Str(String hexStr) {
        String hexDigits = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;

        for (int i = 0; i < bytes.length; i++) {
            // Only uppercase hex digits map correctly, since a lowercase or other character yields
            // -1 from indexOf. An odd trailing character is ignored.
            n = hexDigits.indexOf(hexs[2 * i]) * 16;
            n += hexDigits.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return new String(bytes);
    }

    /**
     * bytes转换成16进制字符串
     */
    public static String bytesToHexString(byte[] arrB) {
        StringBuilder sb = new StringBuilder("");
        if (arrB == null || arrB.length <= 0) {
            return null;
        }
        for (int i = 0; i < arrB.length; i++) {
            // Output uses lowercase digits, two per byte, and null comes back for null or empty
            // input.
            int intTmp = arrB[i];
            // 把负数转换为正数
            while (intTmp < 0) {
                intTmp = intTmp + 256;
            }
            // 小于0F的数需要在前面补0
            if (intTmp < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();
    }

    /**
     * 16进制表示的字符串转换为字节数组
     *
     * @param s 16进制表示的字符串
     * @return byte[] 字节数组
     */
    public static byte[] toByteArray(String s) {
        // Lowercasing lets either case through before Character.digit reads each pair.
        String hexString = s.toLowerCase();
        byte[] byteArray = new byte[hexString.length() / 2];
        int k = 0;
        for (int i = 0; i < byteArray.length; i++) {
            byte high = (byte) (Character.digit(hexString.charAt(k), 16) & 0xff);
            byte low = (byte) (Character.digit(hexString.charAt(k + 1), 16) & 0xff);
            byteArray[i] = (byte) (high << 4 | low);
            k += 2;
        }
        return byteArray;
    }

    /**
     * 将字节码转换为16进制字符串
     *
     * @return String
     */
    public static String toHexString(byte[] bs) {
        // Output is uppercase, two digits per byte, with null for null or empty input.
        StringBuffer sb = null;
        if (bs != null && bs.length > 0) {
            sb = new StringBuffer(bs.length);
            for (byte b : bs) {
                sb.append(String.format("%02X", b));
            }

            return sb.toString();
        }

        return null;
    }

    /**
     * 将16进制串转换成所对应的字节数组
     */
    public static byte[] getHexBytes(String macStr) {
        int len = macStr.length() / 2;
        char[] strChar = macStr.toCharArray();
        String[] macs = new String[len];
        byte[] macBytes = new byte[len];
        for (int i = 0, charIndex = 0; i < len; i++, charIndex += 2) {
            macs[i] = "" + strChar[charIndex] + "" + strChar[charIndex + 1];
            // parseInt accepts either case and throws NumberFormatException on a non-hex pair, so
            // "0A1b" gives {0x0A, 0x1B}.
            macBytes[i] = (byte) Integer.parseInt(macs[i], 16);
        }
        return macBytes;
    }

}
