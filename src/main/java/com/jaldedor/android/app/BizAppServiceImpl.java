/*
 * Exposes app-level services to other modules: observer registration is handed to AppModule, the
 * station list and device binding requests come from HomeData, and the cancel link is a fixed
 * constant. Device binding runs only when both a device identifier and a login phone are present.
 * The station list is handed back unsubscribed, so the caller decides when it runs.
 */
package com.jaldedor.android.app;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.device.UTDevice;
import com.jaldedor.android.app.data.HomeData;
import com.jaldedor.android.app.data.model.ResultBooleanModel;
import com.jaldedor.android.app.util.LinkUrlProvider;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.AllStationsModel;
import com.jaldedor.android.common.service.IBizAppService;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.router.model.AppModule;
import com.jaldedor.android.router.observer.AppObserver;

import io.reactivex.Observable;

/**
 * Registered under this router path so other modules can look the IBizAppService implementation up
 * by path instead of referencing this class.
 */
@Route(path = "/bizapp/app_service")
public class BizAppServiceImpl implements IBizAppService {



    @Override
    public void init(Context context) {

    }

    @Override
    public void agooDeviceBinding() {
        bindDeviceToUser();
    }

    @Override
    public void registerObserver(AppObserver observer) {
        AppModule.registerObserver(observer);
    }

    @Override
    public void unregisterObserver(AppObserver observer) {
        AppModule.unregisterObserver(observer);
    }

    @Override
    public Observable<BaseResponse<AllStationsModel>> getStationList() {
        // No subscription happens here; the caller chooses when to subscribe and on which threads.
        return HomeData.getAllStationGroupList();
    }

    @Override
    public String getChangeStationCancelUrl() {
        return LinkUrlProvider.URL_STATION_CHANGE_CANCEL;
    }

    /**
     * 将当前设备标识与登录手机号绑定，两者都存在时才请求
     */
    private void bindDeviceToUser() {
        String utdid = UTDevice.getUtdid(ContextUtil.getContext());
        String phone = XNUser.getInstance().getUserLoginPhone();
        // TextUtils.isEmpty treats null and zero-length alike, so a missing device id or an absent
        // login phone skips the request entirely.
        if (!TextUtils.isEmpty(utdid) && !TextUtils.isEmpty(phone)) {
            // Subscribes at once and does not wait; the response and any error reach these
            // callbacks and go no further.
            HomeData.agooDeviceBinding(utdid, phone).subscribe(new NetworkObserver<BaseResponse<ResultBooleanModel>>() {

                @Override
                public void handleNext(BaseResponse<ResultBooleanModel> response) {
                }

                @Override
                public void handleError(Throwable throwable) {

                }
            });
        }
    }
}
