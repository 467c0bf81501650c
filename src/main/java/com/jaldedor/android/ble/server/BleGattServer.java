/*
 * Runs a BLE peripheral that advertises one service, hosts it in a GATT server, reassembles client
 * writes into messages, passes each message to registered processors and sends their replies back
 * as characteristic notifications. Callers run init, optionally addProcessor, then start; start
 * turns the adapter on if needed and begins advertising. Only a successful advertising start opens
 * the GATT server and adds the service. A client connection stops advertising and a disconnection
 * restarts it. Replies are split into 20-byte notifications on a dedicated handler thread, and
 * destroy tears all of this down and quits that thread.
 */
package com.jaldedor.android.ble.server;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.ble.LocalProfile;
import com.jaldedor.android.ble.helper.BleByteBuffer;
import com.jaldedor.android.ble.helper.BleUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class BleGattServer {
    /**
     * When set, most methods of this class and its inner callbacks pass their receiver and
     * arguments to ipc$dispatch and return at once, skipping their own body. It is static and
     * volatile, so one assignment redirects every instance and is seen by all threads.
     */
    public transient static volatile IpChange $ipChange;

    private final static String TAG = BleGattServer.class.getSimpleName();
    
    /**
     * Set by init; start, the state receiver and openGattServer all rely on it, so init must run
     * first.
     */
    private Context context;
    private BluetoothManager bluetoothManager;
    /**
     * Opened lazily by openGattServer after advertising starts; the callbacks below call
     * sendResponse and notifyCharacteristicChanged on it.
     */
    private BluetoothGattServer gattServer;
    /**
     * True between a successful advertising start and the next stopAdvertisingInternal; destroy
     * stops advertising only when this is true.
     */
    private boolean advertising;
    /**
     * Created once and reused for every start and stop, since the advertiser stops the
     * advertisement that was started with the same callback instance.
     */
    private AdvertiseCallback advertiseCallback;
    /**
     * Non-null only while waiting for the adapter to turn on; it guards against registering the
     * receiver twice.
     */
    private BroadcastReceiver stateReceiver;
    /**
     * Handles client traffic for the GATT server; each read and write request callback answers
     * with GATT_SUCCESS through sendResponse.
     */
    private final BluetoothGattServerCallback gattServerCallback = new BluetoothGattServerCallback() {
        // Advertising runs only while no client is connected. On disconnect the restart reuses the
        // existing callback, and the later onStartSuccess finds the server and service already
        // open, so nothing is recreated. Intermediate states such as connecting are ignored.
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("cd3a2913", new Object[]{this, device, new Integer(status), new Integer(newState)});
                return;
            }
            Log.e(TAG, String.format("1.onConnectionStateChange：device name = %s, address = %s，status = %s, newState =%s ", device.getName(), device.getAddress(), status, newState));
            super.onConnectionStateChange(device, status, newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                stopAdvertising();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                startAdvertising();
            }
        }

        // Logs the status of the addService call made in openGattServer; nothing else reads it.
        @Override
        public void onServiceAdded(int status, BluetoothGattService service) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("26d2f853", new Object[]{this, new Integer(status), service});
                return;
            }
            super.onServiceAdded(status, service);
            Log.e(TAG, String.format("onServiceAdded：status = %s", status));
        }

        // Answers any read with the characteristic's whole current value and echoes the requested
        // offset. For the notify characteristic that value is the last chunk stored by the sender.
        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
                                                BluetoothGattCharacteristic characteristic) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("d75182a7", new Object[]{this, device, new Integer(requestId), new Integer(offset), characteristic});
                return;
            }
            super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
            Log.e(TAG, String.format("onCharacteristicReadRequest：device name = %s, address = %s，requestId = %s, offset = %s", device.getName(), device.getAddress(), requestId, offset));
            gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, characteristic.getValue());
        }


        // Acknowledges the fragment first with a fixed one-byte value, then feeds it to
        // byteBuffer. Only a non-null result from feed is treated as a complete message and handed
        // on to the processors.
        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                                                 BluetoothGattCharacteristic characteristic,
                                                 boolean preparedWrite, boolean responseNeeded,
                                                 int offset, byte[] value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("e67295c1", new Object[]{this, device, new Integer(requestId), characteristic, new Boolean(preparedWrite), new Boolean(responseNeeded), new Integer(offset), value});
                return;
            }
            Log.e(TAG, String.format("3.onCharacteristicWriteRequest：device name = %s, address = %s，requestId = %s, preparedWrite=%s, responseNeeded=%s, offset=%s, value=%s",
                                     device.getName(), device.getAddress(), requestId, preparedWrite, responseNeeded, offset, new String(value)));
            gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, new byte[]{1});
            final byte[] packedBytes = byteBuffer.feed(value);
            if (packedBytes != null) {
                respondToClient(packedBytes, device, requestId, characteristic);
            }
        }

        // Echoes the written bytes back in the response without storing them; notifications later
        // go to the device that sent each message, not to a list of subscribers.
        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId,
                                             BluetoothGattDescriptor descriptor, boolean preparedWrite,
                                             boolean responseNeeded, int offset, byte[] value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("315df4e9", new Object[]{this, device, new Integer(requestId), descriptor, new Boolean(preparedWrite), new Boolean(responseNeeded), new Integer(offset), value});
                return;
            }
            Log.e(TAG, String.format("2.onDescriptorWriteRequest：device name = %s, address = %s", device.getName(), device.getAddress()));
            Log.e(TAG, String.format("2.onDescriptorWriteRequest：requestId = %s, preparedWrite = %s, responseNeeded = %s, offset = %s, value = %s,", requestId, preparedWrite, responseNeeded, offset, new String(value)));
            gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }

        // Replies with success and a null value whichever descriptor was asked for.
        @Override
        public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
                                            BluetoothGattDescriptor descriptor) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("1942197f", new Object[]{this, device, new Integer(requestId), new Integer(offset), descriptor});
                return;
            }
            Log.e(TAG, String.format("onDescriptorReadRequest：device name = %s, address = %s", device.getName(), device.getAddress()));
            Log.e(TAG, String.format("onDescriptorReadRequest：requestId = %s", requestId));
            super.onDescriptorReadRequest(device, requestId, offset, descriptor);
            gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null);
        }


        // Only logs; the sender in dispatchToProcessors does not wait for this callback and paces
        // chunks with a fixed sleep instead.
        @Override
        public void onNotificationSent(BluetoothDevice device, int status) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8cfb8bce", new Object[]{this, device, new Integer(status)});
                return;
            }
            super.onNotificationSent(device, status);
            Log.e(TAG, String.format("5.onNotificationSent：device name = %s, address = %s", device.getName(), device.getAddress()));
            Log.e(TAG, String.format("5.onNotificationSent：status = %s", status));
        }

        // The MTU is logged but not stored; chunk size stays at 20 bytes whatever is negotiated.
        @Override
        public void onMtuChanged(BluetoothDevice device, int mtu) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8bfe0c11", new Object[]{this, device, new Integer(mtu)});
                return;
            }
            super.onMtuChanged(device, mtu);
            Log.e(TAG, String.format("onMtuChanged：mtu = %s", mtu));
        }

        // Logs only; prepared writes are not queued or committed here.
        @Override
        public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("d606c2df", new Object[]{this, device, new Integer(requestId), new Boolean(execute)});
                return;
            }
            super.onExecuteWrite(device, requestId, execute);
            Log.e(TAG, String.format("onExecuteWrite：requestId = %s", requestId));
        }
    };
    /**
     * Walked in insertion order for each complete message.
     */
    private final List<Processor> processors = new ArrayList<>();
    /**
     * first is the characteristic used for notifications and second the service added to the
     * server; both come from LocalProfile.createGattService and are set only when the service was
     * not yet present.
     */
    public Pair<BluetoothGattCharacteristic, BluetoothGattService> servicePair;
    /**
     * Reassembles written fragments; one instance is shared by every device that writes to this
     * server.
     */
    private final BleByteBuffer byteBuffer = new BleByteBuffer();
    /**
     * Bound to its own HandlerThread so the 200 ms pauses between notification chunks block
     * neither GATT callbacks nor the caller.
     */
    private final Handler handler;


    /**
     * Starts the sender thread at construction, so every instance owns a live thread until destroy
     * quits its looper.
     */
    public BleGattServer() {
        HandlerThread thread = new HandlerThread("BleGattService");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * Must run before start: it stores the context and Bluetooth manager that the rest of the
     * class uses.
     */
    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9e1d6460", new Object[]{this, context});
            return;
        }
        this.context = context;
        this.bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * Appends to the list walked for every complete message; adding the same processor twice makes
     * it run twice per message.
     */
    public void addProcessor(Processor processor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dd8f1278", new Object[]{this, processor});
            return;
        }
        this.processors.add(processor);
    }

    /**
     * Names the adapter from the device serial number, falling back to the MAC address, then
     * either turns Bluetooth on and waits for the state broadcast or starts advertising directly.
     * Returns without effect if no BluetoothManager was obtained by init.
     */
    public void start() throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        if (bluetoothManager == null) {
            return;
        }

        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        String serialNumber = BleUtil.getSerialNumber();
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumber = BleUtil.getMacAddress(context);
        }
        // Keeps the last five characters: a serial ABCD123456 becomes 23456 and the name
        // XN-CORE-23456. Five or fewer characters are kept whole, and if both sources are empty
        // the name becomes XN-CORE-LEMO-CORE.
        if (!TextUtils.isEmpty(serialNumber) && serialNumber.length() > 5) {
            serialNumber = serialNumber.substring(serialNumber.length() - 5);
        }
        adapter.setName("XN-CORE-" + (TextUtils.isEmpty(serialNumber) ? "LEMO-CORE" : serialNumber));
        // The receiver is registered before enable so the STATE_ON broadcast cannot be missed;
        // advertising then starts from the receiver.
        if (!adapter.isEnabled()) {
            registerStateReceiver();
            adapter.enable();
        } else {
            startAdvertisingInternal();
        }
    }

    /**
     * Repeated calls while a receiver is pending do nothing, so start can run again before the
     * adapter finishes turning on.
     */
    private void registerStateReceiver() {
        if (stateReceiver != null) {
            return;
        }
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // Other states are ignored; on STATE_ON the receiver removes itself first so
                // advertising starts only once.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                    unregisterStateReceiver();
                    startAdvertisingInternal();
                }
            }
        };
        context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Does nothing when no receiver is pending, so destroy can call it unconditionally.
     */
    private void unregisterStateReceiver() {
        if (stateReceiver == null) {
            return;
        }
        context.unregisterReceiver(stateReceiver);
        stateReceiver = null;
    }

    /**
     * Builds connectable, low-latency, high-power advertising carrying the device name, TX power
     * and service UUID, with a second UUID in the scan response. The GATT server is opened only
     * from onStartSuccess, so if advertising fails no server exists and no request callbacks fire.
     */
    private void startAdvertisingInternal() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }
        AdvertiseSettings settings =
                new AdvertiseSettings.Builder()
                        .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                        .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                        .setConnectable(true)
                        .build();

        AdvertiseData data = new AdvertiseData.Builder()
                .setIncludeDeviceName(true)
                .setIncludeTxPowerLevel(true)
                .addServiceUuid(new ParcelUuid(LocalProfile.SERVICE_UUID))
                .build();

        // Scan response
        AdvertiseData scanResponse = new AdvertiseData.Builder()
                .addServiceUuid(new ParcelUuid(LocalProfile.CHARACTERISTIC_UUID_31))
                .setIncludeTxPowerLevel(true)
                .build();

        // Reused across restarts so stopAdvertisingInternal cancels whichever start is active.
        if (advertiseCallback == null) {
            advertiseCallback = new AdvertiseCallback() {
                @Override
                public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a4e72f41", new Object[]{this, settingsInEffect});
                        return;
                    }
                    Log.d(TAG, "BLE advertisement added successfully");
                    // Marks advertising and opens the server; after a reconnect cycle
                    // openGattServer finds the server and service already present and adds
                    // nothing.
                    advertising = true;
                    setupGattServer();
                }

                @Override
                public void onStartFailure(int errorCode) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("b09f1575", new Object[]{this, new Integer(errorCode)});
                        return;
                    }
                    // advertising keeps its previous value, so destroy's stop depends on earlier
                    // state only.
                    Log.e(TAG, "Failed to add BLE advertisement, reason: " + errorCode);
                }
            };
        }
        BluetoothLeAdvertiser advertiser = bluetoothManager.getAdapter().getBluetoothLeAdvertiser();
        advertiser.startAdvertising(settings, data, scanResponse, advertiseCallback);
    }

    private void setupGattServer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f693fbd2", new Object[]{this});
            return;
        }
        openGattServer();
    }

    /**
     * Called when a client connects; delegates to stopAdvertisingInternal.
     */
    private void stopAdvertising() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e83da1f1", new Object[]{this});
            return;
        }
        stopAdvertisingInternal();
    }

    private void stopAdvertisingInternal() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }
        // Cleared before stopping so a later destroy does not stop a second time.
        advertising = false;
        BluetoothLeAdvertiser advertiser = bluetoothManager.getAdapter().getBluetoothLeAdvertiser();
        advertiser.stopAdvertising(advertiseCallback);
    }

    private void startAdvertising() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9e74810", new Object[]{this});
            return;
        }
        startAdvertisingInternal();
    }

    /**
     * Creates the server only once and adds the service only if the server does not already hold
     * SERVICE_UUID. If openGattServer returns null the method gives up, leaving gattServer null
     * for the next attempt.
     */
    private void openGattServer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }
        if (gattServer == null) {
            Log.e(TAG, "create GATT server");
            gattServer = bluetoothManager.openGattServer(context, gattServerCallback);
            if (gattServer == null) {
                Log.e(TAG, "Unable to create GATT server");
                return;
            }
        }
        if (gattServer.getService(LocalProfile.SERVICE_UUID) == null) {
            // servicePair is replaced only here, so its characteristic is the one registered with
            // the server and used for notifications.
            servicePair = LocalProfile.createGattService();
            gattServer.addService(servicePair.second);
        }
    }

    /**
     * Does nothing if the server was never opened.
     */
    private void closeGattServer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c0f96e", new Object[]{this});
            return;
        }
        if (gattServer == null) {
            return;
        }
        gattServer.close();
    }

    /**
     * Only forwards to dispatchToProcessors; the message reaches it after reassembly in the write
     * callback.
     */
    private void respondToClient(byte[] value, BluetoothDevice device, int requestId,
                                 BluetoothGattCharacteristic characteristic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fe66af01", new Object[]{this, value, device, new Integer(requestId), characteristic});
            return;
        }
        dispatchToProcessors(value, device, requestId, characteristic);
    }


    /**
     * Runs every processor synchronously on the GATT callback thread, then queues each non-empty
     * reply on the handler thread, where it is packed, split into 20-byte notifications and sent
     * to the device that wrote the message. The UTF-8 decode is only for logging; processors get
     * the raw bytes.
     */
    private void dispatchToProcessors(byte[] value, BluetoothDevice device, int requestId,
                                      BluetoothGattCharacteristic characteristic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4031482b", new Object[]{this, value, device, new Integer(requestId), characteristic});
            return;
        }
        Log.e(TAG, String.format("4.onResponseToClient：device name = %s, address = %s,requestId = %s", device.getName(), device.getAddress(), requestId));
        try {
            String receivedText = new String(value, "UTF-8");
            Log.e(TAG, "4.Server收到：" + receivedText);
            if (!processors.isEmpty()) {
                for (Processor processor : processors) {
                    final Pair<byte[], byte[]> response = processor.process(value);
                    // The first element of each pair is not used here; a null or empty second
                    // element means the processor has nothing to send.
                    if (response.second == null || response.second.length <= 0) {
                        continue;
                    }
                    // Each reply is its own runnable; the single handler thread runs them one
                    // after another, so chunks of different replies do not interleave.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            // Notifications are sent in chunks of at most 20 bytes
                            final int mtu = 20;
                            // Packing happens before splitting, so the chunks below carry
                            // BleUtil's packed form, not the raw reply.
                            byte[] buffer = BleUtil.packBytes(response.second);
                            int length = buffer.length;
                            int index = 0;

                            byte[] content = new byte[mtu];
                            // Example: a 45-byte packed buffer sends chunks of 20, 20 and 5 bytes
                            // starting at indexes 0, 20 and 40, each followed by a 200 ms sleep,
                            // including after the last.
                            while (length > 0) {
                                if (length > mtu) {
                                    System.arraycopy(buffer, index, content, 0, mtu);
                                    index += mtu;
                                    length -= mtu;
                                } else {
                                    // The final, shorter chunk gets an array of exactly its length
                                    // so no bytes from the previous chunk are sent.
                                    content = new byte[length];
                                    System.arraycopy(buffer, index, content, 0, length);
                                    index += length;
                                    length -= content.length;
                                }

                                // The notification carries the characteristic's current value, so
                                // it is set before each notify.
                                servicePair.first.setValue(content);
                                boolean result =
                                gattServer.notifyCharacteristicChanged(device, servicePair.first, false);
                                try {
                                    Log.i(TAG, "5.发送消息:" + result + "->" + new String(servicePair.first.getValue(), "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // Blocks only the handler thread; a reply of n chunks takes about
                                // n times 200 ms.
                                SystemClock.sleep(200);
                            }
                        }
                    });
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops advertising and closes the server only while the adapter is on, then always drops the
     * state receiver, clears queued replies and quits the sender thread. After this the looper is
     * gone, so the instance cannot send again and a new one must be built.
     */
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        if (bluetoothManager != null) {
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            if (adapter != null && adapter.isEnabled()) {
                if (advertising) {
                    stopAdvertisingInternal();
                }
                closeGattServer();
            }
        }
        unregisterStateReceiver();
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }
}
