/*
 * Drives the core board setting screen. It asks the native Bluetooth worker for the device serial
 * number, looks that device up on the server, and turns the result into the switch state and the
 * association dialogs. startBleSetup must run first, because it stores the bind code used by
 * bindDevice and registers the callback whose serial number triggers queryDevice. queryDevice
 * fills the devices field that checkAssociation reads, so a check made before any query has
 * returned data takes the no-device path. detachView removes the callback from the shared worker
 * singleton.
 */
package com.jaldedor.android.iot.controller;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.iot.controller.view.ICoreSettingView;
import com.jaldedor.android.iot.data.IoTData;
import com.jaldedor.android.iot.helper.CoreNativeWorker;
import com.jaldedor.android.iot.widget.IotOptionDialogFragment;
import com.jaldedor.android.iot.widget.IotSimpleDialogFragment;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 核心板设置
 */
public class CoreSettingController extends BaseController<ICoreSettingView> {

    /**
     * 蓝牙回调
     */
    private CoreNativeWorker.JunoBleCallback bleCallback;

    /**
     * 绑定码
     */
    private String bindCode;

    /**
     * 过滤后的设备列表
     */
    private List<IoTDeviceModel> devices;

    /**
     * 查询超时时间
     */
    private static final long TIMEOUT_MS = 5000L;

    /**
     * 无需确认即可直接关联的单元码
     */
    private static final String POINT_CODE = "POINT_30741824";

    /**
     * 保存绑定码并注册蓝牙回调
     */
    public void startBleSetup(String bindCode) {
        // bindCode is kept for bindDevice, which may run later from checkAssociation or from the
        // replace dialog's confirm.
        this.bindCode = bindCode;
        CoreNativeWorker.getInstance().requestDeviceSerialNumber();
        // The callback is installed on the singleton worker and also held in bleCallback.
        // detachView clears both, so the worker stops reaching this controller once the view goes.
        CoreNativeWorker.getInstance().setCallback(this.bleCallback = new CoreNativeWorker.JunoBleCallback() {

            /**
             * 蓝牙绑定结果
             */
            @Override
            public void onBindResult(boolean initiative) {
                if (getView() != null) {
                    // The initiative flag becomes the view's enabled state as it is.
                    getView().setEnabledState(initiative);
                }
            }

            /**
             * 蓝牙请求的设备SN码
             */
            @Override
            public void onDeviceNumber(String type, String code) {
                // An empty serial number is ignored, so no query starts and the switch state stays
                // unchanged.
                if (!TextUtils.isEmpty(code)) {
                    queryDevice(code);
                }
            }
        });
    }

    /**
     * 检查关联方法
     * @param context 执行上下文
     */
    public void checkAssociation(Context context) {
        // devices is only set by queryDevice. Null here means no query has returned data yet or
        // the server list was empty, and both show the same failure dialog used when no device is
        // online.
        if (devices == null || devices.isEmpty()) {
            //没有可用设备
            showSimpleDialog(context.getResources().getString(R.string.iot_associate_fail_title_msg),
                    context.getResources().getString(R.string.iot_core_network_unknown_tip_msg));
            return;
        }
        IoTDeviceModel onlineDevice = findOnlineDevice(devices);
        if (onlineDevice != null) {
            //存在在线的设备
            String unionCode = onlineDevice.getUnionCode();
            // Order matters: a device in the POINT_CODE unit is bound at once without a dialog,
            // before the same-unit and other-unit checks.
            if (TextUtils.equals(POINT_CODE, unionCode)) {
                bindDevice();
            } else if (TextUtils.equals(XNUser.getInstance().getUnionCode(), unionCode)) {
                //重复关联
                String settingTitle = getView().getSettingTitle();
                String msg;
                // The title is wrapped in full-width parentheses before formatting. For a setting
                // title "A" the argument is "（A）", and an empty title passes "" so the message has
                // no brackets.
                if (TextUtils.isEmpty(settingTitle)) {
                    msg = context.getResources().getString(R.string.iot_core_duplicate_association_tip_msg, "");
                } else {
                    msg = context.getResources().getString(R.string.iot_core_duplicate_association_tip_msg, "（" + settingTitle + "）");
                }
                showSimpleDialog(context.getResources().getString(R.string.iot_duplicate_association_title_msg), msg);
            } else {
                //新的单元不一样
                String unionName = onlineDevice.getUnionName();
                String tip;
                // A null or empty unit name is passed as "", so the format never receives null.
                if (TextUtils.isEmpty(unionName)) {
                    tip = context.getResources().getString(R.string.iot_core_replace_association_tip_msg, "");
                } else {
                    tip = context.getResources().getString(R.string.iot_core_replace_association_tip_msg, unionName);
                }
                // Replacing goes through a confirm dialog whose onConfirm calls bindDevice.
                showReplaceDialog(tip);
            }
        } else {
            showSimpleDialog(context.getResources().getString(R.string.iot_associate_fail_title_msg),
                    context.getResources().getString(R.string.iot_core_network_unknown_tip_msg));
        }
    }

    /**
     * 绑定设备
     */
    private void bindDevice() {
        if (getView() != null) {
            getView().refreshSettings();
        }
        CoreNativeWorker.getInstance().bleAutoBind(bindCode);
    }

    /**
     * 查询设备
     * @param deviceCode 设备号
     */
    private void queryDevice(String deviceCode) {
        if (getView() != null) {
            getView().refreshSettings();
        }

        // The server response is delayed 200 ms and must then arrive within TIMEOUT_MS (5000 ms),
        // timed on the main thread, and the delay counts toward that window. On expiry the
        // fallback source is subscribed instead. It only sets the switch to disabled and not
        // loaded and emits nothing, so neither handleNext nor handleError runs.
        IoTData.queryDeviceInfo(deviceCode, "C_NEST")
                .delay(200L, TimeUnit.MILLISECONDS)
                .compose(bindUntilDestroy())
                .timeout(TIMEOUT_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new ObservableSource<BaseListResponse<IoTDeviceModel>>() {
                    @Override
                    public void subscribe(@NonNull Observer<? super BaseListResponse<IoTDeviceModel>> observer) {
                        if (getView() != null) {
                            getView().setSwitchState(false, false);
                        }
                    }
                })
                .subscribe(new NetworkObserver<BaseListResponse<IoTDeviceModel>>() {

                    @Override
                    public void handleNext(BaseListResponse<IoTDeviceModel> response) {
                        // Any response carrying a non-null data list is evaluated here. A null
                        // response or null data leaves the switch disabled and not loaded.
                        if (response != null && response.data != null) {
                            List<IoTDeviceModel> data = response.data;
                            //过滤状态为1的设备
                            devices = filterOnlineDevices(data);
                            // No status-1 device, or an online device in the POINT_CODE unit,
                            // gives (false, true). An online device in another unit, or status-1
                            // devices with none online, gives (true, true).
                            if (devices == null || devices.isEmpty()) {
                                updateView(false, true);
                            } else {
                                IoTDeviceModel onlineDevice = findOnlineDevice(devices);
                                if (onlineDevice != null) {
                                    if (TextUtils.equals(POINT_CODE, onlineDevice.getUnionCode())) {
                                        updateView(false, true);
                                    } else {
                                        updateView(true, true);
                                    }
                                } else {
                                    updateView(true, true);
                                }
                            }
                        } else {
                            updateView(false, false);
                        }
                    }

                    @Override
                    public void handleError(Throwable error) {
                        // A network error shows a toast and leaves the switch disabled and not
                        // loaded, the same as a response without data.
                        XNToast.show(R.string.network_error);
                        updateView(false, false);
                    }
                });
    }

    /**
     * 更新View
     * @param enabled 是否允许
     * @param loaded 加载状态
     */
    private void updateView(boolean enabled, boolean loaded) {
        // getView() is checked so that a response arriving after detach does not touch a missing
        // view.
        if (getView() != null) {
            getView().setSwitchState(enabled, loaded);
        }
    }

    /**
     * 过滤设备
     * @param sourceDevices 全部设备
     * @return 状态为1的设备
     */
    private List<IoTDeviceModel> filterOnlineDevices(List<IoTDeviceModel> sourceDevices) {
        // Null and empty input both return null rather than an empty list, and callers treat null
        // and empty alike.
        if (sourceDevices == null || sourceDevices.isEmpty()) {
            return null;
        }
        List<IoTDeviceModel> targetDevices = new ArrayList<>();
        for (IoTDeviceModel device : sourceDevices) {
            // Filters on getStatus(), not getOnlineStatus(). Input order is kept, and the result
            // may be empty.
            if (device.getStatus() == 1) {
                targetDevices.add(device);
            }
        }
        return targetDevices;
    }

    /**
     * 获取在线的设备
     * @param devices 关联列表
     * @return 在线设备
     */
    private IoTDeviceModel findOnlineDevice(List<IoTDeviceModel> devices) {
        IoTDeviceModel device = null;
        if (devices != null && !devices.isEmpty()) {
            // The loop does not stop at the first match. With several devices whose online status
            // is 1, the last one in list order is returned; with none, the result is null.
            for (IoTDeviceModel deviceModel : devices) {
                if (deviceModel.getOnlineStatus() == 1) {
                    device = deviceModel;
                }
            }
        }
        return device;
    }

    /**
     * 单个弹框按钮
     * @param titleStr 标题
     * @param contentStr 内容
     */
    private void showSimpleDialog(String titleStr, String contentStr) {
        // The dialog is keyed by the class's simple name. If one with that tag is already
        // attached, nothing is added, so repeated checks do not stack dialogs and a later message
        // is dropped while the first is shown.
        FragmentActivity activity = getView().getHostActivity();
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        IotSimpleDialogFragment fragment = (IotSimpleDialogFragment) supportFragmentManager
                .findFragmentByTag(IotSimpleDialogFragment.class.getSimpleName());
        if (fragment == null) {
            IotSimpleDialogFragment simpleDialogFragment = new IotSimpleDialogFragment.Builder()
                    .setTitle(titleStr)
                    .setContent(contentStr)
                    .setConfirmText(activity.getResources().getString(R.string.iot_simple_confirm_msg))
                    .build();
            transaction.add(simpleDialogFragment, IotSimpleDialogFragment.class.getSimpleName());
            try {
                // commitAllowingStateLoss lets the add go through after the activity has saved its
                // state. Any IllegalStateException still thrown is swallowed, and the dialog is
                // simply not shown.
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                //ignore
            }
        }
    }

    /**
     * 重新关联Dialog
     */
    private void showReplaceDialog(String content) {
        FragmentActivity activity = getView().getHostActivity();
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        IotOptionDialogFragment fragment = (IotOptionDialogFragment) supportFragmentManager
                .findFragmentByTag(IotOptionDialogFragment.class.getSimpleName());
        // Same tag check as showSimpleDialog, but keyed by the option dialog's class name, so the
        // two dialog kinds do not block each other.
        if (fragment == null) {
            String titleStr = activity.getResources().getString(R.string.iot_replace_association_title_msg);
            IotOptionDialogFragment optionDialogFragment = new IotOptionDialogFragment.Builder()
                    .setTitle(titleStr)
                    .setContent(content)
                    .setConfirmText(activity.getResources().getString(R.string.iot_replace_association_confirm_msg))
                    .setCancelText(activity.getResources().getString(R.string.iot_common_cancel_msg))
                    .build();
            // Only confirm is handled. Confirming rebinds through bindDevice with the bind code
            // stored by startBleSetup.
            optionDialogFragment.setListener(new IotOptionDialogFragment.OptionDialogListener() {
                @Override
                public void onConfirm() {
                    //重新关联
                    bindDevice();
                }
            });
            transaction.add(optionDialogFragment, IotOptionDialogFragment.class.getSimpleName());
            try {
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                //ignore
            }
        }
    }

    @Override
    public void detachView() {
        // super runs first, then the worker's callback is cleared so later Bluetooth events no
        // longer reach this controller.
        super.detachView();
        this.bleCallback = null;
        CoreNativeWorker.getInstance().setCallback(null);
    }
}
