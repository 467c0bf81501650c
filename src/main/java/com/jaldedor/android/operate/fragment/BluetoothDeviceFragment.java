/*
 * Bottom sheet dialog that lists Bluetooth devices, connects to the one tapped and passes it to a
 * listener. On view creation it lists the devices returned by the service's open call, with the
 * connected one first. It then starts a scan whose results are appended unless their address is
 * already listed. A tap checks printer support and then connects through an Rx observable, moving
 * the model's connect type from 0 (not connected) to 1 (connecting), then to 2 (connected) or 3
 * (failed), and refreshing the row each time. Scan and connect subscriptions share one
 * CompositeDisposable, which is cleared on dismiss, and the scanComplete flag lets only one scan
 * run at a time.
 */
package com.jaldedor.android.operate.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.service.IBluetoothService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.BluetoothDevicesAdapter;
import com.jaldedor.android.operate.model.BluetoothDeviceModel;
import com.jaldedor.android.operate.printer.PrinterHelper;
import com.jaldedor.android.router.IotRouter;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 注：蓝牙连接窗口
 */
public class BluetoothDeviceFragment extends XNDialogFragment {
    public static final String TAG = "BluetoothDeviceFragment";
    private OnItemSelectListener mOnItemSelectListener;
    /**
     * Model tapped most recently; selectItemCallBack reads this field, not the model passed to
     * connectBluetoothDevice.
     */
    private BluetoothDeviceModel mBluetoothDeviceModel;
    private TextView mBTSettingBtn;
    private LinearLayout mLlNoDataLayout;
    private ImageView mIvLoading;
    private ObjectAnimator mRotationAnimator;
    /**
     * Holds the scan and connect subscriptions so onDismiss can dispose them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private BluetoothDevicesAdapter mAdapter;
    /**
     * True while no scan is running; it starts true so the first scanBluetoothDevice call can
     * proceed.
     */
    private AtomicBoolean scanComplete = new AtomicBoolean(true);
    /**
     * Looked up lazily in initBluetoothDevice; while it is null, scanning and connecting return
     * without doing anything.
     */
    private IBluetoothService bluetoothService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog content is set, which is why it
        // happens here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_bluttooth_printer, null);
        // Order matters: initView creates mAdapter before initBluetoothDevice fills it, and
        // initBluetoothDevice resolves bluetoothService, without which scanBluetoothDevice returns
        // early.
        initView(view);
        initBluetoothDevice();
        scanBluetoothDevice();
        return view;
    }

    public void initView(@NonNull View rootView) {
        // A tap on the root view outside the child views closes the dialog; allowing state loss
        // avoids an exception if state was already saved.
        rootView.setOnClickListener(v -> dismissAllowingStateLoss());
        mIvLoading = rootView.findViewById(R.id.iv_loading);
        mBTSettingBtn = rootView.findViewById(R.id.btn_bt_setting);
        TextView topTitle = rootView.findViewById(R.id.tv_top_title);
        mLlNoDataLayout = rootView.findViewById(R.id.ll_no_data_layout);
        initBluetoothRecycler(rootView);
        View[] views = {topTitle, mBTSettingBtn};
        // One shared listener for both views: the title closes the dialog, and the settings button
        // opens the Bluetooth manager screen.
        RxViewUtil.setOnClickListener(v -> {
            if (v == topTitle) {
                dismiss();
            } else if (v == mBTSettingBtn) {
                IotRouter.launchBluetoothManagerActivity(getActivity());
            }
        }, views);
    }

    private void initBluetoothRecycler(View rootView) {
        RecyclerView printerListView = rootView.findViewById(R.id.recyclerView);
        printerListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BluetoothDevicesAdapter(getActivity());
        mAdapter.setOnItemClickListener((adapter, view, pos) -> {
            mBluetoothDeviceModel = (BluetoothDeviceModel) mAdapter.getItem(pos);
            // An unsupported device gets a warning on its row instead of a connection attempt; a
            // null item goes on to connectBluetoothDevice, which returns on null.
            if (mBluetoothDeviceModel != null && !PrinterHelper.isDeviceSupported(mBluetoothDeviceModel.getBluetoothDevice())) {
                mAdapter.showWarningAt(pos);
                return;
            }
            connectBluetoothDevice(mBluetoothDeviceModel, pos);
        });
        printerListView.setAdapter(mAdapter);
    }

    /**
     * 已连接的蓝牙设备
     */
    @SuppressLint("MissingPermission")
    private void initBluetoothDevice() {
        if (!isHostActivityActive()) {
            return;
        }
        // Resolved only once; later calls reuse the cached service.
        if (bluetoothService == null) {
            bluetoothService = ServiceFactory.getService(IBluetoothService.class);
        }
        if (bluetoothService == null) {
            return;
        }
        List<BluetoothDeviceModel> deviceModelList = new ArrayList<>();
        List<BluetoothDevice> list = bluetoothService.open(getActivity());
        if (list != null) {
            BluetoothDeviceModel model;
            // Returns an empty string when nothing is connected, so no device address matches and
            // equalsIgnoreCase is never called on null.
            String address = getConnectDeviceAddress();
            for (BluetoothDevice bd : list) {
                model = new BluetoothDeviceModel();
                if (bd != null) {
                    model.setBluetoothDevice(bd);
                    // The connected device is marked as type 2, selected, and inserted at index 0,
                    // while the others are appended in order; for example, devices [A, B, C] with
                    // B connected become [B, A, C].
                    if (address.equalsIgnoreCase(bd.getAddress())) {
                        // 已连接
                        model.setConnectType(2);
                        model.setSelect(true);
                    } else {
                        // 未连接
                        model.setConnectType(0);
                        model.setSelect(false);
                    }
                    model.setBluetoothName(bd.getName());
                    if (model.isSelect()) {
                        deviceModelList.add(0, model);
                    } else {
                        deviceModelList.add(model);
                    }
                }
            }
        }
        // With no devices, only the empty-state layout is shown, and the adapter keeps its
        // previous data.
        if (deviceModelList.size() > 0) {
            ViewUtils.showHideView(mLlNoDataLayout, false);
            mAdapter.setNewData(deviceModelList);
        } else {
            ViewUtils.showHideView(mLlNoDataLayout, true);
        }
    }

    /**
     * 扫描到的蓝牙设备
     */
    @SuppressLint("MissingPermission")
    private void scanBluetoothDevice() {
        if (!isHostActivityActive()) {
            return;
        }
        // Returns early while a scan is already running, so repeated onResume calls do not start
        // overlapping scans.
        if (!scanComplete.get() || bluetoothService == null) {
            return;
        }
        loadingAnimation(true);
        scanComplete.set(false);
        // Results are delivered on the main thread because each one updates the adapter and views.
        bluetoothService.scan(getActivity()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (d != null) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(Object device) {
                // Each emitted item is cast to BluetoothDevice.
                addScannedDevice((BluetoothDevice) device);
            }

            @Override
            public void onError(Throwable e) {
                // An error ends the scan the same way completion does, so a later onResume can
                // scan again.
                scanComplete.set(true);
                loadingAnimation(false);
            }

            @Override
            public void onComplete() {
                // 扫描设备结束
                scanComplete.set(true);
                loadingAnimation(false);
            }

            /**
             * 增加扫描设备
             */
            private void addScannedDevice(BluetoothDevice device) {
                if (device != null && mAdapter != null) {
                    BluetoothDeviceModel model = new BluetoothDeviceModel();
                    model.setBluetoothDevice(device);
                    model.setBluetoothName(device.getName());
                    // Only addresses not yet in the adapter are appended, so devices already
                    // listed from open are not shown twice.
                    if (!isRepeatDevice(model)) {
                        mAdapter.addData(model);
                        ViewUtils.showHideView(mLlNoDataLayout, false);
                    }
                }
            }
        });
    }

    /**
     * 判断是否有重复设备
     */
    private boolean isRepeatDevice(@NonNull BluetoothDeviceModel compare) {
        if (mAdapter != null) {
            // Linear search of the adapter data comparing addresses case-insensitively; an entry
            // with an empty address never counts as a match.
            for (BluetoothDeviceModel compared : (java.util.List<BluetoothDeviceModel>) mAdapter.getData()) {
                if (compared != null) {
                    String address = compared.getBluetoothDevice().getAddress();
                    String deviceAddress = compare.getBluetoothDevice().getAddress();
                    if (!TextUtils.isEmpty(address) && address.equalsIgnoreCase(deviceAddress)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 宿主 Activity 是否处于可操作状态
     */
    private boolean isHostActivityActive() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }

    private void loadingAnimation(boolean showAnim) {
        if (mRotationAnimator == null) {
            // Created once on first use; it turns the image through 0 to 360 degrees every 500 ms
            // and repeats until cancelled.
            mRotationAnimator = ObjectAnimator.ofFloat(mIvLoading, "rotation", new float[]{0, 360});
            mRotationAnimator.setDuration(500);
            mRotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        if (showAnim) {
            ViewUtils.showHideView(mIvLoading, true);
            mRotationAnimator.start();
        } else {
            // Cancel stops the rotation where it is, and then the image is hidden.
            mRotationAnimator.cancel();
            ViewUtils.showHideView(mIvLoading, false);
        }
    }

    private String getConnectDeviceAddress() {
        if (bluetoothService != null) {
            BluetoothDevice bluetoothDevice = bluetoothService.getConnectedDevice(true);
            if (bluetoothDevice != null) {
                return bluetoothDevice.getAddress();
            }
        }
        return "";
    }

    private void connectBluetoothDevice(BluetoothDeviceModel model, int position) {
        if (model == null || bluetoothService == null || mAdapter == null) {
            return;
        }
        int connectType = model.getConnectType();
        // 1: 连接中, 2: 已连接
        if (connectType == 1) {
            return;
        } else if (connectType == 2) {
            selectItemCallBack();
            return;
        }
        loadingAnimation(true);
        // The row is marked as connecting and redrawn before subscribing, so further taps on it
        // are ignored until a result arrives.
        model.setConnectType(1);
        mAdapter.notifyItemChanged(position);
        bluetoothService.connect(model.getBluetoothDevice()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                if (d != null) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(Object connected) {
                // Each emitted value is treated as a Boolean connection result.
                handleConnectResult((Boolean) connected);
            }

            @Override
            public void onError(Throwable e) {
                // An error counts as a failure, setting type 3; because only types 1 and 2 are
                // gated, the row can be tapped again to retry.
                handleConnectResult(false);
                loadingAnimation(false);
            }

            @Override
            public void onComplete() {
                loadingAnimation(false);
            }

            // Success sets type 2 and selected, failure sets type 3 and unselected; the row is
            // redrawn either way, and only success notifies the listener.
            private void handleConnectResult(Boolean result) {
                if (result) {
                    model.setConnectType(2);
                    model.setSelect(true);
                } else {
                    // 连接失败
                    model.setConnectType(3);
                    model.setSelect(false);
                }
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(position);
                    if (result) {
                        selectItemCallBack();
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then; it is made transparent, full
        // size and bottom-aligned, with its own animation style.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCompositeDisposable != null) {
            // clear disposes every scan and connect subscription but leaves the container usable
            // if the dialog is shown again.
            mCompositeDisposable.clear();
        }
        // Reset so that the next scanBluetoothDevice call is not blocked by a scan cancelled
        // above.
        scanComplete.set(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans on each resume, for example after returning from the Bluetooth manager screen;
        // the scanComplete flag blocks it while the scan from onCreateView is still running.
        scanBluetoothDevice();
    }

    private void selectItemCallBack() {
        // Acts only when the last tapped model is connected; it notifies the listener, then closes
        // the dialog after 1000 ms so the connected state stays visible for that second.
        if (mOnItemSelectListener != null && mBluetoothDeviceModel != null && mBluetoothDeviceModel.getConnectType() == 2) {
            mOnItemSelectListener.selectItem(mBluetoothDeviceModel);
            if (getView() != null) {
                getView().postDelayed(this::dismissAllowingStateLoss, 1000);
            }
        }
    }

    /**
     * With no listener set, a connection is neither reported nor followed by an automatic close.
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mOnItemSelectListener = listener;
    }

    /**
     * Callback receiving the model of the device that is now connected.
     */
    public interface OnItemSelectListener {
        /**
         * 选中item
         *
         * @param bluetoothDeviceModel 蓝牙打印设备
         */
        void selectItem(BluetoothDeviceModel bluetoothDeviceModel);
    }
}
