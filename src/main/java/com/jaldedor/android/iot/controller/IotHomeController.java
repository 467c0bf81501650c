/*
 * Fetches two on/off settings for the current user's union code and caches them in fields that
 * callers read through the two getters. loadData starts both requests at once. Each subscription
 * is bound to the controller's destroy lifecycle, and the results arrive asynchronously, so the
 * getters return the field defaults until a successful response has been handled.
 */
package com.jaldedor.android.iot.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.comonApi.CommonData;
import com.jaldedor.android.common.data.model.ConfigDetailModel;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.iot.controller.view.IIotHomeView;
import com.jaldedor.android.iot.data.IoTData;

public class IotHomeController extends BaseController<IIotHomeView> {
    /**
     * Starts false and becomes true only when the config has status 1, a non-null grey value, and
     * a view is still attached.
     */
    private boolean bindControlEnabled = false;

    /**
     * Starts true, and every successful progress response overwrites it, so a success whose data
     * is not "open" turns it off.
     */
    private boolean implementOpened = true;

    /**
     * The two requests do not depend on each other, and their callbacks may finish in either
     * order.
     */
    public void loadData() {
        loadBindControlConfig();
        loadImplementProgress();
    }

    private void loadBindControlConfig() {
        CommonData
                .queryConfigDetail("jaldedor_iot_hardware_gpy_account_bind_control",
                        XNUser.getInstance().getUnionCode())
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<ConfigDetailModel>>() {
                    @Override
                    public void handleNext(BaseResponse<ConfigDetailModel> response) {
                        // Each null or failure check leaves the flag unchanged. For example, a
                        // response with status 0 keeps the earlier value, even if grey is true.
                        if (response != null && response.isSuccess()) {
                            ConfigDetailModel data = response.getData();
                            if (data != null) {
                                Integer status = data.getStatus();
                                if (status != null && status == 1) {
                                    Boolean grey = data.getGrey();
                                    if (getView() != null && grey != null) {
                                        bindControlEnabled = grey;
                                    }
                                }
                            }
                        }
                    }

                    // On error the flag keeps its current value.
                    @Override
                    public void handleError(Throwable t) {
                    }
                });
    }

    public boolean isBindControlEnabled() {
        return bindControlEnabled;
    }

    private void loadImplementProgress() {
        IoTData
                .queryImplementProgress(XNUser.getInstance().getUnionCode())
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<String>>() {
                    @Override
                    public void handleNext(BaseResponse<String> response) {
                        if (response != null && response.isSuccess()) {
                            // Calling equals on the literal handles null data, so null or "closed"
                            // both give false.
                            implementOpened = "open".equals(response.getData());
                        }
                    }

                    // On error implementOpened keeps its current value, true if nothing has
                    // succeeded yet.
                    @Override
                    public void handleError(Throwable t) {
                    }
                });
    }

    public boolean isImplementOpened() {
        return implementOpened;
    }
}
