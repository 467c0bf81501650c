package com.lorrevan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IScanImageCallBackListener;
import android.os.IScanListener;
import android.os.IScanListener2;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * iData 扫描服务("idata" system service)的客户端。激光头在本机不存在：这里按设备的做法保存设置，
 * 扫描键按下(startScan)时读出激光头前的条码(setTarget)，按输出模式 key_broadcast 交付：
 * 1 交给已注册的监听(条码 + 1280x800 灰度图)，其它值发设备广播(默认 android.intent.action.SCANRESULT，extra "value")。
 */
public class IDataManager {
    public static final int FRAME_WIDTH = 1280;
    public static final int FRAME_HEIGHT = 800;

    private final Context context;
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, Integer> properties = new HashMap<>();
    private final CopyOnWriteArrayList<IScanListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IScanListener2> listeners2 = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IScanImageCallBackListener> imageListeners = new CopyOnWriteArrayList<>();
    private boolean opened = true;
    private boolean scanning;
    private String target;

    public IDataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 激光头前的条码；null 表示对空。 */
    public void setTarget(String barcode) {
        target = barcode;
    }

    public int getEngineType() {
        return 1;
    }

    public void openScan() {
        opened = true;
    }

    public void closeScan() {
        opened = false;
        scanning = false;
    }

    public void startScan() {
        if (!opened || scanning) {
            return;
        }
        scanning = true;
        try {
            String code = target;
            if (code == null || code.isEmpty()) {
                return;
            }
            if (!GetBooleanValue("key_continus_scan", false)) {
                target = null;
            }
            deliver(code);
        } finally {
            scanning = false;
        }
    }

    public void stopScan() {
        scanning = false;
    }

    public void resetScan() {
        values.clear();
        properties.clear();
    }

    private void deliver(String raw) {
        String code = str("key_prefix") + raw + str("key_suffix");
        long time = SystemClock.uptimeMillis();
        Object mode = values.get("key_broadcast");
        if (mode instanceof Integer && (Integer) mode == 1) {
            for (IScanListener l : listeners) {
                l.onScanResults(code, 0, time);
            }
            if (!listeners2.isEmpty() || !imageListeners.isEmpty()) {
                byte[] frame = frame(raw);
                for (IScanListener2 l : listeners2) {
                    l.onScanResults(code, code.length(), time, 0, new Bundle(), open(frame));
                }
                for (IScanImageCallBackListener l : imageListeners) {
                    l.onScanImage(frame, FRAME_WIDTH, FRAME_HEIGHT);
                }
            }
        } else {
            String action = str("key_broad_action");
            String label = str("key_broad_lable");
            Intent intent = new Intent(action.isEmpty() ? "android.intent.action.SCANRESULT" : action);
            intent.putExtra(label.isEmpty() ? "value" : label, code);
            context.sendBroadcast(intent);
        }
    }

    /** 激光头看到的灰度帧：白底上的条码(Code 128)。 */
    private static byte[] frame(String code) {
        byte[] frame = new byte[FRAME_WIDTH * FRAME_HEIGHT];
        java.util.Arrays.fill(frame, (byte) 0xff);
        try {
            BitMatrix m = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, FRAME_WIDTH, FRAME_HEIGHT / 2);
            int top = FRAME_HEIGHT / 4;
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    if (m.get(x, y)) {
                        frame[(top + y) * FRAME_WIDTH + x] = 0;
                    }
                }
            }
        } catch (Exception e) {
            // not encodable as Code 128: a blank frame
        }
        return frame;
    }

    private ParcelFileDescriptor open(byte[] frame) {
        try {
            File file = new File(context.getCacheDir(), "idata_scan_frame");
            FileOutputStream out = new FileOutputStream(file);
            out.write(frame);
            out.close();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (Exception e) {
            return null;
        }
    }

    private String str(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : "";
    }

    public void SetBooleanValue(String key, boolean value) {
        values.put(key, value);
    }

    public boolean GetBooleanValue(String key, boolean def) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public void SetIntValue(String key, int value) {
        values.put(key, value);
    }

    public void SetStringValue(String key, String value) {
        values.put(key, value);
    }

    public void SetBarcodeStatus(int id, boolean status) {
        properties.put("barcode_" + id, status ? 1 : 0);
    }

    public int getProperty(int type, int id) {
        Integer v = properties.get(type + "_" + id);
        if (v == null) {
            v = properties.get(String.valueOf(type));
        }
        return v == null ? 0 : v;
    }

    public int setProperty(int type, int value) {
        properties.put(String.valueOf(type), value);
        return 0;
    }

    public int setPropertyEx(int type, int id, int mode) {
        properties.put(type + "_" + id, mode);
        return 0;
    }

    public int setStringPropertyEx(int type, int id, String mode) {
        values.put(type + "_" + id, mode);
        return 0;
    }

    public String getDecodeVersion(int which) {
        return "iData-standin-1.0";
    }

    public void registerScanListener(IScanListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregisterScanListener(IScanListener listener) {
        listeners.remove(listener);
    }

    public void registerScanListener2(IScanListener2 listener) {
        listeners2.addIfAbsent(listener);
    }

    public void unregisterScanListener2(IScanListener2 listener) {
        listeners2.remove(listener);
    }

    public void registerScanImageListener(IScanImageCallBackListener listener) {
        imageListeners.addIfAbsent(listener);
    }

    public void unregisterScanImageListener(IScanImageCallBackListener listener) {
        imageListeners.remove(listener);
    }
}
