/*
 * Decides whether a delivery sign-off may go ahead by checking a remote config key and, when GPS
 * is required, whether the phone's location service is on. The first call to checkSignLocation
 * queries the config, records the outcome in requireGpsCheck and clears needQueryConfig; later
 * calls reuse that flag without sending a request. GPS is required only when the config covers
 * this user's station, either for all stations or by listing its jvCode, and the station level is
 * "4". When GPS is required and the location service is off, a dialog is shown instead of calling
 * pass.
 */
package com.jaldedor.android.operate.operate.helper;

import android.app.Activity;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.comonApi.CommonData;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ConfigContentModel;
import com.jaldedor.android.common.permission.NecessaryPermission;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.LocationHelper;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.base.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回传签收辅助判断工具类
 */
public class DeliveryHomeSignHelper {

    /**
     * Set to true only on the branches that require GPS. Later checkSignLocation calls read it
     * once the config has been fetched.
     */
    public boolean requireGpsCheck = false;
    /**
     * Cleared by both handleNext and handleError.
     */
    public boolean needQueryConfig = true;

    private static void passOrRequestGps(boolean needRequestGps, Activity activity, DeliveryHomeSiteCallback deliveryHomeSiteCallback) {
        // Without GPS required, pass is called at once. With GPS required, a disabled GPS
        // service shows the dialog, and an enabled one calls pass.
        if (!needRequestGps) {
            if (deliveryHomeSiteCallback != null) {
                deliveryHomeSiteCallback.pass();
            }
        } else {
            if (!LocationHelper.isGPSServiceEnable(activity)) {
                showLocationPermissionDeniedDialog(activity, true);
            } else if (deliveryHomeSiteCallback != null) {
                deliveryHomeSiteCallback.pass();
            }
        }
    }

    public void checkSignLocation(BaseController baseController, Activity activity, DeliveryHomeSiteCallback xpHomeSiteCallback) {
        if (needQueryConfig) {
            // The flag is cleared when the request returns, so calls made while it is pending
            // query again. Later calls rely on requireGpsCheck, even after a failed query.
            Map<String, Object> params = new HashMap<>();
            List<String> keyList = new ArrayList<>();
            keyList.add("xn_gps_premission_for_site");
            params.put("keyList", keyList);
            // Only one key is requested, and only the first entry of the returned list is read.
            CommonData.queryConfigContent(params)
                    .subscribe(new NetworkObserver<BaseResponse<List<ConfigContentModel>>>() {
                        @Override
                        public void handleNext(BaseResponse<List<ConfigContentModel>> listBaseResponse) {
                            needQueryConfig = false;
                            // A null or empty response lets signing through, as a failed query does.
                            if (listBaseResponse != null && listBaseResponse.data != null && listBaseResponse.data.size() > 0) {
                                List<ConfigContentModel> configContentModels = listBaseResponse.data;
                                // 是全部站点
                                if (configContentModels.get(0).getIsAll() == 1) {
                                    if ("4".equals(XNUser.getInstance().getStationLevel())) {
                                        requireGpsCheck = true;
                                        checkLocationAndPass(true, activity, xpHomeSiteCallback);
                                    } else {
                                        checkLocationAndPass(false, activity, xpHomeSiteCallback);
                                    }
                                } else {
                                    // 不是全部的，看看有没有数据
                                    boolean needCheck = false;
                                    // Otherwise the station must appear in the values list.
                                    // Example: with values ["A1", "B2"] and jvCode "B2", needCheck
                                    // is set, and GPS is then required only if the level is also
                                    // "4". A jvCode of "C3", or an empty or null list, passes
                                    // without GPS.
                                    if (configContentModels.get(0).getValues() != null && configContentModels.get(0).getValues().size() > 0) {
                                        String jvCode = XNUser.getInstance().getJvCode();
                                        for (String code : configContentModels.get(0).getValues()) {
                                            if (jvCode.equals(code)) {
                                                needCheck = true;
                                                break;
                                            }
                                        }
                                        if (needCheck) {
                                            if ("4".equals(XNUser.getInstance().getStationLevel())) {
                                                requireGpsCheck = true;
                                                checkLocationAndPass(true, activity, xpHomeSiteCallback);
                                            } else {
                                                requireGpsCheck = false;
                                                checkLocationAndPass(false, activity, xpHomeSiteCallback);
                                            }
                                        } else {
                                            requireGpsCheck = false;
                                            checkLocationAndPass(false, activity, xpHomeSiteCallback);
                                        }
                                    } else {
                                        requireGpsCheck = false;
                                        checkLocationAndPass(false, activity, xpHomeSiteCallback);
                                    }
                                }

                            } else {
                                checkLocationAndPass(false, activity, xpHomeSiteCallback);
                            }
                        }

                        @Override
                        public void handleError(Throwable t) {
                            needQueryConfig = false;
                            checkLocationAndPass(false, activity, xpHomeSiteCallback);
                        }
                    });

        } else {
            // This makes the same decision as passOrRequestGps, but it is driven by the flag
            // stored from the earlier query instead of a fresh result.
            if (!requireGpsCheck) {
                if (xpHomeSiteCallback != null) {
                    xpHomeSiteCallback.pass();
                }
            } else {
                // When GPS is required and already on, pass is called.
                if (!LocationHelper.isGPSServiceEnable(activity)) {
                    showLocationPermissionDeniedDialog(activity, true);
                } else if (xpHomeSiteCallback != null) {
                    xpHomeSiteCallback.pass();
                }
            }
        }
    }

    /**
     * A public entry point that only delegates, so code outside this class can run the same
     * pass-or-dialog step with its own flag.
     */
    public static void checkLocationAndPass(boolean needRequestGps, Activity activity, DeliveryHomeSiteCallback deliveryHomeSiteCallback) {
        passOrRequestGps(needRequestGps, activity, deliveryHomeSiteCallback);
    }

    /**
     * The interface has no failure method: when the dialog is shown, pass is not called.
     */
    public interface DeliveryHomeSiteCallback {
        void pass();
    }


    /**
     * The text and the right button depend on the location service state read at call time. With
     * the service on, the location permission texts are shown and the right button opens the app
     * settings page. With it off, the user is asked to turn on location and the right button opens
     * the location settings page. Both calls in this class pass true and happen only when the
     * service is off.
     */
    public static void showLocationPermissionDeniedDialog(Activity activity, boolean needFinishActivity) {

        boolean isLocationPermissionGranted = LocationHelper.isGPSServiceEnable(activity);

        OperateDialogHelper.showRequestPermissionDialog(activity,
                true,
                true,
                isLocationPermissionGranted ? NecessaryPermission.LOCATION.permissionGroupName : "请开启手机定位",
                isLocationPermissionGranted ? NecessaryPermission.LOCATION.bizExplain : "签收回传快递公司需要位置，请开启手机的定位服务",
                new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onLeftSelect() {
                        // With needFinishActivity, the left button closes the screen, but only for
                        // a BaseScanActivity. Without it, scanning is turned back on for a
                        // BaseScanActivity, and other activities are left as they are.
                        if (needFinishActivity) {
                            if (activity != null && activity instanceof BaseScanActivity) {
                                activity.finish();
                            }
                        } else {
                            if (activity instanceof BaseScanActivity) {
                                ((BaseScanActivity) activity).setScanEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onRightSelect() {
                        if (isLocationPermissionGranted) {
                            SystemUtil.gotoAppSettingPage(activity);
                            XNLog.i("realonPermission", "拒绝权限，用户点去设置");
                        } else {
                            SystemUtil.jumpLocationServerPage(activity);
                        }
                    }
                });
    }
}
