/*
 * Reports whether location can be read: the app must hold a location permission and the device
 * must have GPS or network location turned on. It only checks and never asks for permission.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.milavan.wireless.runtimepermission.ManifestPermission;

/**
 * 类描述： 在SDK中只是获取应用的权限验证情况，不负责动态授权需求
 */
public class LocationUtils {

    /**
     * 判断是否有定位权限且系统定位已开启
     */
    public static boolean obtainLocationEnable(final Context context) {
        return locationPermissionEnable(context) && isOPen(context);
    }

    /**
     * SDK中只是获取当前权限验证情况，不处理授权弹框
     */
    public static boolean locationPermissionEnable(final Context context) {
        // From Android 6.0 runtime permissions apply, and either fine or coarse being granted is
        // enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //只要有任意一个权限申请通过就可以拿到Location信息，否则为null
            return hasLocationPermission(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On Android 4.4 to 5.1 the check is delegated to ManifestPermission with both
            // permissions.
            if (!ManifestPermission.isPermissionGranted(context,
                new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                })) {
                //没有授权，认为权限不可用
                return false;
            }
        }
        // Below Android 4.4 the permission is assumed present.
        return true;
    }

    private static boolean hasLocationPermission(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断系统 定位开关是否开启
     */
    public static boolean isOPen(final Context context) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            // A missing location service counts as switched off.
            return false;
        }
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Example: with GPS off and network location on, the result is still true.
        return gps || network;
    }

}
