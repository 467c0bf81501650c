/*
 * Keeps one Bluetooth RFCOMM socket to the current device and builds printer objects on it.
 * connect records the device and calls connectSocket, which under the instance lock closes any
 * earlier socket and creates a new one for the serial port UUID, then connects it on a single
 * background thread, retrying once on channel 1 through reflection. Results reach the caller only
 * through the listener's onConnected or onDisconnected. Separately, registerPrinter maps name
 * fragments to IOutPrinter classes, and createPrinter picks one by device name and constructs it
 * with the current socket, so it is meant to follow a successful connect.
 */
package com.jaldedor.android.bluetoothprinter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.bluetoothprinter.ble.listener.PrintListener;
import com.jaldedor.android.bluetoothprinter.interfaces.OnSocketConnectionListener;
import com.jaldedor.android.bluetoothprinter.printer.PrinterConfig;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IOutPrinter;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketService {
    public static transient volatile IpChange $ipChange;
    private BluetoothDevice device;
    /**
     * One thread, so connection attempts run one after another in submission order and never
     * overlap.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * A LinkedHashMap so iteration follows registration order, which decides which name wins in
     * createPrinter.
     */
    private HashMap<String, Class<? extends IOutPrinter>> printerClasses = new LinkedHashMap<>();
    /**
     * Replaced under the instance lock in connectSocket and cleared by disconnect; createPrinter
     * passes whatever it holds to new printers.
     */
    private BluetoothSocket socket;

    /**
     * A null device reports onDisconnected at once, so listener must not be null. A device with
     * the same non-empty address as the stored one is reconnected while the stored object is kept;
     * any other device replaces it first.
     */
    public void connect(BluetoothDevice newDevice, OnSocketConnectionListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4ac4aaee", new Object[]{this, newDevice, listener});
            return;
        }
        if (newDevice == null) {
            listener.onDisconnected();
            return;
        }
        if (this.device == null) {
            this.device = newDevice;
            connectSocket(this.device, listener);
            return;
        }
        String oldDeviceAddress = this.device.getAddress();
        String newDeviceAddress = newDevice.getAddress();
        if (!TextUtils.isEmpty(oldDeviceAddress) && !TextUtils.isEmpty(newDeviceAddress) && oldDeviceAddress.equals(newDeviceAddress)) {
            // The same device is reconnected whether or not a socket exists
            if (this.socket == null) {
                connectSocket(newDevice, listener);
            } else {
                connectSocket(newDevice, listener);
            }
            return;
        }
        this.device = newDevice;
        connectSocket(this.device, listener);
    }

    public boolean isConnected() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("56c6c6c", new Object[]{this})).booleanValue();
        }
        if (this.socket == null) {
            return false;
        }
        return this.socket.isConnected();
    }

    /**
     * True when there is no socket or it closed; on IOException the field stays set and false is
     * returned.
     */
    public boolean disconnect() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("57a83ed", new Object[]{this})).booleanValue();
        }
        BluetoothSocket bluetoothSocket = this.socket;
        if (bluetoothSocket == null) {
            return true;
        }
        try {
            bluetoothSocket.close();
            this.socket = null;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Any exception while closing the old socket or creating the new one is caught below and
     * reported as onDisconnected without queuing a background attempt.
     */
    private void connectSocket(BluetoothDevice paramDevice, OnSocketConnectionListener paramOnSocketConnectionListener) {
        IpChange localIpChange = $ipChange;
        if ((localIpChange instanceof IpChange)) {
            localIpChange.ipc$dispatch("44140af", new Object[]{this, paramDevice, paramOnSocketConnectionListener});
            return;
        }
        try {
            final BluetoothSocket firstSocket;
            // The lock makes the close-and-replace of the field atomic against the fallback path,
            // which checks the same field under the same lock.
            synchronized (this) {
                if (this.socket != null) {
                    this.socket.close();
                    this.socket = null;
                }
                this.socket = paramDevice.createRfcommSocketToServiceRecord(UUID.fromString(BluetoothConstant.SerialPortServiceClass_UUID));
                firstSocket = this.socket;
            }
            // A fresh socket is normally unconnected, so the connect is queued; a null socket
            // reports onDisconnected.
            if ((firstSocket != null) && (!firstSocket.isConnected())) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        BluetoothSocket current = firstSocket;
                        try {
                            // connect blocks until the link is up or fails, hence the executor;
                            // onConnected is therefore called on that thread.
                            current.connect();
                            paramOnSocketConnectionListener.onConnected();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            try {
                                try {
                                    firstSocket.close();
                                } catch (Exception e4) {
                                    e4.printStackTrace();
                                }
                                // Fall back to the hidden createRfcommSocket(int) method on channel 1
                                Method method = paramDevice.getClass().getMethod("createRfcommSocket", int.class);
                                // This replaces the field with a socket bound to channel 1, unless a
                                // newer connect has already replaced it. Later printers are built on
                                // this socket.
                                current = (BluetoothSocket) method.invoke(paramDevice, Integer.valueOf(1));
                                synchronized (SocketService.this) {
                                    // If a later connectSocket call has swapped the field, the
                                    // fallback gives up: the catch below reports onDisconnected
                                    // and closes the channel-1 socket.
                                    if (socket != firstSocket) {
                                        throw new IOException("socket replaced");
                                    }
                                    socket = current;
                                }
                                current.connect();
                                paramOnSocketConnectionListener.onConnected();
                            } catch (Throwable e2) {
                                // Any fallback failure, including a missing hidden method, ends
                                // here; current is the channel-1 socket or, if that was never
                                // created, the first socket.
                                paramOnSocketConnectionListener.onDisconnected();
                                try {
                                    current.close();
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                            }
                        }
                    }
                });
            } else {
                paramOnSocketConnectionListener.onDisconnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
            paramOnSocketConnectionListener.onDisconnected();
        }
    }

    /**
     * Empty flags and null classes are ignored. Registering an existing flag again replaces its
     * class but keeps its original place in the order.
     */
    public void registerPrinter(String flag, Class<? extends IOutPrinter> printerClass) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7af6b54b", new Object[]{this, flag, printerClass});
            return;
        }
        if (!TextUtils.isEmpty(flag) && printerClass != null) {
            this.printerClasses.put(flag, printerClass);
        }
    }

    public void unregisterPrinter(String flag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, flag});
        } else if (!TextUtils.isEmpty(flag)) {
            this.printerClasses.remove(flag);
        }
    }

    public void clearPrinters() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
        } else {
            this.printerClasses.clear();
        }
    }

    private String getDeviceName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("50938a53", new Object[]{this}) : (this.device == null ? null : this.device.getName());
    }

    /**
     * Returns the map's live key set, so later registrations show through and removing from it
     * removes from the registry.
     */
    public Set<String> getPrinterNames() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Set) ipChange.ipc$dispatch("916979a", new Object[]{this}) : this.printerClasses.keySet();
    }

    /**
     * Returns null when no device name is known, no registered name is contained in it, or
     * construction fails. For example, with "P" registered before "P2", a device named "P2-X"
     * matches "P" first; the loop stops at that first match even if its constructor throws. The
     * class needs a public constructor taking a BluetoothSocket and receives the current field,
     * which may still be unconnected or null.
     */
    public IOutPrinter createPrinter(PrinterConfig config) {
        IOutPrinter printer = null;
        String deviceName = getDeviceName();
        if (TextUtils.isEmpty(deviceName)) {
            return null;
        }
        // The first registered name contained in the device name picks the printer class
        Iterator it = this.printerClasses.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String name = (String) it.next();
            if (deviceName.contains(name)) {
                Class<? extends IOutPrinter> printerClass = this.printerClasses.get(name);
                if (printerClass != null) {
                    try {
                        printer = (IOutPrinter) printerClass.getConstructor(new Class[]{BluetoothSocket.class}).newInstance(new Object[]{this.socket});
                        if (config != null) {
                            printer.setPrinterConfig(config);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
        return printer;
    }

    /**
     * The listener is attached only when a printer was built; null is passed straight back.
     */
    public IOutPrinter createPrinterWithListener(PrintListener listener, PrinterConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IOutPrinter) ipChange.ipc$dispatch("520f801f", new Object[]{this, listener, config});
        }
        IOutPrinter printer = createPrinter(config);
        if (printer != null) {
            printer.setPrintListener(listener);
        }
        return printer;
    }

    public IOutPrinter createDefaultPrinter(PrintListener listener) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (IOutPrinter) ipChange.ipc$dispatch("24404db3", new Object[]{this, listener}) : createPrinterWithListener(listener, (PrinterConfig) null);
    }

    /**
     * After a same-address reconnect this is still the earlier device object, not the one just
     * passed to connect.
     */
    public BluetoothDevice getDevice() {
        IpChange ipChange = $ipChange;
        return (BluetoothDevice) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("b557f8fa", new Object[]{this}) : this.device);
    }
}
