/*
 * Derives hardware identifiers for the device: an Ethernet or Wi-Fi MAC address, the CPU serial
 * from /proc/cpuinfo, the build serial, and a 24-character device ID hashed from them. Each source
 * is read lazily and kept in a static field. Every cache check uses TextUtils.isEmpty, so a source
 * that yielded an empty string is read again on the next call. The Wi-Fi lookup goes through
 * WifiManager only after setContext has stored a Context; without one it scans network interfaces
 * instead. The fields are static and unsynchronized, so concurrent first calls may each perform
 * the reads.
 */
package com.milavan.wenger_base.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceUtil {

    /**
     * getWiFiMAC compares the connection info's address against this value; a match means no
     * usable address was reported, and the interface and file fallbacks are tried.
     */
    private static final String DefaultMacAddress = "02:00:00:00:00:00";
    /**
     * Read by getWifiMacAddressByFile; only the first line, trimmed, is used.
     */
    private static final String WifiMacAddressFilePath = "/sys/class/net/wlan0/address";
    private static final String EthernetMacAddressFilePath = "/sys/class/net/eth0/address";

    /**
     * Cached results. An empty string counts as "not yet read", so failed lookups are retried on
     * every call instead of being remembered.
     */
    private static String mDeviceId;
    private static String mEthernetMAC;
    private static String mWiFiMAC;
    private static String mCPUInfo;
    /**
     * Stays null until setContext is called, which decides which Wi-Fi lookup path getWiFiMAC
     * takes.
     */
    private static Context mContext;

    /**
     * Must run before the first getWiFiMAC call, direct or through getDeviceID, for the
     * WifiManager path to be used. Once a non-empty Wi-Fi MAC is cached, a later Context changes
     * nothing.
     */
    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Hashes the MAC address plus CPU serial into a stable ID and caches it for the life of the
     * process.
     */
    public static String getDeviceID() {

        if (TextUtils.isEmpty(mDeviceId)) {
            String ethernetMac = getEthernetMAC();
            String cpuID = (getCPUSerial());
            // Ethernet wins when present, so Wi-Fi is queried only when the eth0 file gave
            // nothing. For example, "aa:bb:cc:dd:ee:ff" plus CPU serial "1234" becomes
            // "aa:bb:cc:dd:ee:ff1234".
            String tmp = (TextUtils.isEmpty(ethernetMac) ? getWiFiMAC() : ethernetMac) + cpuID;

            // This is reached only when the MAC and the CPU serial are both empty. getSerialNumber
            // never returns null, so tmp stays non-null for the calls below.
            if (TextUtils.isEmpty(tmp)) {
                tmp = getSerialNumber();
            }

            // nameUUIDFromBytes gives a 36-character UUID. Removing the four dashes leaves 32 hex
            // characters, and lastSubString keeps characters 8 to 31, the last 24. Lower-casing
            // first makes MACs in upper and lower case hash to the same ID.
            mDeviceId = lastSubString(UUID.nameUUIDFromBytes((tmp.toLowerCase().getBytes())).toString().replace("-", "").toLowerCase(), 24);
        }
        return mDeviceId;
    }

    /**
     * Same preference as getDeviceID: eth0 first, then Wi-Fi. Unlike getDeviceID, the combined
     * result is not cached here.
     */
    public static String getDeviceMacAddress() {
        String ethernetMac = getEthernetMAC();
        return TextUtils.isEmpty(ethernetMac) ? getWiFiMAC() : ethernetMac;
    }

    /**
     * Reads the first line of the eth0 sysfs file. A missing file or read error is printed and
     * leaves an empty string.
     */
    private static String getEthernetMAC() {
        if (TextUtils.isEmpty(mEthernetMAC)) {
            String ethernetMAC = null;
            try {
                File ethernetMacAddrFile = new File(EthernetMacAddressFilePath);
                FileInputStream fin = new FileInputStream(ethernetMacAddrFile);
                ethernetMAC = getStringFromStream(fin);
                fin.close();
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            // A null result is normalised to "", so callers can test with isEmpty and never see
            // null.
            mEthernetMAC = ethernetMAC == null ? "" : ethernetMAC;
        }
        return mEthernetMAC;
    }

    /**
     * Without a Context, only the wlan0 interface scan is used. With one, the connection info
     * address is taken unless it equals DefaultMacAddress. In that case the interface scan runs
     * first and the sysfs file is tried only if the scan returned empty.
     */
    public static String getWiFiMAC() {
        try {
            if (TextUtils.isEmpty(mWiFiMAC)) {
                String wifiMac = null;
                if (mContext == null) {
                    wifiMac = getMacAddressByInterface();
                } else {
                    WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                    // The connection info is fetched through a wrapper class rather than calling
                    // WifiManager directly. A null result leaves wifiMac null, which ends as "".
                    WifiInfo info = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiManager.getConnectionInfo(wifiManager);
                    if (info != null) {
                        if (DefaultMacAddress.equals(com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiInfo.getMacAddress(info))) {
                            try {
                                wifiMac = getMacAddressByInterface();
                                if (TextUtils.isEmpty(wifiMac)) {
                                    wifiMac = getWifiMacAddressByFile(wifiManager);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            wifiMac = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiInfo.getMacAddress(info);
                        }
                    }
                }
                mWiFiMAC = wifiMac == null ? "" : wifiMac;
            }
            return mWiFiMAC;
        } catch (Throwable t) {
            // Any Throwable from the body is rethrown unchanged, so the method needs no throws
            // clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * Scans the cached cpuinfo text for the first line containing "Serial" that splits into
     * exactly two parts on ':'. For example, "Serial\t\t: 00001234" yields "00001234". Lines with
     * extra colons are skipped, and "" is returned when nothing matches.
     */
    public static String getCPUSerial() {
        String cpuInfo = getCPUInfo();
        String[] cpuInfos = cpuInfo.split("\n");
        for (String infoStr : cpuInfos) {
            if (infoStr.contains("Serial")) {
                String[] infos = infoStr.split(":");
                if (infos.length == 2) {
                    return infos[1].trim();
                }
            }
        }
        return "";
    }

    public static String getSerialNumber() {

        // Read straight from the Build field on every call; it is not cached.
        String serialNumber = android.os.Build.SERIAL;

        if (serialNumber == null) {
            serialNumber = "";
        }
        return serialNumber;
    }

    /**
     * Runs cat on /proc/cpuinfo as a child process and joins its lines with "\n", the separator
     * getCPUSerial splits on. The process is destroyed in finally whether or not reading failed.
     * Output collected before a failure is still cached.
     */
    private static String getCPUInfo() {
        if (TextUtils.isEmpty(mCPUInfo)) {
            StringBuffer Str = new StringBuffer();
            Process pp = null;
            try {
                pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
                InputStreamReader ir = new InputStreamReader(pp.getInputStream());
                BufferedReader input = new BufferedReader(ir);
                String line;
                while ((line = input.readLine()) != null) {
                    Str.append(line + "\n");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (pp != null) {
                    pp.destroy();
                }
            }
            mCPUInfo = Str.toString();
        }
        return mCPUInfo;
    }

    /**
     * Finds the interface named wlan0, ignoring case, and formats its hardware address. It returns
     * "" when there is no such interface, when the address is null, or when enumeration throws.
     */
    private static String getMacAddressByInterface() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Formatter prints a negative byte as its unsigned value, so -1 becomes
                        // "ff". Each byte gets a trailing colon.
                        res1.append(String.format("%02x:", b));
                    }

                    // Drops the last colon. For example, bytes {0x0a, -1} give "0a:ff:" and then
                    // "0a:ff". An empty array gives "".
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Turns Wi-Fi on so the sysfs file can be read, then restores the earlier setting. Exceptions
     * propagate to getWiFiMAC's catch.
     */
    private static String getWifiMacAddressByFile(WifiManager wifiMan) throws Exception {
        String wifiMac = null;

        int wifiState = wifiMan.getWifiState();

        wifiMan.setWifiEnabled(true);
        try {
            File f = new File(WifiMacAddressFilePath);

            FileInputStream fin = new FileInputStream(f);
            wifiMac = getStringFromStream(fin);
            fin.close();
        } finally {
            // Runs even if the read fails. Wi-Fi stays on only if it was fully enabled before;
            // enabling, disabling and unknown states all lead to setWifiEnabled(false).
            wifiMan.setWifiEnabled(WifiManager.WIFI_STATE_ENABLED == wifiState);
        }
        return wifiMac;
    }

    /**
     * Returns only the first line, trimmed. A null stream or an empty file gives "". The caller
     * owns the stream and closes it.
     */
    private static String getStringFromStream(InputStream is) throws IOException {
        String macAddress = "";
        String line;

        if (is != null) {
            InputStreamReader isr = new InputStreamReader(is);
            LineNumberReader lnr = new LineNumberReader(isr);
            line = lnr.readLine();

            if (line != null) {
                macAddress = line.trim();
            }
        }
        return macAddress;
    }

    /**
     * Keeps at most the last maxlen characters. For example, ("abcdef", 4) gives "cdef" and
     * ("abc", 4) gives "abc". A null or empty sequence, or a non-positive maxlen, gives "".
     */
    private static String lastSubString(String sequence, int maxlen) {
        if (sequence == null || sequence.length() == 0 || maxlen <= 0) {
            return "";
        }
        if (sequence.length() <= maxlen) {
            return sequence;
        }

        return sequence.substring(sequence.length() - maxlen, sequence.length());
    }

    // Rethrows a checked Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so the original Throwable is thrown as is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(t)"; the method
        // never returns normally.
        throw (T) thrown;
    }
}
