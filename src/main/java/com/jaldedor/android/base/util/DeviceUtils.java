package com.jaldedor.android.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息与软键盘工具。
 */
public class DeviceUtils {

    private static String sDeviceId;

    private static InputMethodManager imm(Context context) {
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(Context context) {
        InputMethodManager imm = imm(context);
        if (imm == null || !(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        if (focus == null) {
            focus = ((Activity) context).getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = imm(context);
        if (imm == null || view == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = imm(context);
        if (imm == null) {
            return;
        }
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = imm(context);
        if (imm == null || view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 可见区域比屏幕矮出 1/4 以上时认为软键盘在显示。
     */
    public static boolean isShowKeyboard(Activity activity) {
        if (activity == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        int height = decor.getRootView().getHeight();
        return height > 0 && height - rect.bottom > height / 4;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceSNCode() {
        String sn = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sn = Build.getSerial();
            }
        } catch (Exception ignore) {
        }
        if (TextUtils.isEmpty(sn) || Build.UNKNOWN.equalsIgnoreCase(sn)) {
            sn = Build.SERIAL;
        }
        return sn == null ? "" : sn;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 菜鸟定制 ROM 设备（PDA）。
     */
    public static boolean isCNRomDevices() {
        return "cainiao".equalsIgnoreCase(Build.MANUFACTURER) || "cainiao".equalsIgnoreCase(Build.BRAND);
    }

    public static String getUserAgent(Context context) {
        String ua = null;
        try {
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable ignore) {
        }
        if (TextUtils.isEmpty(ua)) {
            ua = System.getProperty("http.agent");
        }
        if (ua == null) {
            return "";
        }
        // header 中不允许非 ASCII 字符
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ua.length(); i++) {
            char c = ua.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            id = getDeviceSNCode();
        }
        sDeviceId = id;
        return id;
    }

    public static String getDeviceId() {
        return getDeviceId(ContextUtil.getContext());
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getLocalMacAddress(Context context) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception ignore) {
        }
        if (context != null) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null && info.getMacAddress() != null) {
                    return info.getMacAddress();
                }
            }
        }
        return "";
    }
}
