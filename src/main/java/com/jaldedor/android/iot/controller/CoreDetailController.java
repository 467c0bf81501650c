/*
 * Loads a core device's details and its sub-app states from IoTData, and sends logout and reboot
 * requests for that device. queryDeviceInfo must succeed first, because it caches the device that
 * logoutDevice and rebootDevice read. Until it does, those two return without a request. Each
 * request is tied to the controller's destroy lifecycle by bindUntilDestroy. querySubApps reduces
 * the returned list to one device per type before passing it to the view.
 */
package com.jaldedor.android.iot.controller;

import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.iot.controller.view.ICoreDetailView;
import com.jaldedor.android.iot.data.IoTData;

import java.util.List;

public class CoreDetailController extends BaseController<ICoreDetailView> {
    /**
     * Set only by a successful queryDeviceInfo; its code is the target for logout and reboot.
     */
    private IoTDeviceModel device;

    public void queryDeviceInfo(String code) {
        IoTData.queryDeviceInfoByCode(code)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<IoTDeviceModel>>() {
                    @Override
                    public void handleNext(BaseResponse<IoTDeviceModel> response) {
                        // A response that fails or carries no data leaves both the cached device
                        // and the view unchanged.
                        if (response != null && response.success && response.data != null) {
                            device = response.data;
                            if (getView() != null) getView().showDeviceInfo(response.data);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // On error the failure is only logged and the view is not told.
                        LogUtils.e("CoreDetailController queryDeviceInfoByCode.");
                    }
                });

    }

    public void querySubApps(String unionCode, String code) {
        IoTData.querySubAppList(unionCode, code)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<IoTDeviceModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<IoTDeviceModel> response) {
                        if (response != null && response.isSuccess()) {
                            List<IoTDeviceModel> results = response.getData();
                            // Each type is picked from the same list independently, so a type that
                            // is missing yields null for that slot.
                            IoTDeviceModel gpy = pickDevice(results, "SIMPLE_GPY");
                            IoTDeviceModel cmonitor = pickDevice(results, "Cmonitor");
                            IoTDeviceModel light = pickDevice(results, "LIGHTAPP");

                            // The argument order is gpy, light, cmonitor, which differs from the
                            // order of the picks above.
                            if (getView() != null) getView().showDeviceStatus(gpy, light, cmonitor);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // A network error clears all three status slots in the view.
                        if (getView() != null) getView().showDeviceStatus(null, null, null);
                    }
                });
    }

    public void logoutDevice() {
        if (device == null) return;
        String code = device.getCode();
        // Sends the unbind request using the current user's union code together with the cached
        // device code.
        IoTData.deviceLogout(XNUser.getInstance().getUnionCode(), code)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<Object>>() {
                    @Override
                    public void handleNext(BaseResponse<Object> response) {
                        if (response != null && response.isSuccess()) {
                            getView().showUnbindResult(true);
                        } else {
                            getView().showUnbindResult(false);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) getView().showUnbindResult(false);
                    }
                });
    }

    public void rebootDevice() {
        if (device == null) return;
        IoTData.rebootDeviceCore(XNUser.getInstance().getUnionCode(), device.getCode())
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<Object>>() {
                    @Override
                    public void handleNext(BaseResponse<Object> response) {
                        if (response != null) {
                            response.isSuccess();
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {

                    }
                });
    }

    /**
     * Returns null for a null or empty list or when no item matches the type. Among matches, the
     * first is kept unless a later one has onlineStatus 1, which replaces it. So the last online
     * match wins, otherwise the first match does. For example, [A offline, B online, C online]
     * gives C, and [A offline, B offline] gives A.
     */
    private IoTDeviceModel pickDevice(List<IoTDeviceModel> results, String type) {
        if (results == null || results.isEmpty()) return null;
        IoTDeviceModel picked = null;
        for (IoTDeviceModel device : results) {
            if (TextUtils.equals(device.getType(), type)) {
                if (picked == null || device.getOnlineStatus() == 1) {
                    picked = device;
                }
            }
        }
        return picked;
    }
}
