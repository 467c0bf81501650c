/*
 * Registers for location updates on one Android provider and keeps the newest fix, plus the
 * latitude and longitude that refreshLocationInfo copies out. requestAppLocation gets the
 * LocationManager on first use, builds a single listener and stores the callback. The listener
 * records each fix, forwards it to that callback and tracks whether the network and GPS providers
 * are enabled. release unregisters and drops the listener, so a later request creates a fresh one,
 * and static checks report whether location is on in settings or any provider is enabled.
 */
package com.milavan.joystick.utils;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {
    private static final String TAG = "LocationHelper";

    /**
     * Changed only through the setters, by the callback that refreshLocationInfo installs; they
     * stay 0 until a fix arrives.
     */
    private double locationLat;
    private double locationLng;

    /**
     * 最近一次收到的定位
     */
    private Location mLastLocation;

    /**
     * Reads the secure location_mode setting through the imported Settings wrapper; a value of 0
     * means off, and a missing setting also gives false.
     */
    public static boolean isLocationEnable(Context context) {
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), "location_mode");
        } catch (android.provider.Settings.SettingNotFoundException e) {
            return false;
        }
        return locationMode != 0;
    }

    public static boolean isGPSServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean GPSProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Unlike isLocationEnable, this asks the LocationManager about providers rather than
        // reading a system setting.
        return (GPSProvider || networkProvider);
    }

    public Location getLastLocation() {
        return mLastLocation;
    }

    /**
     * define location interface callback
     */
    public interface OnLocationCallBack {
        void locationUpdated(Location location);
    }

    /**
     * provider status
     */
    private boolean isNetWorkProvideEnable = true;
    /**
     * Both provider flags start true and change only through the listener's provider callbacks, so
     * the warning toast in requestAppLocation can show only after a provider has been reported
     * disabled.
     */
    private boolean isGpsProvideEnable = true;

    public double getLocationLat() {
        return locationLat;
    }

    public double getLocationLng() {
        return locationLng;
    }

    public void setLocationLat(double locationLat) {
        this.locationLat = locationLat;
    }

    public void setLocationLng(double locationLng) {
        this.locationLng = locationLng;
    }

    private LocationManager locationManager;
    private OnLocationCallBack mLocationCallBack;

    /**
     * Passed to requestLocationUpdates as the minimum interval, 10000 ms, and the minimum
     * distance, 10 m, between updates.
     */
    private static final int MIN_TIME = 10000;
    private static final int MIN_DISTANCE = 10;
    private LocationListener mLocationListener;

    /**
     * request app location updates
     */
    @RequiresPermission(allOf = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void requestAppLocation(Context context, OnLocationCallBack onLocationCallBack) {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager == null) {
            Log.e(TAG, "LocationManager is null");
            return;
        }
        // Replaces any earlier callback; the shared listener always forwards to the latest one.
        mLocationCallBack = onLocationCallBack;
        List<String> providers = locationManager.getProviders(true);
        // With no enabled provider listed, both are assumed, so a registration is still attempted.
        if (providers == null || providers.size() == 0) {
            providers = new ArrayList<>(2);
            providers.add(LocationManager.NETWORK_PROVIDER);
            providers.add(LocationManager.GPS_PROVIDER);
        }
        // The listener is reused across calls and rebuilt only after release has cleared it.
        if (mLocationListener == null) {
            initLocationListener();
        }
        try {
            // Registers only one provider: the network one when present, otherwise GPS, going
            // through the imported wrapper for requestLocationUpdates.
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                Log.d(TAG, " registerLocation start provider NETWORK");
                com.alibaba.wireless.security.aopsdk.replace.android.location.LocationManager.requestLocationUpdates(
                        locationManager, LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, mLocationListener);
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                Log.d(TAG, " registerLocation start provider GPS");
                com.alibaba.wireless.security.aopsdk.replace.android.location.LocationManager.requestLocationUpdates(
                        locationManager, LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, mLocationListener);
            } else {
                Log.e(TAG, "NO LOCATION PROVIDER");
            }
            if (!isNetWorkProvideEnable && !isGpsProvideEnable) {
                Log.e(TAG, "NO LOCATION PROVIDER");
                Toast.makeText(context, "定位不可用，请检查是否开启定位!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A failed registration, such as one rejected for a missing permission, is only
            // logged.
            Log.e(TAG, "registerLocation error: " + e.getMessage());
        }
    }

    private void initLocationListener() {
        mLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                Log.d(TAG, " onLocationChanged. ");
                mLastLocation = location;
                if (mLocationCallBack != null) {
                    mLocationCallBack.locationUpdated(location);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.d(TAG, " onStatusChanged. provider: " + provider + ";status: " + status);
            }

            @Override
            public void onProviderEnabled(@NonNull String provider) {
                Log.i(TAG, " onProviderEnabled. " + "provider: " + provider);
                updateProviderEnabled(provider, true);
            }

            @Override
            public void onProviderDisabled(@NonNull String provider) {
                Log.e(TAG, " onProviderDisabled. " + "provider: " + provider);
                updateProviderEnabled(provider, false);
            }
        };
    }

    /**
     * Providers other than network and GPS are ignored.
     */
    private void updateProviderEnabled(String provider, boolean enable) {
        if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
            isNetWorkProvideEnable = enable;
        } else if (LocationManager.GPS_PROVIDER.equals(provider)) {
            isGpsProvideEnable = enable;
        }
    }

    /**
     * refresh location info
     */
    @RequiresPermission(allOf = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void refreshLocationInfo(Context context) {
        // Stops early when location is off in system settings, without registering anything.
        boolean isLocationEnable = isLocationEnable(context);
        if (!isLocationEnable) {
            // 没有开启手机定位
            Log.e(TAG, "没有开启手机定位...");
            return;
        }
        // The registration uses the context from ContextUtil rather than the argument, which
        // serves only the settings check.
        requestAppLocation(ContextUtil.getContext(), new OnLocationCallBack() {
            @Override
            public void locationUpdated(Location location) {
                if (location == null) {
                    return;
                }
                setLocationLat(location.getLatitude());
                setLocationLng(location.getLongitude());
            }
        });
    }

    public void release() {
        // Afterwards getLastLocation still returns the last fix, and the stored callback is kept
        // until the next request replaces it.
        if (locationManager != null && mLocationListener != null) {
            locationManager.removeUpdates(mLocationListener);
        }
        mLocationListener = null;
    }
}
