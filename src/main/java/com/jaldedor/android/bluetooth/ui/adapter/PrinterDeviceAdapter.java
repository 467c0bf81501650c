package com.jaldedor.android.bluetooth.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.ui.model.DeviceState;
import com.jaldedor.android.bluetooth.ui.model.PrinterDeviceModel;

/**
 * 标签打印机设备列表：名称、地址与连接状态；同一地址只列一次
 */
public class PrinterDeviceAdapter extends BaseQuickAdapter<PrinterDeviceModel, BaseViewHolder> {

    public PrinterDeviceAdapter() {
        super(R.layout.printer_device_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrinterDeviceModel item) {
        helper.setText(R.id.printer_device_name, TextUtils.isEmpty(item.getName()) ? item.getAddress() : item.getName());
        helper.setText(R.id.printer_device_address, item.getAddress());
        int state;
        switch (item.getState()) {
            case CONNECTING:
                state = R.string.printer_device_state_connecting;
                break;
            case CONNNECT_SUCC:
                state = R.string.printer_device_state_connected;
                break;
            case CONNECT_FAIL:
                state = R.string.printer_device_state_failed;
                break;
            case UNSUPPORTED:
                state = R.string.printer_device_state_unsupported;
                break;
            default:
                state = R.string.printer_device_state_default;
                break;
        }
        helper.setText(R.id.printer_device_state, state);
    }

    private int indexOf(BluetoothDevice device) {
        if (device == null) {
            return -1;
        }
        for (int i = 0; i < getData().size(); i++) {
            if (device.getAddress().equals(getData().get(i).getAddress())) {
                return i;
            }
        }
        return -1;
    }

    private void markDevice(BluetoothDevice device, DeviceState state) {
        int index = indexOf(device);
        if (index >= 0) {
            getData().get(index).setState(state);
            notifyItemChanged(index);
        }
    }

    public void addDevice(PrinterDeviceModel model) {
        if (model != null && model.getDevice() != null && indexOf(model.getDevice()) < 0) {
            addData(model);
        }
    }

    public void markConnecting(BluetoothDevice device) {
        markDevice(device, DeviceState.CONNECTING);
    }

    public void markConnected(BluetoothDevice device) {
        resetConnectState();
        markDevice(device, DeviceState.CONNNECT_SUCC);
    }

    public void markConnectFailed(BluetoothDevice device) {
        markDevice(device, DeviceState.CONNECT_FAIL);
    }

    public void markUnsupported(int position) {
        if (position >= 0 && position < getData().size()) {
            getData().get(position).setState(DeviceState.UNSUPPORTED);
            notifyItemChanged(position);
        }
    }

    public void refreshItem(int position) {
        markUnsupported(position);
    }

    public void setConnectedDevice(BluetoothDevice device) {
        markConnected(device);
    }

    public void setDisconnectedDevice(BluetoothDevice device) {
        markDevice(device, DeviceState.DEFAULT);
    }

    /**
     * 所有设备回到未连接状态
     */
    public void resetConnectState() {
        for (PrinterDeviceModel model : getData()) {
            model.setState(DeviceState.DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        notifyDataSetChanged();
    }

    public void disconnectPrinter() {
        resetConnectState();
    }

    public void refreshDeviceStates() {
        notifyDataSetChanged();
    }
}
