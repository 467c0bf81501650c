/*
 * Loads the device list for the current user's union code and device type "C_NEST" and hands it to
 * the view. Loading is shown before the request and hidden on either a response or an error. The
 * subscription is bound to the controller's destroy lifecycle. A successful list is sorted before
 * display, and a failed response shows a toast with the server message or a fixed fallback text.
 */
package com.jaldedor.android.iot.controller;

import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.iot.controller.view.ICoreDeviceListView;
import com.jaldedor.android.iot.data.IoTData;

import java.util.Collections;
import java.util.List;

/**
 * 核心板列表
 */
public class CoreDeviceListController extends BaseController<ICoreDeviceListView> {
    public void loadDeviceList() {
        getView().showLoading();
        String unionCode = XNUser.getInstance().getUnionCode();
        IoTData.queryDeviceInfoList(unionCode, "C_NEST")
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<IoTDeviceModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<IoTDeviceModel> response) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                        if (response != null && response.isSuccess()) {
                            List<IoTDeviceModel> data = response.getData();
                            if (getView() != null) {
                                if (data != null && !data.isEmpty()) {
                                    // Sorts the response list in place by IoTDeviceModel's natural
                                    // ordering. Null or empty data skips the sort but is still
                                    // passed to showDeviceList, so the view must accept both.
                                    Collections.sort(data);
                                }
                                getView().showDeviceList(data);
                            }
                        } else {
                            // A null response has no message, so it falls through to the fallback
                            // text, the same as an empty server message.
                            String msg = response != null ? response.getErrorMsg() : "";
                            if (TextUtils.isEmpty(msg)) {
                                msg = "拉取列表失败";
                            }
                            XNToast.show(msg);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Errors only hide loading; no toast or list update happens here.
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }
}
