/*
 * Shows a screen listing Bluetooth printers, lets the user connect to one by tapping it, and lets
 * the user drop the current connection. On creation the list is filled from the controller and the
 * connected device is marked. A scan starts if the Bluetooth adapter is enabled, and a state
 * receiver starts one later when it turns on. The controller reports back through onDeviceFound,
 * onDiscoveryComplete and showConnectResult. These callbacks update the adapter's per-device
 * states, a single rotating spinner and the empty-list placeholder. The adapter and views made in
 * initView must exist before refreshDevices or any callback uses them.
 */
package com.jaldedor.android.bluetooth.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.pop.Pop;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.XNBluetoothPrinter;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.ui.adapter.PrinterDeviceAdapter;
import com.jaldedor.android.bluetooth.ui.controller.PrinterDeviceController;
import com.jaldedor.android.bluetooth.ui.controller.view.IPrinterDevice;
import com.jaldedor.android.bluetooth.ui.dialog.PrinterSimpleDialog;
import com.jaldedor.android.bluetooth.ui.model.DeviceState;
import com.jaldedor.android.bluetooth.ui.model.PrinterDeviceModel;
import com.jaldedor.android.bluetooth.util.PrinterUtil;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.ui.widget.spantext.Slice;
import com.jaldedor.android.ui.widget.spantext.SpannableTextView;

import java.util.List;

@CreateController(PrinterDeviceController.class)
@PageMeta(desc = "蓝牙打印机设备页")
@Route(path = "/bluetooth/deviceList")
public class PrinterDeviceActivity extends AbstractMvpActivity<IPrinterDevice, PrinterDeviceController> implements IPrinterDevice {

    /**
     * Holds the device rows and their connection states, and is the single place those states
     * change.
     */
    private PrinterDeviceAdapter deviceAdapter;
    private LinearLayout emptyLayout;
    private RecyclerView deviceRecyclerView;
    private SpannableTextView printerPrompt;
    private TextView disconnectButton;
    private ImageView loadingIcon;
    private BroadcastReceiver bluetoothStateReceiver;
    private ObjectAnimator loadingAnimator;

    // Used by the Bluetooth state receiver to restart scanning once the adapter is on.
    public static void startDiscovery(PrinterDeviceActivity self) {
        self.startScan();
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PrinterDeviceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_printer_device;
    }

    @Override
    public void initView() {
        loadingIcon = findViewById(R.id.iv_loading);
        printerPrompt = findViewById(R.id.printer_prompt);
        emptyLayout = findViewById(R.id.empty_layout);
        disconnectButton = findViewById(R.id.btn_disconnect);
        ImageView backButton = findViewById(R.id.iv_back);

        // One listener serves both buttons; the back button is passed in because it is a local
        // here, while the disconnect button is a field compared directly.
        RxViewUtil.setOnClickListener(view -> onToolbarClick(backButton, view), disconnectButton, backButton);

        initDeviceList();
        initPromptText();
    }

    private void onToolbarClick(ImageView backButton, View clickedView) {
        if (clickedView == disconnectButton) {
            Pop.showQuietly(clickedView);
            // With Bluetooth off, the disconnect tap does nothing beyond the call above.
            if (getController().isBluetoothOn()) {
                deviceAdapter.disconnectPrinter();
                // The rows are refreshed after the disconnect so the previously connected row no
                // longer shows as connected.
                deviceAdapter.refreshDeviceStates();
            }
        } else if (clickedView == backButton) {
            finish();
        }
    }

    private void initDeviceList() {
        deviceRecyclerView = findViewById(R.id.rc_device);
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new PrinterDeviceAdapter();
        deviceRecyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener((adapter, view, position) ->
                onDeviceItemClick(adapter, view, position));
    }

    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null for a position the adapter no longer holds, so the click is
        // dropped in that case.
        PrinterDeviceModel model = (PrinterDeviceModel) deviceAdapter.getItem(position);
        if (model == null) {
            return;
        }

        // A device whose name the utility rejects is only flagged in its row and is never
        // connected.
        if (!PrinterUtil.isDeviceSupported(model.getName())) {
            deviceAdapter.markUnsupported(position);
        } else {
            DeviceState deviceState = model.getState();
            // A row that is already connected or mid-connection ignores further taps, which avoids
            // starting a second connect for the same device.
            if (deviceState == DeviceState.CONNNECT_SUCC || deviceState == DeviceState.CONNECTING) {
                return;
            }
            // The spinner, the row state and the connect request are all set together;
            // showConnectResult later stops the spinner and settles the row state.
            showLoading(true);
            deviceAdapter.markConnecting(model.getDevice());
            getController().connect(model.getDevice());
        }
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        refreshDevices();
    }

    private void refreshDevices() {
        // The list is replaced wholesale, and then the controller's connected device, which may be
        // none, is marked over it.
        List<PrinterDeviceModel> devices = getController().getDevices(this);
        deviceAdapter.setNewData(devices);
        BluetoothDevice connectedDevice = getController().getConnectedDevice();
        deviceAdapter.markConnected(connectedDevice);
        // When Bluetooth is off no scan starts here; the receiver registered below starts one once
        // the adapter reports STATE_ON.
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            startScan();
        }
        updateEmptyState();
        // Registering last means a state change during setup is not seen. The null check in
        // registerBluetoothReceiver keeps repeated calls from registering twice.
        registerBluetoothReceiver();
    }

    private void startScan() {
        getController().startDiscovery(this);
        // Scanning and connecting share one spinner, so whichever finishes first and calls
        // showLoading(false) hides it for both.
        showLoading(true);
    }

    private void registerBluetoothReceiver() {
        if (bluetoothStateReceiver == null) {
            bluetoothStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        // A missing extra yields 0, which matches no case, so only STATE_ON has
                        // any effect and other states are ignored.
                        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                            case BluetoothAdapter.STATE_ON:
                                // Goes through the static helper so the inner class reaches the
                                // outer instance's private startScan.
                                startDiscovery(PrinterDeviceActivity.this);
                                break;
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            // A registration failure is swallowed, leaving the field set, so the screen still
            // works but will not react to Bluetooth turning on.
            try {
                registerReceiver(bluetoothStateReceiver, intentFilter);
            } catch (Exception ignored) {
            }
        }
    }

    private void showLoading(boolean show) {
        // The animator is built once and reused. It makes one full turn every 500 ms, and an
        // infinite repeat count repeats until cancel.
        if (loadingAnimator == null) {
            loadingAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0, 360);
            loadingAnimator.setDuration(500);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (show) {
            // Showing the view before start and hiding it after cancel keeps the icon from being
            // visible while the animation is stopped.
            ViewUtils.showHideView(loadingIcon, true);
            loadingAnimator.start();
        } else {
            loadingAnimator.cancel();
            ViewUtils.showHideView(loadingIcon, false);
        }
    }

    /**
     * Builds one line from five colored slices. The first, third and fifth share one color and the
     * second and fourth share another, so the two names stand out; display renders the added
     * slices.
     */
    private void initPromptText() {
        printerPrompt.addSlice(new Slice.Builder("推荐使用 " )
                .setTextColor(Color.parseColor("#9C9EB9")).build());
        printerPrompt.addSlice(new Slice.Builder("芝柯CC3")
                .setTextColor(Color.parseColor("#0E254D")).build());
        printerPrompt.addSlice(new Slice.Builder("、")
                .setTextColor(Color.parseColor("#9C9EB9")).build());
        printerPrompt.addSlice(new Slice.Builder("新北洋BTP-P39")
                .setTextColor(Color.parseColor("#0E254D")).build());
        printerPrompt.addSlice(new Slice.Builder(" 型打印机")
                .setTextColor(Color.parseColor("#9C9EB9")).build());
        printerPrompt.display();
    }

    @Override
    public void onDeviceFound(PrinterDeviceModel model) {
        // Adds each discovered device as it arrives, then rechecks the empty state so the list
        // appears with the first result.
        if (deviceAdapter != null) {
            deviceAdapter.addDevice(model);
        }
        updateEmptyState();
    }

    @Override
    public void onDiscoveryComplete() {
        showLoading(false);
    }

    @Override
    public void showConnectResult(boolean success, BluetoothDevice device) {
        // The dialog check runs after both outcomes, so a failed connection to a matching device
        // can still show the notice.
        showLoading(false);
        if (success) {
            deviceAdapter.markConnected(device);
        } else {
            deviceAdapter.markConnectFailed(device);
        }
        showQrNotSupportDialog(device);
    }

    private void updateEmptyState() {
        // Exactly one of the placeholder and the list is visible; an empty data list shows the
        // placeholder.
        if (deviceAdapter.getData().isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            deviceRecyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            deviceRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showQrNotSupportDialog(BluetoothDevice device) {
        // The notice applies only when the device passes the QR check and the global printer
        // template is NORMAL40X30; in every other case nothing happens.
        if (PrinterUtil.isQRDevice(device) && XNBluetoothPrinter.getInstance().getPrinterTemplate() == PrinterTemplate.NORMAL40X30) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Looking the dialog up by its class-name tag keeps repeated results from stacking
            // copies of the same notice.
            PrinterSimpleDialog dialog = (PrinterSimpleDialog) fragmentManager.findFragmentByTag(PrinterSimpleDialog.class.getSimpleName());
            if (dialog == null) {
                dialog = new PrinterSimpleDialog.Bulider()
                        .setMessage(getResources().getString(R.string.bluetooth_qr_40_30_not_support_msg))
                        .setConfirmText(getResources().getString(R.string.bluetooth_simple_comfirm_str))
                        .build();
                fragmentTransaction.add(dialog, PrinterSimpleDialog.class.getSimpleName());
                try {
                    // commitAllowingStateLoss lets the commit go through after the activity state
                    // is saved. Any IllegalStateException still raised is ignored, and the notice
                    // is simply not shown.
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (IllegalStateException ignored) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering when refreshDevices never ran and the receiver was
        // never created.
        if (bluetoothStateReceiver != null) {
            unregisterReceiver(bluetoothStateReceiver);
        }
    }
}
