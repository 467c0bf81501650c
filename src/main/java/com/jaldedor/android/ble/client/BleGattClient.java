/*
 * Drives the central side of the link: init builds a scan helper and a connection helper from the
 * Context. The scan and connection methods forward to those helpers, and before init they do
 * nothing or return false. Outgoing data is framed by BleUtil.packBytes and written in small
 * pieces on a private HandlerThread, so sends queue in order and the caller is not held up.
 * release tears the helpers down and stops that thread.
 */
package com.jaldedor.android.ble.client;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.jaldedor.android.ble.helper.BleConnectionHelper;
import com.jaldedor.android.ble.helper.BleScanHelper;
import com.jaldedor.android.ble.helper.BleUtil;

public class BleGattClient {

    private static final String TAG = "BleGattClient";

    private BleScanHelper scanHelper;

    private BleConnectionHelper connectionHelper;

    private Context context;

    private final Handler handler;

    /**
     * Each instance starts its own looper thread here, before init, and that thread runs until
     * release quits it.
     */
    public BleGattClient() {
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public void init(Context context) {
        this.context = context;

        this.scanHelper = new BleScanHelper(context);
        this.connectionHelper = new BleConnectionHelper(context);
    }

    /**
     * Calls made before init are dropped, not remembered.
     */
    public void setScanListener(BleScanListener bleScanListener) {
        if (scanHelper != null) {
            scanHelper.setListener(bleScanListener);
        }
    }

    public boolean isConnected(String address) {
        if (connectionHelper == null) {
            return false;
        }

        return this.connectionHelper.isConnectedTo(address);
    }

    public void startScan(long timeout) {
        if (scanHelper != null) {
            scanHelper.startScan(timeout);
        }
    }

    public void stopScan() {
        if (scanHelper != null) {
            scanHelper.stopScan();
        }
    }

    public void connect(String macAddress) {
        if (connectionHelper != null) {
            connectionHelper.connect(macAddress);
        }
    }

    /**
     * Both overloads end in the helper's disconnect, whereas closeConnection closes the GATT
     * handle instead.
     */
    public void disconnect() {
        disconnect(null);
    }

    public void disconnect(String peerAddr) {
        if (connectionHelper != null) {
            connectionHelper.disconnect();
        }
    }

    public void closeConnection() {
        if (connectionHelper != null) {
            connectionHelper.closeGatt();
        }
    }

    public void setConnectionListener(BleConnectionListener connectionListener) {
        if (connectionHelper != null) {
            connectionHelper.setListener(connectionListener);
        }
    }

    public void stopConnecting() {
        if (connectionHelper != null) {
            connectionHelper.disconnect();
        }
    }

    public void sendData(final byte[] data) {
        // Null or empty input sends nothing, not even an empty frame.
        if (data == null || data.length <= 0) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {

                // Framing adds five bytes, so 40 bytes of data become 45, which are sent as pieces
                // of 20, 20 and 5.
                byte[] packBytes = BleUtil.packBytes(data);
                int length = packBytes.length;

                // 按 20 字节分片发送
                int pieceSize = 20;

                byte[] bytes = new byte[pieceSize];

                int hasSendLength = 0;
                // Full pieces reuse one 20-byte array, and only the last, shorter piece gets a
                // fresh array sized to what is left.
                while (length > 0) {
                    if (length > pieceSize) {
                        System.arraycopy(packBytes, hasSendLength, bytes, 0, pieceSize);
                        hasSendLength += pieceSize;
                        length -= pieceSize;
                    } else {
                        bytes = new byte[length];
                        System.arraycopy(packBytes, hasSendLength, bytes, 0, length);
                        hasSendLength += length;
                        length -= length;
                    }

                    if (connectionHelper != null) {
                        connectionHelper.writeDefaultCharacteristic(bytes);

                        // The thread pauses 200 ms after every write, so a long frame holds the
                        // handler thread and later sends wait behind it.
                        SystemClock.sleep(200);
                    }
                }

            }
        });

    }

    public void release() {
        if (scanHelper != null) {
            scanHelper.onDestroy();
        }

        if (connectionHelper != null) {
            connectionHelper.release();
        }

        // Pending sends are discarded and the looper quits, so this instance cannot send again
        // after release.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

}
