/*
 * Holds one process-wide pair of a GATT server and a GATT client, both created along with the
 * singleton itself. init hands both the same Context once, and callers then reach them through the
 * getters.
 */
package com.jaldedor.android.ble;

import android.content.Context;

import com.jaldedor.android.ble.client.BleGattClient;
import com.jaldedor.android.ble.server.BleGattServer;

public class BleGatt {

    private volatile boolean initialized;

    private final BleGattServer server = new BleGattServer();

    private final BleGattClient client = new BleGattClient();

    private static BleGatt instance;

    private BleGatt() {

    }

    public static BleGatt getInstance() {
        if (instance == null) {
            synchronized (BleGatt.class) {
                if (instance == null) {
                    instance = new BleGatt();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call takes effect, and later contexts are ignored. The flag is set before the
     * helpers start, so this holds even if that first init throws.
     */
    public void init(Context context) {
        if (initialized) {
            return;
        }

        initialized = true;

        server.init(context);
        client.init(context);
    }

    public BleGattClient getClient() {
        return client;
    }

    public BleGattServer getServer() {
        return server;
    }
}
