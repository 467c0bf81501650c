/*
 * Turns location permission checks and AMap location results into JSON callbacks. The
 * permission-aware entry points gate on location permission through PermissionRequestManager. They
 * then either read the cached fix from the XNGpsService singleton in loadLastKnownLocation, or
 * start a one-shot request whose result handleLocationResult converts. Success payloads carry
 * latitude, longitude, provider, gpsAccuracyStatus and locationType. Failures carry an errMsg
 * string, and failures of a fresh request also set success to false.
 */
package com.jaldedor.android.common.location;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.permission.PermissionsUtil;
import com.jaldedor.android.common.tlog.XNLog;

public class SensorHelper {

    public static final String TAG = "SensorHelper";

    /**
     * Takes the raw Callback type, so any Callback is accepted and receives JSONObject payloads
     * unchecked; no permission check is made here.
     */
    public static void getLastKnownLocation(Callback callback) {
        loadLastKnownLocation(callback);
    }

    /**
     * Only ensures permission and never reads a location. A grant, or any status other than 1 or
     * 2, yields an empty JSONObject through onSuccess. A denial yields errMsg "permissionDenied"
     * through onFailure.
     */
    public static void checkLocationPermission(Activity activity, Callback<JSONObject, JSONObject> callback) {
        int checkPerm = PermissionsUtil.hasLocationPermission(activity);
        XNLog.i("FoundationPerm", "getLocation checkPerm: "+ checkPerm);
        if(checkPerm == 1 ||
            checkPerm == 2) {
            //无权限
            PermissionRequestManager.requestNecessaryPermission(activity, PermissionRequestManager.getCommonLocationPermissionConfig(), new IPermissionCallback() {
                @Override
                public void onPermissionGranted() {
                     JSONObject location = new JSONObject();
                     callback.onSuccess(location);
                }

                @Override
                public void onPermissionDenied() {
                    JSONObject errMsg = new JSONObject();
                    errMsg.put("errMsg", "permissionDenied");
                    callback.onFailure(errMsg);
                }
            });
        } else{
            callback.onSuccess(new JSONObject());
        }
    }
    /**
     * 获取定位信息
     */
    public static void getLocation(Activity activity, Callback<JSONObject, JSONObject> callback) {
        // Uses the same permission gate as checkLocationPermission. Both the granted path and the
        // already-permitted path end in loadLastKnownLocation, so the result is the client's
        // cached fix, not a new reading.
        int checkPerm = PermissionsUtil.hasLocationPermission(activity);
        XNLog.i("FoundationPerm", "getLocation checkPerm: "+ checkPerm);
        if(checkPerm == 1 ||
                checkPerm == 2) {
            //无权限
            PermissionRequestManager.requestNecessaryPermission(activity, PermissionRequestManager.getCommonLocationPermissionConfig(), new IPermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    getLastKnownLocation(callback);
                }

                @Override
                public void onPermissionDenied() {
                    JSONObject errMsg = new JSONObject();
                    errMsg.put("errMsg", "permissionDenied");
                    callback.onFailure(errMsg);
                }
            });
        } else{
            loadLastKnownLocation(callback);
        }
    }


    /**
     * Reads the cached fix from XNGpsService. A null fix, or any exception while filling the JSON,
     * ends in onFailure with errMsg "location is null". When the cache is empty, XNGpsService also
     * starts a request with no listener, so a later call may find a fix.
     */
    private static void loadLastKnownLocation(Callback<JSONObject, JSONObject> callback) {
        AMapLocation gpsLocation = XNGpsService.getInstance().getLastKnownLocation();
        if (gpsLocation != null) {
            JSONObject location = new JSONObject();
            try{
                location.put("latitude", gpsLocation.getLatitude());
                location.put("longitude", gpsLocation.getLongitude());
                location.put("provider", gpsLocation.getProvider());
                location.put("gpsAccuracyStatus", gpsLocation.getGpsAccuracyStatus());
                location.put("locationType", gpsLocation.getLocationType());
            }catch (Exception e){
                e.printStackTrace();
                XNLog.e(TAG, "Exception1: "+e.getMessage());
                // Nulling the object sends the failure to the shared onFailure path below instead
                // of returning a partly filled object.
                location = null;
            }
            if (location != null) {
                callback.onSuccess(location);
                return;
            }
        }
        // not found
        JSONObject errMsg = new JSONObject();
        errMsg.put("errMsg", "location is null");
        callback.onFailure(errMsg);
    }

    /**
     * With an Activity context it prompts for permission without checking first and, on grant,
     * returns the cached fix. Any other context skips permissions entirely and starts a fresh
     * one-shot request.
     */
    public static void getGpsLocationAsync(Context context, Callback<JSONObject, JSONObject> callback) {
        if (context instanceof Activity) {
            PermissionRequestManager.requestNecessaryPermission((Activity) context, PermissionRequestManager.getCommonLocationPermissionConfig(), new IPermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    getLastKnownLocation(callback);
                }

                @Override
                public void onPermissionDenied() {
                    try{
                        JSONObject errMsg = new JSONObject();
                        errMsg.put("errMsg", "permissionDenied");
                        callback.onFailure(errMsg);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }else{
            requestFreshLocation(callback);
        }
    }

    /**
     * The fix arrives later through handleLocationResult when the AMap listener fires. This
     * onFailure covers only an exception thrown while starting the request.
     */
    private static void requestFreshLocation(Callback<JSONObject, JSONObject> callback) {
        try{
            XNGpsService.getInstance().requestLocation(location -> handleLocationResult(callback,location));
        }catch (Exception e){
            e.printStackTrace();
            JSONObject errorObj = new JSONObject();
            errorObj.put("errMsg","定位失败");
            errorObj.put("success", false);
            callback.onFailure(errorObj);
            XNLog.e(TAG, "location filed2");
        }
    }
    /**
     * Classifies the result. An errorCode of 0 builds the success JSON. A non-zero code fails with
     * a message that embeds the code and error info, for example errorCode 4 gives an errMsg
     * containing "ErrCode:4". A null result fails with the generic message. The raw Callback
     * parameter means payload types are unchecked.
     */
    private static void handleLocationResult(Callback callback,AMapLocation gpsLocation){
        JSONObject fix = null;
        try{
            if (gpsLocation != null) {
                if (gpsLocation.getErrorCode() == 0) {
                    JSONObject location = new JSONObject();
                    location.put("latitude", gpsLocation.getLatitude());
                    location.put("longitude", gpsLocation.getLongitude());
                    location.put("provider", gpsLocation.getProvider());
                    location.put("gpsAccuracyStatus", gpsLocation.getGpsAccuracyStatus());
                    location.put("locationType", gpsLocation.getLocationType());
                    Log.i(TAG, "经纬度信息:"+location);
                    fix = location;
                } else {
                    String msg = "定位失败, ErrCode:" + gpsLocation.getErrorCode() + ", errInfo:" + gpsLocation.getErrorInfo();
                    Log.e(TAG, msg);
                    JSONObject errorObj = new JSONObject();
                    errorObj.put("errMsg", msg);
                    errorObj.put("success", false);
                    callback.onFailure(errorObj);
                }
            } else {
                JSONObject errorObj = new JSONObject();
                errorObj.put("errMsg","定位失败");
                errorObj.put("success", false);
                callback.onFailure(errorObj);
                XNLog.e(TAG, "location filed1");
            }
        }catch (Exception e){
            e.printStackTrace();
            JSONObject errorObj = new JSONObject();
            errorObj.put("errMsg","定位失败");
            errorObj.put("success", false);
            callback.onFailure(errorObj);
            XNLog.e(TAG, "Exception3: "+e.getMessage());
        }
        // Outside the try, so an exception from the success handler does not also fire onFailure.
        if (fix != null) {
            callback.onSuccess(fix);
        }
    }
}
