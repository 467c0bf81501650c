/*
 * Shows a list of Bluetooth printers and connects to the one the user taps. Once Bluetooth
 * permission is confirmed, initPage loads the controller's known devices, marks the connected one,
 * scans if the adapter is on, and registers a receiver that rescans when Bluetooth turns on.
 * Controller callbacks (onScanResult, onScanFinish, onConnectResult, disconnect) update the shared
 * mDeviceAdapter, which holds the list and each device's state. The same spinner serves both
 * scanning and connecting, and refreshDataStatus switches between the list and the empty layout.
 */
package com.jaldedor.android.bluetooth.ui;

import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.btlibrary.BleDeviceManager;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.SendCloudPrinter;
import com.jaldedor.android.bluetooth.ui.adapter.SendPrinterDeviceAdapter;
import com.jaldedor.android.bluetooth.ui.controller.SendPrinterController;
import com.jaldedor.android.bluetooth.ui.controller.view.IPrinterDeviceSendx;
import com.jaldedor.android.bluetooth.ui.model.DeviceState;
import com.jaldedor.android.bluetooth.ui.model.PrinterDeviceModel;
import com.jaldedor.android.bluetooth.util.PostPrinterUtil;
import com.jaldedor.android.bluetooth.util.PrinterUtil;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.List;

@CreateController(SendPrinterController.class)
@PageMeta(desc = "蓝牙打印机设备页")
public class SendPrinterDeviceFragment extends AbstractMvpFragment<IPrinterDeviceSendx,
        SendPrinterController> implements IPrinterDevice, IPrinterDeviceSendx {

    private RecyclerView mDeviceRcView;
    private SendPrinterDeviceAdapter mDeviceAdapter;
    /**
     * Created once by registerBOperationReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver mBtBroadcastReceiver;
    private LinearLayout mEmptyLayout;
    private ImageView mLoadingIv;
    /**
     * Lazily built, 500 ms per turn. It is shared by scanning and connecting, so whichever of
     * onScanFinish or onConnectResult comes first hides it.
     */
    private ObjectAnimator mRotationAnimator;

    /**
     * Attaches an empty arguments bundle.
     */
    public static SendPrinterDeviceFragment newInstance() {
        SendPrinterDeviceFragment fragment = new SendPrinterDeviceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_send_printer_device;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // mRootView must already be inflated; these views are used by refreshDataStatus and
        // loadingAnimation later.
        mLoadingIv = mRootView.findViewById(R.id.iv_loading);
        mEmptyLayout = mRootView.findViewById(R.id.empty_layout);
        initRecyclerView();
    }

    /**
     * 初始化Recyclerview
     */
    private void initRecyclerView() {
        mDeviceRcView = mRootView.findViewById(R.id.rc_device);
        mDeviceRcView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDeviceAdapter = new SendPrinterDeviceAdapter();
        mDeviceRcView.setAdapter(mDeviceAdapter);

        // A device counts as unsupported only if both PostPrinterUtil and PrinterUtil reject its
        // name. For example, a name accepted by PrinterUtil alone still goes on to connect.
        mDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            PrinterDeviceModel printerDeviceModel = mDeviceAdapter.getItem(position);
            if (printerDeviceModel == null) {
                return;
            }
            boolean unSupportDevice = !PostPrinterUtil.getInstance().isPrinterSupported(printerDeviceModel.getName())
                    && !PrinterUtil.isDeviceSupported(printerDeviceModel.getName());

            if (unSupportDevice) {
                mDeviceAdapter.showUnsupportedTip(position);
                return;
            }

            DeviceState state = printerDeviceModel.getState();
            // Taps on a device that is already connected or connecting are ignored, so no
            // duplicate connect is started.
            if (state == DeviceState.CONNNECT_SUCC || state == DeviceState.CONNECTING) {
                return;
            }
            // The spinner started here is stopped in onConnectResult.
            loadingAnimation(true);
            if (getController().getConnectedDevice() != null) {
                if (BleDeviceManager.getInstance().isSupport(getController().getConnectedDevice())) {
                    getController().isBluetoothEnabled();
                }
            }
            // Marked connecting before connect is called, so a second tap hits the state guard
            // above.
            mDeviceAdapter.setConnecting(printerDeviceModel.getDevice());
            getController().connect(printerDeviceModel.getDevice());
        });
    }

    /**
     * 加载页面数据
     */
    @Override
    public void initData() {
        super.initData();
        // initPage runs only from onConfirm. Without it the list stays empty, no scan starts and
        // no receiver is registered.
        PermissionRequestManager.checkBluetoothPermission(getContext(), new PermissionRequestManager.PermissionRequestBack() {
            @Override
            public void onConfirm() {
                initPage();
            }
        });
    }

    /**
     * 初始化页面选中蓝牙信息
     */
    @Override
    public void initPage() {
        // Known devices replace the adapter data first; the connected device is then marked in
        // that new list.
        List<PrinterDeviceModel> btDeviceList = getController().listDevices(getActivity());
        mDeviceAdapter.setNewData(btDeviceList);

        BluetoothDevice connectedDevice = getController().getConnectedDevice();
        mDeviceAdapter.setConnected(connectedDevice);

        // Scans only when the adapter is already on; otherwise the receiver starts the scan on
        // STATE_ON.
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            scanDevice();
        }
        // Runs after setNewData so the empty layout matches the initial list before scan results
        // arrive.
        refreshDataStatus();
        // The null check inside makes repeated initPage calls register only one receiver.
        registerBOperationReceiver();
    }

    /**
     * 搜索设备
     */
    private void scanDevice(){
        getController().startScan(getActivity());
        loadingAnimation(true);
    }

    /**
     * 注册蓝牙接受广播
     */
    private void registerBOperationReceiver() {
        if (mBtBroadcastReceiver == null) {
            mBtBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        // An intent without the extra reads as 0 and falls to default; only
                        // STATE_ON starts a scan.
                        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                            case BluetoothAdapter.STATE_ON:
                                scanDevice();
                                break;
                            default:
                                break;
                        }
                    }
                }
            };

            IntentFilter intent = new IntentFilter();
            intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            try {
                // Registered on the host activity, which is why onDestroy unregisters through
                // getActivity().
                getActivity().registerReceiver(mBtBroadcastReceiver , intent);
            } catch (Exception e) {
            }
        }
    }

    private void loadingAnimation(boolean loading) {
        if (mRotationAnimator == null) {
            mRotationAnimator = ObjectAnimator.ofFloat(mLoadingIv, "rotation", 0f, 360.0f);
            mRotationAnimator.setDuration(500);
            mRotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }

        if (loading) {
            ViewUtils.showHideView(mLoadingIv, true);
            mRotationAnimator.start();
        } else{
            mRotationAnimator.cancel();
            ViewUtils.showHideView(mLoadingIv, false);
        }
    }

    /**
     * 描述：搜索到设备的回调，添加到适配器
     */
    @Override
    public void onScanResult(PrinterDeviceModel deviceModel) {
        // Each found device is added to the adapter, then the empty or list view is re-evaluated
        // so the first result makes the list appear.
        if (mDeviceAdapter != null) {
            mDeviceAdapter.addDevice(deviceModel);
        }
        refreshDataStatus();
    }

    /**
     * 搜索完成回调
     */
    @Override
    public void onScanFinish() {
        loadingAnimation(false);
    }

    /**
     * 连接打印机结果回调
     */
    @Override
    public void onConnectResult(boolean isSuc, BluetoothDevice device) {
        loadingAnimation(false);
        if (isSuc) {
            // On success the SendCloudPrinter cache is cleared before the adapter marks the new
            // device connected.
            SendCloudPrinter.getInstance().clearCache();
            mDeviceAdapter.setConnected(device);
        } else {
            mDeviceAdapter.setConnectFailed(device);
        }
    }

    /**
     * 刷新数据显示
     */
    private void refreshDataStatus() {
        // An empty adapter shows the empty layout and hides the list; any entry reverses this.
        if (mDeviceAdapter.getData().isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mDeviceRcView.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mDeviceRcView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBtBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBtBroadcastReceiver);
        }
        super.onDestroyView();
    }

    /**
     * 打印机断开连接
     */
    @Override
    public void disconnect() {
        // The adapter's connection state is cleared only when the controller reports Bluetooth
        // enabled; otherwise the list is left as it is.
        if (getController().isBluetoothEnabled()) {
            mDeviceAdapter.clearConnectedDevice();
            mDeviceAdapter.refreshStates();
        }
    }
}
