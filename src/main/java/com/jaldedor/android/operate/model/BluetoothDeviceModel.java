/*
 * Holds one Bluetooth device entry with a display name, a selected flag, a warning flag and a
 * connection state taken from the four BLUETOOTH_CONN constants. Each getter and setter first
 * reads the static $ipChange once. When that value is an IpChange, the call goes to ipc$dispatch
 * with a fixed key and the arguments boxed into an Object array, and the field is neither read nor
 * written. Only when $ipChange is null does the accessor use the field directly. @Keep asks
 * code-shrinking tools to keep the class so its members stay reachable by name.
 */
package com.jaldedor.android.operate.model;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class BluetoothDeviceModel {
    /**
     * One dispatcher is shared by all instances; volatile makes a value set from another thread
     * visible to the next accessor call.
     */
    public static transient volatile IpChange $ipChange;

    private BluetoothDevice bluetoothDevice;
    private boolean isSelect;
    private String bluetoothName;
    /**
     * Starts at BLUETOOTH_CONN_DEFAULT (0). setConnectType stores any int without checking it
     * against the constants below.
     */
    private int connectType = BLUETOOTH_CONN_DEFAULT;
    private boolean showWarnning;

    /**
     * Values for connectType, in order: default 0, connecting 1, success 2, failed 3.
     */
    public final static int BLUETOOTH_CONN_DEFAULT = 0;

    public final static int BLUETOOTH_CONNECTING = 1;

    public final static int BLUETOOTH_CONN_SUCCESS = 2;

    public final static int BLUETOOTH_CONN_FAILED = 3;

    public BluetoothDevice getBluetoothDevice() {
        // The volatile field is copied into a local once, so the instanceof test and the dispatch
        // use the same value even if another thread changes $ipChange in between. instanceof is
        // false for null, and that case selects the plain field read.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatcher's Object result is cast back to the declared return type; a result of
            // any other type throws ClassCastException here.
            return (BluetoothDevice) ipChange.ipc$dispatch("f1250e43", new Object[]{this});
        }
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("50f49f15", new Object[]{this, bluetoothDevice});
        } else {
            this.bluetoothDevice = bluetoothDevice;
        }
    }

    public int getConnectType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Primitive results come back boxed and are unboxed through Number.intValue(), so a
            // null result would throw NullPointerException.
            return ((Number) ipChange.ipc$dispatch("9f240b88", new Object[]{this})).intValue();
        }
        return connectType;
    }

    public void setConnectType(int connectType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Integer.valueOf boxes the int so it fits the Object[] argument array; in this branch
            // connectType itself stays unchanged.
            ipChange.ipc$dispatch("e95a6f1a", new Object[]{this, Integer.valueOf(connectType)});
        } else {
            this.connectType = connectType;
        }
    }

    public String getBluetoothName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("36ca5c36", new Object[]{this});
        }
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d7210c68", new Object[]{this, bluetoothName});
        } else {
            this.bluetoothName = bluetoothName;
        }
    }

    public boolean isSelect() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("1ea4d851", new Object[]{this})).booleanValue();
        }
        return isSelect;
    }

    public void setSelect(boolean select) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7a3e01ef", new Object[]{this, Boolean.valueOf(select)});
        } else {
            isSelect = select;
        }
    }

    public boolean isShowWarnning() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ea6da8ac", new Object[]{this})).booleanValue();
        }
        return showWarnning;
    }

    /**
     * Unlike the other setters, this one returns the model, so calls can be chained, for example
     * model.setShowWarnning(true).getConnectType(). In the dispatched branch the returned object
     * is whatever the dispatcher gives back.
     */
    public BluetoothDeviceModel setShowWarnning(boolean showWarnning) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BluetoothDeviceModel) ipChange.ipc$dispatch("e95f2388", new Object[]{this, Boolean.valueOf(showWarnning)});
        }
        this.showWarnning = showWarnning;
        return this;
    }
}
