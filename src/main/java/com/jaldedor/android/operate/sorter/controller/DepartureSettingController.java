package com.jaldedor.android.operate.sorter.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.sorter.controller.view.IDepartureSettingView;
import com.jaldedor.android.operate.sorter.model.DepartureTaskModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 离柜集包设置：查询本站集包设备，再按设备查询集包方案
 */
public class DepartureSettingController extends BaseController<IDepartureSettingView> {

    /**
     * @param showToast 由用户点击触发时提示设备列表结果
     */
    public void queryDevices(final boolean showToast) {
        Map<String, Object> params = new HashMap<>();
        params.put("scCode", XNUser.getInstance().getUnionCode());
        OperateData.departureQueryDevices(params).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<List<IoTDeviceModel>>>() {
                    @Override
                    public void handleNext(BaseResponse<List<IoTDeviceModel>> response) {
                        if (response.isSuccess()) {
                            getView().onDevicesLoaded(showToast, response.getData());
                        } else {
                            XNToast.show(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNToast.show("网络错误，请稍后再试");
                    }
                });
    }

    public void queryDepartureTasks(final String taskCpCode, final String deviceCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("scCode", XNUser.getInstance().getUnionCode());
        params.put("cpCode", taskCpCode);
        params.put("deviceCode", deviceCode);
        OperateData.departureTasks(params).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<List<DepartureTaskModel>>>() {
                    @Override
                    public void handleNext(BaseResponse<List<DepartureTaskModel>> response) {
                        if (response.isSuccess()) {
                            getView().onTasksLoaded(taskCpCode, deviceCode, response.getData());
                        } else {
                            XNToast.show(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNToast.show("网络错误，请稍后再试");
                    }
                });
    }
}
