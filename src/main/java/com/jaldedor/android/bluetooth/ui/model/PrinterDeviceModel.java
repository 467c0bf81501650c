package com.jaldedor.android.bluetooth.ui.model;

import android.bluetooth.BluetoothDevice;

/**
 * 打印机设备列表的一行：蓝牙设备及其连接状态
 */
public class PrinterDeviceModel {
    private String name;
    private String address;
    private DeviceState state = DeviceState.DEFAULT;
    private BluetoothDevice device;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public DeviceState getState() {
        return state;
    }

    public void setState(DeviceState state) {
        this.state = state;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public static class Builder {
        private final PrinterDeviceModel model = new PrinterDeviceModel();

        public Builder setName(String name) {
            model.name = name;
            return this;
        }

        public Builder setAddress(String address) {
            model.address = address;
            return this;
        }

        public Builder setState(DeviceState state) {
            model.state = state;
            return this;
        }

        public Builder setDevice(BluetoothDevice device) {
            model.device = device;
            return this;
        }

        public Builder setName2(String name) {
            return setName(name);
        }

        public Builder setAddress2(String address) {
            return setAddress(address);
        }

        public Builder setState2(DeviceState state) {
            return setState(state);
        }

        public Builder setDevice2(BluetoothDevice device) {
            return setDevice(device);
        }

        public PrinterDeviceModel build() {
            return model;
        }
    }
}
