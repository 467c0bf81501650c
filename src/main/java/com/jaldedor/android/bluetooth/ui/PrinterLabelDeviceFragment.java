/*
 * Shows the Bluetooth devices that can serve as label printers, lets the user connect to one, and
 * keeps the list's connection marks in step with the controller and with Bluetooth events.
 * initView binds the views, builds the list and the prompt, and registers on EventBus. initData
 * asks for Bluetooth permission, and on confirmation initPage loads the devices, marks the
 * connected one, starts a scan and registers a receiver for the adapter turning on. Controller
 * callbacks then feed scan results and connect outcomes back into the adapter and the spinner. The
 * static mDeviceState carries the last known connection state between calls and across instances,
 * and onDestroyView undoes each registration.
 */
package com.jaldedor.android.bluetooth.ui;

import android.animation.ObjectAnimator;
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
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.XNBluetoothPrinter;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.ui.adapter.PrinterDeviceAdapter;
import com.jaldedor.android.bluetooth.ui.controller.PrinterLabelDeviceController;
import com.jaldedor.android.bluetooth.ui.controller.view.IPrinterLabelDevice;
import com.jaldedor.android.bluetooth.ui.dialog.PrinterSimpleDialog;
import com.jaldedor.android.bluetooth.ui.model.DeviceState;
import com.jaldedor.android.bluetooth.ui.model.PrinterDeviceModel;
import com.jaldedor.android.bluetooth.util.PrinterUtil;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.event.BluetoothStateEvent;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.ui.widget.spantext.Slice;
import com.jaldedor.android.ui.widget.spantext.SpannableTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 不干胶设备列表
 */
@CreateController(PrinterLabelDeviceController.class)
public class PrinterLabelDeviceFragment extends AbstractMvpFragment<IPrinterLabelDevice, PrinterLabelDeviceController> implements IPrinterDevice, IPrinterLabelDevice {

/**
 * When this holds an IpChange, every method checks it first, passes an id string and its arguments
 * to ipc$dispatch, and returns that result without running its own body. When it is null the
 * instanceof test fails and the normal body runs.
 */
public static transient volatile IpChange $ipChange;

    /**
     * Being static, this is shared by every instance and outlives the fragment. It holds an ACL
     * action string or a state copied from a BluetoothStateEvent, and starts empty. initPage reads
     * it, and only an exact ACL_DISCONNECTED value stops the controller's connected device from
     * being marked.
     */
    private static String mDeviceState = "";

    public static PrinterLabelDeviceFragment newInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PrinterLabelDeviceFragment) ipChange.ipc$dispatch("cf32b796", new Object[0]);
        }
        // An empty arguments Bundle is still attached, so getArguments() returns a Bundle rather
        // than null.
        PrinterLabelDeviceFragment fragment = new PrinterLabelDeviceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in initRecyclerView. initPage, the callbacks and refreshDataStatus all dereference
     * it and the views below, so they depend on initView having run.
     */
    private PrinterDeviceAdapter mDeviceAdapter;
    private RecyclerView mDeviceRcView;
    private LinearLayout mEmptyLayout;
    /**
     * Non-null only while registered with the activity; onDestroyView unregisters it and clears it
     * so the next view registers a fresh one.
     */
    private BroadcastReceiver mBtBroadcastReceiver;
    /**
     * Built lazily by loadingAnimation and dropped in onDestroyView, so each view lifetime gets
     * its own animator bound to its own loading image.
     */
    private ObjectAnimator mRotationAnimator;
    private ImageView mLoadingIv;
    private SpannableTextView mPrinterPrompt;

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }

        return R.layout.fragment_printer_label_device;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1de178", new Object[]{this, savedInstanceState});
            return;
        }

        mLoadingIv = mRootView.findViewById(R.id.iv_loading);
        mPrinterPrompt = mRootView.findViewById(R.id.printer_prompt);
        mEmptyLayout = mRootView.findViewById(R.id.empty_layout);
        initRecyclerView();
        spanPrinterPrompt();
        // Paired with the unregister in onDestroyView. Because the subscriber is sticky, the
        // latest BluetoothStateEvent already posted is delivered as soon as this registers.
        EventBus.getDefault().register(this);
    }

    private void initRecyclerView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d313033b", new Object[]{this});
            return;
        }
        mDeviceRcView = mRootView.findViewById(R.id.rc_device);
        mDeviceRcView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDeviceAdapter = new PrinterDeviceAdapter();
        mDeviceRcView.setAdapter(mDeviceAdapter);
        // A row whose name is not supported is only redrawn. A row already connected or connecting
        // is ignored. Otherwise the old marks are cleared, the spinner starts, the row is marked
        // connecting and the controller is asked to connect; the outcome comes back through
        // onConnectResult.
        mDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            IpChange mipChange = $ipChange;
            if (mipChange instanceof IpChange) {
                mipChange.ipc$dispatch("fa731e98", new Object[]{this, adapter, view, new Integer(position)});
                return;
            }
            PrinterDeviceModel model = mDeviceAdapter.getItem(position);
            if (model != null) {
                if (!PrinterUtil.isDeviceSupported(model.getName())) {
                    mDeviceAdapter.refreshItem(position);
                    return;
                }
                DeviceState state = model.getState();
                if (state != DeviceState.CONNNECT_SUCC && state != DeviceState.CONNECTING) {
                    // For example, tapping row 2 while row 0 is connected clears row 0's marks
                    // before row 2 is marked connecting, so at most one row shows a connection.
                    disconnect();
                    loadingAnimation(true);
                    mDeviceAdapter.markConnecting(model.getDevice());
                    getController().connect(model.getDevice());
                }
            }
        });
    }

    @Override
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        super.initData();
        // Only onConfirm is handled, so the list is loaded only once the permission is granted.
        PermissionRequestManager.checkBluetoothPermission(getContext(), new PermissionRequestManager.PermissionRequestBack() {
public transient volatile IpChange $ipChange;

            @Override
            public void onConfirm() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                initPage();
            }
        });

    }

    @Override
    public void initPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba45c0c6", new Object[]{this});
            return;
        }
        // The list starts from the controller's known devices, and scan results are appended to it
        // later through onScanResult.
        List<PrinterDeviceModel> list = getController().listDevices(getActivity());
        mDeviceAdapter.setNewData(list);
        BluetoothDevice connectedDevice = getController().getConnectedDevice();
        // For example, after onConnectResult(false, d) has stored ACL_DISCONNECTED, a new instance
        // leaves the list unmarked even if the controller still reports a device. With the empty
        // start value or ACL_CONNECTED, that device is marked.
        if (!BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(mDeviceState)) {
            mDeviceAdapter.setConnectedDevice(connectedDevice);
        }
        // With the adapter off, no scan starts here; the receiver registered below starts one when
        // STATE_ON arrives.
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            scanDevice();
        }
        // Runs after setNewData, so the empty layout reflects the loaded list before any scan
        // result arrives.
        refreshDataStatus();
        registerBOperationReceiver();
    }

    @Override
    public void disconnect() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e9dd2f23", new Object[]{this});
            return;
        }
        // With Bluetooth off nothing changes, neither the adapter marks nor the static state. This
        // method only clears marks and state and makes no controller call.
        if (getController().isBluetoothEnabled()) {
            mDeviceState = BluetoothDevice.ACTION_ACL_DISCONNECTED;
            mDeviceAdapter.resetConnectState();
            mDeviceAdapter.clearSelection();
        }
    }

    private void scanDevice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3d30f23a", new Object[]{this});
            return;
        }
        // Results arrive one device at a time through onScanResult, and onScanFinish stops the
        // spinner started on the next line.
        getController().startScan(getActivity());
        loadingAnimation(true);
    }

    private void registerBOperationReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b048d53e", new Object[]{this});
            return;
        }
        // The null check keeps repeated initPage calls from registering a second receiver.
        if (mBtBroadcastReceiver == null) {
            mBtBroadcastReceiver = new BroadcastReceiver() {
public transient volatile IpChange $ipChange;

                @Override
                public void onReceive(Context context, Intent intent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3c04d85a", new Object[]{this, context, intent});
                        return;
                    }
                    String action = intent.getAction();
                    if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        // A missing extra reads as 0 and falls to the default branch. Only
                        // STATE_ON triggers a scan; turning Bluetooth off changes nothing here.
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
            IntentFilter btOperationFilter = new IntentFilter();
            btOperationFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            try {
                // Registered on the activity rather than the fragment, so onDestroyView must
                // unregister it through the activity as well.
                getActivity().registerReceiver(mBtBroadcastReceiver, btOperationFilter);
            } catch (Exception e) {
            }
        }
    }

    private void loadingAnimation(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b100a85", new Object[]{this, new Boolean(show)});
            return;
        }
        // One full turn every 500 ms, repeated until cancel. The target view is captured when the
        // animator is built, which is why onDestroyView drops it.
        if (mRotationAnimator == null) {
            mRotationAnimator = ObjectAnimator.ofFloat(mLoadingIv, "rotation", 0.0F, 360.0F);
            mRotationAnimator.setDuration(500);
            mRotationAnimator.setRepeatCount(Animation.INFINITE);
        }
        // Showing makes the image visible before starting the spin. Hiding cancels the spin first,
        // then hides the image.
        if (show) {
            ViewUtils.showHideView(mLoadingIv, true);
            mRotationAnimator.start();
        } else {
            mRotationAnimator.cancel();
            ViewUtils.showHideView(mLoadingIv, false);
        }
    }

    private void spanPrinterPrompt() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1211dd7b", new Object[]{this});
            return;
        }
        // The prompt is five slices whose two colors alternate, with the recommended model names
        // set apart from the joining text; display() renders them once all are added.
        mPrinterPrompt.addSlice(new Slice.Builder("推荐使用 ").textColor(Color.parseColor("#9C9EB9")).build());
        mPrinterPrompt.addSlice(new Slice.Builder("芝柯CC3").textColor(Color.parseColor("#0E254D")).build());
        mPrinterPrompt.addSlice(new Slice.Builder("、").textColor(Color.parseColor("#9C9EB9")).build());
        mPrinterPrompt.addSlice(new Slice.Builder("新北洋BTP-P39").textColor(Color.parseColor("#0E254D")).build());
        mPrinterPrompt.addSlice(new Slice.Builder(" 型打印机").textColor(Color.parseColor("#9C9EB9")).build());
        mPrinterPrompt.display();
    }

    //##蓝牙搜索回调
    @Override
    public void onScanResult(PrinterDeviceModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4726647d", new Object[]{this, model});
            return;
        }
        // Each found device is appended on its own, then the visibility is recomputed, so the
        // empty layout gives way to the list with the first result.
        if (mDeviceAdapter != null) {
            mDeviceAdapter.addDevice(model);
        }
        refreshDataStatus();
    }

    @Override
    public void onScanFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8211a1b6", new Object[]{this});
            return;
        }
        loadingAnimation(false);
    }

    //##蓝牙连接回调
    @Override
    public void onConnectResult(boolean connected, BluetoothDevice device) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba4a3cd9", new Object[]{this, new Boolean(connected), device});
            return;
        }
        // The spinner stops whatever the outcome. The outcome is stored in the static state, which
        // is what a later initPage consults.
        loadingAnimation(false);
        if (connected) {
            mDeviceAdapter.setConnectedDevice(device);
            mDeviceState = BluetoothDevice.ACTION_ACL_CONNECTED;
        } else {
            mDeviceAdapter.setDisconnectedDevice(device);
            mDeviceState = BluetoothDevice.ACTION_ACL_DISCONNECTED;
        }
        // Called after both success and failure; the method itself decides whether the dialog
        // applies.
        showQr4x3NotSupportDialog(device);
    }

    /**
     * 刷新列表
     */
    private void refreshDataStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("edbc8e7e", new Object[]{this});
            return;
        }
        // Exactly one of the empty layout and the list is visible, chosen by whether the adapter
        // holds any rows.
        if (mDeviceAdapter.getData().isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mDeviceRcView.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mDeviceRcView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * qr设备4030模板不支持
     */
    private void showQr4x3NotSupportDialog(BluetoothDevice device) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d0e3e62", new Object[]{this, device});
            return;
        }
        // The dialog applies only when the device is a QR device and the current template is
        // NORMAL40X30; any other pair returns early.
        if (!PrinterUtil.isQRDevice(device)) {
            return;
        }
        if (XNBluetoothPrinter.getInstance().getTemplate() != PrinterTemplate.NORMAL40X30) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The class's simple name serves as the tag, so a dialog already shown under that tag
        // blocks a second one.
        PrinterSimpleDialog fragment = (PrinterSimpleDialog) fragmentManager.findFragmentByTag(PrinterSimpleDialog.class.getSimpleName());
        if (fragment != null) {
            return;
        }
        transaction.add(new PrinterSimpleDialog.Bulider()
                .setContent(getResources().getString(R.string.bluetooth_qr_40_30_not_support_msg))
                .setConfirmText(getResources().getString(R.string.bluetooth_simple_comfirm_str))
                .build(), PrinterSimpleDialog.class.getSimpleName());
        try {
            // Allowing state loss lets the dialog be added after the host's state was saved, at
            // the cost of losing it if that state is restored. An IllegalStateException from the
            // commit is caught, so no dialog appears and nothing is thrown.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1b8f9ee7", new Object[]{this});
            return;
        }
        // Teardown follows the setup in reverse: the receiver is unregistered, the spinner is
        // stopped and dropped, the EventBus subscription is removed, and only then does the base
        // class run.
        if (mBtBroadcastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mBtBroadcastReceiver);
            mBtBroadcastReceiver = null;
        }
        if (mRotationAnimator != null) {
            mRotationAnimator.cancel();
            mRotationAnimator = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Sticky and delivered on the main thread, so adapter updates here run on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothStateEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("362f63b7", new Object[]{this, event});
            return;
        }
        // Events without an address are ignored. If the controller has no connected device name,
        // the event's state is stored without touching the list. Otherwise the event must match
        // that name.
        if (TextUtils.isEmpty(event.address)) {
            return;
        }
        BluetoothDevice connectDevice = getController().getConnectedDevice();
        String connectDeviceName = connectDevice != null ? connectDevice.getName() : "";
        if (TextUtils.isEmpty(connectDeviceName)) {
            mDeviceState = event.state;
            return;
        }
        if (!event.address.equals(connectDeviceName)) {
            return;
        }
        // For example, a matching event with state ACL_DISCONNECTED stores it and clears the
        // list's connect marks. A matching ACL_CONNECTED event only stores the state.
        mDeviceState = event.state;
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(mDeviceState)) {
            mDeviceAdapter.resetConnectState();
        }
    }
}
