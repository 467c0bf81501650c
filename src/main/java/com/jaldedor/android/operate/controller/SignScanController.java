/*
 * Decides whether the sign-scan screen may proceed, based on GPS state and a remote configuration,
 * and reports the result through the view's onSignScanChanged. checkLocationPermission reads the
 * GPS service state and returns early for site requests with GPS on. Otherwise it queries the
 * "xn_gps_premission_for_site" config, whose first entry decides, from an all-stations flag or a
 * jvCode list plus the user's station level, whether location is required.
 * handleLocationPermission then sets locationDenied, may show the permission dialog, and sets
 * loading through showLoading.
 */
package com.jaldedor.android.operate.controller;

import android.app.Activity;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.comonApi.CommonData;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ConfigContentModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.LocationHelper;
import com.jaldedor.android.operate.activity.SignActivity;
import com.jaldedor.android.operate.controller.view.ISignScan;
import com.jaldedor.android.operate.operate.helper.DeliveryHomeSignHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SignScan控制器
 */
public class SignScanController extends BaseController<ISignScan>{

    private static final String TAG = "SignScanController";

    /**
     * Last siteRequest value passed to checkLocationPermission.
     */
    private boolean siteRequest;

    /**
     * Set to true once the config marks the user as needing location, and read again by the next
     * checkLocationPermission call.
     */
    private boolean locationDenied = false;

    /**
     * Starts true, and is updated by showLoading and setLoading.
     */
    private boolean loading = true;

    /**
     * Public and also settable, but checkLocationPermission overwrites it from the GPS service
     * state on every call.
     */
    public boolean gpsEnabled = true;

    public boolean isLocationDenied() {
        return locationDenied;
    }

    public boolean isSiteRequest() {
        return siteRequest;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public void setGpsEnabled(boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }

    /**
     * 检查是否全局开启系统权限定位
     */
    public void checkLocationPermission(final SignActivity activity,boolean siteRequest) {
        this.siteRequest = siteRequest;
        boolean isOpen = LocationHelper.isGPSServiceEnable(activity);
        if (isOpen){
            gpsEnabled = true;
        } else{
            gpsEnabled = false;
        }

        // Site requests with GPS already on skip the config query entirely.
        if (siteRequest && isGpsEnabled()){

            showLoading(true);
            return;
        }

        // GPS is off at this point. A site request from a user already marked as needing location
        // shows loading now, but the config query still runs and may change that.
        if (locationDenied && siteRequest){

            showLoading(true);
        }

        Map<String, Object> params = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("xn_gps_premission_for_site");
        params.put("keyList", list);

        CommonData.queryConfigContent(params)
                .subscribe(new NetworkObserver<BaseResponse<List<ConfigContentModel>>>() {
                    @Override
                    public void handleError(Throwable throwable) {

                        showLoading(true);
                    }

                    @Override
                    public void handleNext(BaseResponse<List<ConfigContentModel>> configBaseResponse) {

                        if (configBaseResponse != null){

                            // A null response or an empty data list makes no further call, leaving
                            // the loading state as it was before the query.
                            if (configBaseResponse.data != null && configBaseResponse.data.size() > 0){

                                List<ConfigContentModel> configBCM = configBaseResponse.data;
                                // Only the first config entry is read. Example: isAll is 1 and the
                                // station level is "4", so location is required and the denied
                                // dialog is shown; any other level shows loading when GPS is on.
                                if (configBCM.get(0).getIsAll() == 1){

                                    if ("4".equals(XNUser.getInstance().getStationLevel())){

                                        handleLocationPermission(true,activity);
                                    } else{

                                        handleLocationPermission(false,activity);
                                    }
                                } else{

                                    if (configBCM.get(0).getValues() != null && configBCM.get(0).getValues().size() > 0){

                                        String jvCode = XNUser.getInstance().getJvCode();
                                        boolean flg = false;
                                        // Stops at the first matching code; if nothing matches,
                                        // location is not required.
                                        for (String code : configBCM.get(0).getValues()){

                                            if (jvCode.equals(code)){

                                                flg = true;
                                                break;
                                            } else{

                                                flg = false;
                                            }
                                        }
                                        if (flg){

                                            if ("4".equals(XNUser.getInstance().getStationLevel())){

                                                handleLocationPermission(true,activity);
                                            } else{

                                                handleLocationPermission(false,activity);
                                            }
                                        } else{

                                            handleLocationPermission(false,activity);
                                        }

                                    } else{

                                        handleLocationPermission(false,activity);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * With needGPS true, loading is hidden and the dialog is shown with true. Otherwise, GPS off
     * shows the dialog with false and hides loading, while GPS on shows loading.
     */
    private void handleLocationPermission(boolean needGPS ,Activity activity) {
        locationDenied = needGPS;
        if (locationDenied) {
            showLoading(false);
            DeliveryHomeSignHelper
                    .showLocationPermissionDeniedDialog(activity,true);
        } else if(!isGpsEnabled()) {//GPS关闭
            DeliveryHomeSignHelper
                    .showLocationPermissionDeniedDialog(activity,false);
            showLoading(false);
        } else{

            showLoading(true);
        }
    }

    /**
     * 显示加载框
     */
    public void showLoading(boolean isShow){

        // The view is told only while it is attached, but loading is always recorded, so isLoading
        // stays in step even without a view.
        if (getView() != null) {
            getView().onSignScanChanged(isShow);
        }
        loading = isShow;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
