/*
 * Shows which Bluetooth printer is connected and opens a chooser to pick one.
 * updateBluetoothViewUI uses the given name, or else the name PrinterHelper reports as connected.
 * With no name it shows a warning text in yellow; otherwise it shows a formatted "connected"
 * string in the action colour. showBluetoothDevicesFragment first makes sure Bluetooth is on, then
 * shows a device-list fragment. Picking a device in it calls back into updateBluetoothViewUI. The
 * fragment is kept so that hideBluetoothDevicesFragment can close it.
 */
package com.jaldedor.android.operate.widget.scanpanel.view;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.fragment.BluetoothDeviceFragment;
import com.jaldedor.android.operate.printer.PrinterDialogHelper;
import com.jaldedor.android.operate.printer.PrinterHelper;

public class BluetoothChooserView extends ConstraintLayout {
    public static transient volatile IpChange $ipChange;
    private TextView mTvRightDevice;
    /**
     * Stays null until showBluetoothDevicesFragment gets as far as showing the list. Each later
     * show replaces it.
     */
    private BluetoothDeviceFragment bluetoothDeviceFragment;

    public BluetoothChooserView(Context context) {
        this(context, null);
    }

    public BluetoothChooserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BluetoothChooserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }

        // Attaching to this makes the chooser row the content of this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_bluetooch_device_select, this, true);

        mTvRightDevice = rootView.findViewById(R.id.tv_bluetooth_right_device);
    }

    public void updateBluetoothViewUI(String deviceName){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2424b04f", new Object[]{this, deviceName});
            return;
        }
        // An empty or null argument falls back to the currently connected device. If that is empty
        // too, the no-device text is shown.
        if(TextUtils.isEmpty(deviceName)){
            deviceName = PrinterHelper.getConnectBluetoothName();
        }

        if(TextUtils.isEmpty(deviceName)){
            mTvRightDevice.setText(getResources().getString(R.string.practical_bluetooth_no_device));
            mTvRightDevice.setTextColor(getResources().getColor(R.color.yellow_ffc000_color));
        }else{
            String str = String.format(getResources().getString(R.string.practical_bluetooth_already_connect_str), deviceName);
            mTvRightDevice.setText(str);
            mTvRightDevice.setTextColor(getResources().getColor(R.color.app_action_color));
        }
    }
    /**
     * 显示蓝牙列表界面
     */
    public void showBluetoothDevicesFragment(Context context, FragmentManager fragmentManager){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("416ddab6", new Object[]{this, context, fragmentManager});
            return;
        }

        // The context is required for the Bluetooth-enable prompt below, so nothing happens
        // without it.
        if(context == null){
            return;
        }

        //先判断是否开启
        if(!PrinterHelper.isBluetoothOpen()){
            // The context is cast to Activity, so a non-Activity context throws
            // ClassCastException. After the prompt the method returns without showing the list, so
            // the caller must call again once Bluetooth is on.
            PrinterHelper.openBluetoothWrapper((Activity) context);
            return;
        }

        if(fragmentManager == null){
            return;
        }
        // Whatever PrinterDialogHelper returns is stored so the fragment can later be dismissed. A
        // null model from the chooser leaves the label unchanged.
        bluetoothDeviceFragment = PrinterDialogHelper.showBluetoothDevicesFragment(fragmentManager, model -> {
            IpChange ipChange1 = $ipChange;
            if (ipChange1 instanceof IpChange) {
                ipChange1.ipc$dispatch("1ee7273b", new Object[]{this, model});
                return;
            }

            if(model != null){
                updateBluetoothViewUI(model.getBluetoothName());
            }
        });
    }

    public void hideBluetoothDevicesFragment(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("98963128", new Object[]{this});
            return;
        }

        if(bluetoothDeviceFragment == null){
            return;
        }

        // Only a fragment still attached is dismissed. dismissAllowingStateLoss lets this run even
        // after the host has saved its state.
        if(bluetoothDeviceFragment.isAdded()){
            bluetoothDeviceFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Always throws InstantReloadException, naming the method it was asked for and its hash code.
     */
    public static Object ipc$super(BluetoothChooserView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/widget/scanpanel/view/BluetoothChooserView"));
    }
}
