/*
 * Lists Bluetooth devices, showing each device's name and a status line chosen from the model's
 * connect type. A row whose device has no name hides its content layout. showWarningAt keeps at
 * most one row showing the failure warning. It clears the row flagged before, marks the new row as
 * type 3 with the warning shown, and records that row in selectedPosition for the next call.
 */
package com.jaldedor.android.operate.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.BluetoothDeviceModel;
import com.jaldedor.android.operate.printer.PrinterHelper;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class BluetoothDevicesAdapter extends XNBaseAdapter {

    /**
     * Position of the row whose warning is currently shown, or -1 when no row shows it.
     */
    private int selectedPosition = -1;

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        bindItem((XNBaseViewHolder) holder, (BluetoothDeviceModel) item);
    }

    public BluetoothDevicesAdapter(Context context) {
        super(R.layout.item_bluetooth_devices);
    }

    public void bindItem(@NonNull XNBaseViewHolder holder, BluetoothDeviceModel item) {
        LinearLayout contentLayout = (LinearLayout) holder.getView(R.id.content_layout);
        TextView deviceNameText = (TextView) holder.getView(R.id.tv_device_name);
        TextView connectStatusText = (TextView) holder.getView(R.id.tv_device_conn_status);
        ImageView connectIcon = (ImageView) holder.getView(R.id.iv_device_conn_icon);
        TextView connectWarnningText = (TextView) holder.getView(R.id.tv_connect_warnning);

        BluetoothDevice bluetoothDevice = item.getBluetoothDevice();
        // When the model has no device, nothing in the row is bound.
        if (bluetoothDevice == null) {
            return;
        }

        String name = bluetoothDevice.getName();
        // A named device must show the layout again here, because the recycled row may have been
        // hidden for an unnamed device.
        if (!TextUtils.isEmpty(name)) {
            deviceNameText.setText(name);
            ViewUtils.showHideView(contentLayout, true);
        } else {
            ViewUtils.showHideView(contentLayout, false);
        }

        connectWarnningText.setVisibility(item.isShowWarnning() ? View.VISIBLE : View.GONE);
        // Type 2 shows green success text, with the icon only when the item is selected. Type 3
        // shows failure text. Type 1 shows green connecting text. Any other value shows the
        // tap-to-connect prompt in the secondary color.
        int connectType = item.getConnectType();
        if (connectType == 2) {
            connectStatusText.setText(mContext.getResources().getString(R.string.practical_bluetooth_connect_success_str));
            connectStatusText.setTextColor(mContext.getResources().getColor(R.color.green_28d3aa_color));
            ViewUtils.showHideView(connectIcon, item.isSelect());
        } else if (connectType == 3) {
            String errorStr = "";
            // A device that PrinterHelper reports as supported gets the plain failure text; any
            // other device gets the unsupported-device text.
            if (PrinterHelper.isDeviceSupported(bluetoothDevice)) {
                errorStr = mContext.getResources().getString(R.string.practical_bluetooth_connect_failed_str);
            } else {
                errorStr = mContext.getResources().getString(R.string.practical_no_support_bluetooth_connect_failed);
            }
            connectStatusText.setText(errorStr);
            connectStatusText.setTextColor(mContext.getResources().getColor(R.color.text_second_color));
            ViewUtils.showHideView(connectIcon, false);
        } else if (connectType == 1) {
            connectStatusText.setText(mContext.getResources().getString(R.string.practical_bluetooth_connecting_str));
            connectStatusText.setTextColor(mContext.getResources().getColor(R.color.green_28d3aa_color));
            ViewUtils.showHideView(connectIcon, false);
        } else {
            connectStatusText.setText(mContext.getResources().getString(R.string.practical_bluetooth_click_connect_str));
            connectStatusText.setTextColor(mContext.getResources().getColor(R.color.text_second_color));
            ViewUtils.showHideView(connectIcon, false);
        }
    }


    /**
     * 在指定位置显示连接失败警告，并清除上一个警告
     */
    public void showWarningAt(int position) {
        // The old warning is cleared first. If getItem returns null for the stored position,
        // selectedPosition keeps its value.
        if (selectedPosition >= 0) {
            BluetoothDeviceModel preDeviceModel = (BluetoothDeviceModel) getItem(selectedPosition);
            if (preDeviceModel != null) {
                preDeviceModel.setShowWarnning(false);
                notifyItemChanged(selectedPosition);
                selectedPosition = -1;
            }
        }
        // An out-of-range position, such as -1, only clears the previous warning.
        if (position >= 0 && position < mData.size()) {
            BluetoothDeviceModel deviceModel = (BluetoothDeviceModel) getItem(position);
            if (deviceModel != null) {
                // Type 3 makes bindItem show the failure text. For example, showWarningAt(0) and
                // then showWarningAt(2) rebinds row 0 without the warning and row 2 with it,
                // leaving selectedPosition at 2. Row 0 keeps type 3.
                deviceModel.setConnectType(3);
                deviceModel.setShowWarnning(true);
                notifyItemChanged(position);
                selectedPosition = position;
            }
        }
    }
}
