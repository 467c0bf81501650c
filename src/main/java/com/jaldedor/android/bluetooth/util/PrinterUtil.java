/*
 * Static helpers that classify Bluetooth printers and handle print payloads and platform checks.
 * Printers are classified mostly by the prefix or substrings of the advertised device name; one
 * check uses the Bluetooth major device class. Connection state and system details come from
 * reflection on hidden platform methods. The payload helpers decode Base64 text and gunzip bytes.
 * Most methods first check the static $ipChange hook and, when it holds an IpChange, return the
 * ipc$dispatch result instead. Failures are caught and turned into false, null or a default value
 * rather than thrown.
 */
package com.jaldedor.android.bluetooth.util;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Base64;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.zip.GZIPInputStream;

public class PrinterUtil {
    public static transient volatile IpChange $ipChange;

    /**
     * Has no $ipChange check, unlike most methods here.
     */
    public static boolean isConnectClassicBT(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        try {
            Method createConnectionMethod = null;
            // isConnected is looked up by reflection and forced accessible with setAccessible
            // before the call. If it is missing, access is refused or the call throws, the catch
            // logs the error and the method returns false.
            createConnectionMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
            createConnectionMethod.setAccessible(true);
            boolean isConnected = (boolean) createConnectionMethod.invoke(device);
            return isConnected;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only names that start with "QR-386C" pass; a null name gives false.
     */
    public static boolean isXNQRSupportDevice(BluetoothDevice bluetoothDevice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("3d0955f7", new Object[]{bluetoothDevice})).booleanValue();
        }
        if (bluetoothDevice == null) {
            return false;
        }
        String name = bluetoothDevice.getName();
        return name != null && name.startsWith("QR-386C");
    }

    /**
     * Needs "QR" plus either "380A" or "386A" anywhere in the name, so a name containing "QR" and
     * "386A" passes, while one containing "QR" and "386C" but neither suffix fails.
     */
    public static boolean isQRStockDevice(BluetoothDevice bluetoothDevice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d1ed30da", new Object[]{bluetoothDevice})).booleanValue();
        }
        if (bluetoothDevice == null) {
            return false;
        }
        String name = bluetoothDevice.getName();
        return name != null && name.contains("QR") && (name.contains("380A") || name.contains("386A"));
    }

    public static boolean isTargetImagingType(BluetoothDevice bluetoothDevice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("418ed304", new Object[]{bluetoothDevice})).booleanValue();
        }
        if (bluetoothDevice == null) {
            return false;
        }
        BluetoothClass bluetoothClass = bluetoothDevice.getBluetoothClass();
        // 1536 is the imaging major device class
        return bluetoothClass != null && bluetoothClass.getMajorDeviceClass() == 1536;
    }

    /**
     * A null device gives false; otherwise the result comes from the name overload below, which
     * also rejects a null name.
     */
    public static boolean isDeviceSupported(BluetoothDevice bluetoothDevice) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("75570f0d", new Object[]{bluetoothDevice})).booleanValue() : (bluetoothDevice == null || !isDeviceSupported(bluetoothDevice.getName())) ? false : true;
    }

    /**
     * Prefix whitelist checked in order; the first match returns true. Only two "XP1-" prefixes
     * are accepted here, while isEnlargeSupported accepts any name starting with "XP1", so a
     * device can pass that check and fail this one.
     */
    public static boolean isDeviceSupported(String deviceName) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("74e11c83", new Object[]{deviceName})).booleanValue() : deviceName != null && (deviceName.startsWith("HM-A300") || deviceName.startsWith("HM-A300L") || deviceName.startsWith("QR380") || deviceName.startsWith("QR-386") || deviceName.startsWith("BTP-P39") || deviceName.startsWith("PDD-XN-520") || deviceName.startsWith("CC3") || deviceName.startsWith("XP1-XY") || deviceName.startsWith("XP1-KM"));
    }

    public static boolean isQRDevice(BluetoothDevice bluetoothDevice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ba2cad1a", new Object[]{bluetoothDevice})).booleanValue();
        }
        if (bluetoothDevice == null) {
            return false;
        }
        String name = bluetoothDevice.getName();
        return name != null && name.startsWith("QR");
    }

    public static boolean isBTPDevice(BluetoothDevice bluetoothDevice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b1d82fb1", new Object[]{bluetoothDevice})).booleanValue();
        }
        if (bluetoothDevice == null) {
            return false;
        }
        String name = bluetoothDevice.getName();
        return name != null && name.startsWith("BTP-P39");
    }

    public static boolean isEnlargeSupported(BluetoothDevice bluetoothDevice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("6ea4695", new Object[]{bluetoothDevice})).booleanValue();
        }
        if (bluetoothDevice == null) {
            return false;
        }
        String name = bluetoothDevice.getName();
        // Any "HM-A300" name passes, including longer variants, because startsWith matches on the
        // prefix alone.
        return name != null && (name.startsWith("HM-A300") || name.startsWith("BTP-P39") || name.startsWith("PDD-XN-520") || name.startsWith("CC3") || name.startsWith("XP1"));
    }

    public static boolean isCPCLCommandSupported(BluetoothDevice bluetoothDevice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("75fb0a58", new Object[]{bluetoothDevice})).booleanValue();
        }
        if (bluetoothDevice == null) {
            return false;
        }
        String name = bluetoothDevice.getName();
        // The fixed prefixes are tried first; PostPrinterUtil's isPrinterSupported is asked only
        // when none of them match.
        return name != null && (name.startsWith("HM-A300") || name.startsWith("BTP-P39") || name.startsWith("PDD-XN-520") || name.startsWith("CC3") || PostPrinterUtil.getInstance().isPrinterSupported(name));
    }

    public static byte[] base64Decoding(String data) {
        IpChange ipChange = $ipChange;
        // Decodes with android.util.Base64 flag value 2.
        return ipChange instanceof IpChange ? (byte[]) ipChange.ipc$dispatch("aaa03d92", new Object[]{data}) : Base64.decode(data, 2);
    }

    public static byte[] gunzip(byte[] compressed) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("ed83920e", new Object[]{compressed});
        }
        ByteArrayInputStream bin = null;
        GZIPInputStream gzin = null;
        ByteArrayOutputStream baos = null;
        try {
            // Null or empty input returns null before any stream is opened. The finally block
            // still runs, and closeQuietly skips the null streams.
            if (compressed == null || compressed.length == 0){
                return null;
            }
            baos = new ByteArrayOutputStream();
            bin = new ByteArrayInputStream(compressed);
            gzin = new GZIPInputStream(bin);
            // Reads in 1024-byte chunks until read returns -1, so output of any size is built up
            // in baos.
            byte[] buf = new byte[1024];
            int num;
            while ((num = gzin.read(buf)) != -1) {
                baos.write(buf, 0, num);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // All three streams are closed on every path; closeQuietly swallows close errors so
            // one failure cannot stop the others from closing.
            closeQuietly(gzin);
            closeQuietly(bin);
            closeQuietly(baos);
        }
        return null;
    }

    public static void closeQuietly(InputStream in){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ef6226e3", new Object[]{in});
            return;
        }

        // Null streams are ignored and close errors are swallowed, so this can run inside finally
        // without throwing.
        if (in != null){
            try {
                in.close();
            } catch (IOException e) {

            }
        }
    }

    public static void closeQuietly(OutputStream out) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("53ea2ba2", new Object[]{out});
            return;
        }
        // Same contract as the InputStream overload: null is ignored and a failing close is
        // swallowed.
        if (out != null){
            try {
                out.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * check whether it is HarmonyOS
     */
    public static boolean isHarmonyOs() {
        // Loads com.huawei.system.BuildEx by name and calls its static getOsBrand. A missing
        // class, failing call or null brand throws, which is caught as Throwable and gives false.
        // Only a brand equal to "Harmony", ignoring case, returns true.
        boolean ret;
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            ret = "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    /**
     * Calls the hidden static SystemProperties.get(String) by reflection. The class is passed as
     * the receiver, and for a static method that receiver is ignored. A null or empty result, or
     * any Throwable, leaves defaultValue as the result.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getDeclaredMethod("get", String.class);
            String result = (String) getMethod.invoke(clazz, key);
            if (!TextUtils.isEmpty(result)) {
                value = result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Reads the HarmonyOS platform version system property, or "" if it is not set.
     */
    public static String getHarmonyVersion() {
        // Any lookup failure or empty property value also yields "", through getSystemProperty's
        // default handling.
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("592cda11", new Object[0]) : getSystemProperty("hw_sc.build.platform.version", "");
    }
}
