/*
 * Gets a single device location and keeps the most recent one in static state. requestLocationOpt
 * and requestAppLocation look up the LocationManager when first needed, store the caller's
 * callback, check the location permission and register one shared LocationListener built by
 * initLocationListener. The first onLocationChanged saves the location, calls the stored callback
 * and unregisters that listener from all its providers. Provider enable and disable events go
 * through notifyProviderState into the networkEnabled and gpsEnabled flags, and those flags decide
 * what the next requestLocationOpt registers. getLocationInfo chains requestAppLocation into
 * updateLocationCoords, which stores converted coordinates as strings that getLocationLat and
 * getLocationLng return.
 */
package com.jaldedor.android.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.Settings;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.PermissionUtils;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {
    /**
     * When non-null, each method below except the private constructor passes its arguments to
     * ipc$dispatch under a fixed key and returns that result instead of running its own body, so
     * the behavior described here applies only while it is null.
     */
    public static transient volatile IpChange $ipChange;

    private static final String LOG_TAG = "LocationHelper";

    /**
     * 请求间隔时间（ms） 20s
     */
    private static final int LOCATION_INTERVAL_MS = 20 * 1000;

    /**
     * 识别当前位置移动的最小距离（m），app定位使用
     */
    private static final int APP_MIN_DISTANCE_METERS = 30;

    /**
     * 识别当前位置移动的最小距离（m）
     */
    private static final int MIN_DISTANCE_METERS = 10;

    /**
     * Stays null until requestLocationOpt or requestAppLocation fills it from the caller's
     * context, and is then reused, so getLocationManager returns null before the first request.
     */
    private static LocationManager locationManager;
    /**
     * Created once by initLocationListener and never replaced, so both request methods register
     * the same object and one removeUpdates call stops all of its providers.
     */
    private static LocationListener locationListener;

    /**
     * Each request overwrites this and nothing clears it, so only the latest caller is notified;
     * an earlier caller whose location has not arrived yet gets no call.
     */
    private static OnLocationCallBack callBack;

    /**
     * Decimal strings written only through the setters, which updateLocationCoords calls; they
     * stay null until getLocationInfo gets a location, and a non-empty latitude makes later
     * getLocationInfo calls return early.
     */
    private static String locationLat;
    private static String locationLng;

    /**
     * Both flags start true, so the first request tries both providers. The shared listener's
     * onProviderEnabled and onProviderDisabled change them while it is registered, and
     * requestLocationOpt sets a flag true again when its provider is in the enabled list.
     */
    private static boolean networkEnabled = true;
    private static boolean gpsEnabled = true;

    /**
     * Overwritten by every location the shared listener receives, whichever request registered it;
     * null before the first one.
     */
    private static Location lastLocation;

    /**
     * Stores the given value as it is, including null, and returns it.
     */
    public static Location saveLastLocation(Location location) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Location)ipChange.ipc$dispatch("6bcbba2c", new Object[] { location });
        }
        lastLocation = location;
        return lastLocation;
    }

    public static LocationManager getLocationManager() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LocationManager)ipChange.ipc$dispatch("2a9dfff", new Object[0]);
        }
        return locationManager;
    }

    /**
     * Used by the listener's provider events; setProviderEnabled changes a flag only for the
     * network and gps provider names.
     */
    public static void notifyProviderState(String provider, boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8123ece2", new Object[] { provider, new Boolean(enable) });
            return;
        }
        setProviderEnabled(provider, enable);
    }

    public static OnLocationCallBack getCallBack() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (OnLocationCallBack)ipChange.ipc$dispatch("d3078a72", new Object[0]);
        return callBack;
    }

    private LocationHelper() {
    }

    public static String getLocationLat() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String)ipChange.ipc$dispatch("c1e50705", new Object[0]);
        }
        return locationLat;
    }

    public static String getLocationLng() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String)ipChange.ipc$dispatch("b19f553f", new Object[0]);
        }
        return locationLng;
    }

    public static void setLocationLat(String locationLat) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("92730879", new Object[] { locationLat });
            return;
        }
        LocationHelper.locationLat = locationLat;
    }

    public static void setLocationLng(String locationLng) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9a02817f", new Object[] { locationLng });
            return;
        }
        LocationHelper.locationLng = locationLng;
    }

    /**
     * Reads the system-wide location_mode secure setting through the Settings wrapper. A value of
     * 0 is the off mode, so any other mode counts as enabled, and a missing setting is logged and
     * treated as off. Uses the application context from ContextUtil, not a caller's.
     */
    public static boolean isLocationEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return ((Boolean)ipChange.ipc$dispatch("4f29e2cd", new Object[0])).booleanValue();
        Context context = ContextUtil.getContext();
        try {
            return Settings.Secure.getInt(context.getContentResolver(), "location_mode") != 0;
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 检查GPS或网络定位是否打开
     *
     * @return true 表示开启
     */
    public static boolean isGPSServiceEnable(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean)ipChange.ipc$dispatch("954bfacd", new Object[] { context })).booleanValue();
        }
        // Asks the system for each provider's current switch state and ignores the cached
        // networkEnabled and gpsEnabled flags; true when either provider is on.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isGpsEnabled || isNetworkEnabled) {
            return true;
        }
        return false;
    }

    public static Location getLastLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (Location)ipChange.ipc$dispatch("f5d5d22a", new Object[0]);
        return lastLocation;
    }

    /**
     * Registers the shared listener for one location, using a 20 s interval and a 10 m minimum
     * distance and honouring the cached provider flags. The callback is stored before the
     * LocationManager null check, so it is kept even when the method returns early. Without the
     * location permission nothing is registered, and exceptions from registration are caught and
     * logged.
     */
    @SuppressLint("MissingPermission")
    public static void requestLocationOpt(final Context context, final OnLocationCallBack callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("46c13f7", new Object[] { context, callBack });
            return;
        }
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        LocationHelper.callBack = callBack;
        if (locationManager == null) {
            XNLog.e(LOG_TAG, "LocationManager is null");
            return;
        }
        // getProviders(true) lists only enabled providers. A listed network or gps provider sets
        // its flag back to true, but an unlisted one leaves the flag as it was, so a false written
        // by onProviderDisabled stays until that provider appears in this list.
        List<String> providers = locationManager.getProviders(true);
        String enableProviders = "NONE";
        if (providers != null) {
            enableProviders = providers.toString();
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                networkEnabled = true;
            }
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                gpsEnabled = true;
            }
        }

        // With no enabled providers reported, both names are tried and the cached flags decide.
        // Example: both flags still true from startup give two registrations, while both false
        // register nothing and lead to the toast below.
        if (providers == null || providers.size() == 0) {
            providers = new ArrayList<>(2);
            providers.add(LocationManager.NETWORK_PROVIDER);
            providers.add(LocationManager.GPS_PROVIDER);
        }


        final boolean hasLocationPermission =
                PermissionUtils.hasPermission(context, PermissionUtils.LOCATION);
        XNLog.i(LOG_TAG, "enable Providers" + enableProviders + "Location:" + hasLocationPermission);
        if (hasLocationPermission) {
            initLocationListener();
            try {
                // A provider is registered only if it is listed and its flag is set. Example:
                // providers [passive, gps] with networkEnabled false from an earlier disable
                // registers GPS only.
                if (providers.contains(LocationManager.NETWORK_PROVIDER) && networkEnabled) {
                    XNLog.i(LOG_TAG, " registerLocation start provider NETWORK");
                    com.alibaba.wireless.security.aopsdk.replace.android.location.LocationManager.requestLocationUpdates(locationManager,
                            LocationManager.NETWORK_PROVIDER,
                            LOCATION_INTERVAL_MS,
                            MIN_DISTANCE_METERS,
                            locationListener);
                }
                if (providers.contains(LocationManager.GPS_PROVIDER) && gpsEnabled) {
                    XNLog.i(LOG_TAG, " registerLocation start provider GPS");
                    com.alibaba.wireless.security.aopsdk.replace.android.location.LocationManager.requestLocationUpdates(locationManager,
                            LocationManager.GPS_PROVIDER,
                            LOCATION_INTERVAL_MS,
                            MIN_DISTANCE_METERS,
                            locationListener);
                }
                // Based only on the cached flags, so the toast appears whenever both are false,
                // including when the fallback list was used.
                if (!networkEnabled && !gpsEnabled) {
                    XNLog.e(LOG_TAG,"NO LOCATION PROVIDER");
                    XNToast.show("定位不可用，请检查是否开启定位!");
                }
            } catch (Exception e) {
                XNLog.e(LOG_TAG,"registerLocation error: " + e.getMessage());
            }

        } else {
            XNLog.e(LOG_TAG,"NO LOCATION Permission");
        }
    }

    /**
     * app请求定位，距离为30米
     */
    @SuppressLint("MissingPermission")
    public static void requestAppLocation(final Context context, final OnLocationCallBack callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4fbdbebf", new Object[] { context, callBack });
            return;
        }
        // Unlike requestLocationOpt, this registers at most one provider, network before GPS, with
        // a 30 m minimum distance, and stores the callback only after the LocationManager is known
        // to be non-null.
        if(locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager == null) {
            XNLog.e(LOG_TAG, "LocationManager is null");
            return;
        }
        LocationHelper.callBack = callBack;
        List<String> providers = locationManager.getProviders(true);
        // Same fallback as requestLocationOpt; because network is checked first, an empty list
        // from the system always leads to the network provider.
        if (providers == null || providers.size() == 0) {
            providers = new ArrayList<>(2);
            providers.add(LocationManager.NETWORK_PROVIDER);
            providers.add(LocationManager.GPS_PROVIDER);
        }
        final boolean hasLocationPermission =
                PermissionUtils.hasPermission(context, PermissionUtils.LOCATION);
         if (hasLocationPermission) {
            initLocationListener();
            try {
                //无论gpsEnabled和networkEnabled都进行请求
                if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                    LogUtils.d(LOG_TAG,  " registerLocation start provider NETWORK");
                    com.alibaba.wireless.security.aopsdk.replace.android.location.LocationManager.requestLocationUpdates(locationManager,
                            LocationManager.NETWORK_PROVIDER,
                            LOCATION_INTERVAL_MS,
                            APP_MIN_DISTANCE_METERS,
                            locationListener);
                } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                    LogUtils.d(LOG_TAG,  " registerLocation start provider GPS");
                    com.alibaba.wireless.security.aopsdk.replace.android.location.LocationManager.requestLocationUpdates(locationManager,
                            LocationManager.GPS_PROVIDER,
                            LOCATION_INTERVAL_MS,
                            APP_MIN_DISTANCE_METERS,
                            locationListener);
                } else {
                    // Reached only when the enabled list is non-empty but holds neither name, for
                    // example when passive is the only provider listed.
                    XNLog.e(LOG_TAG,"NO LOCATION PROVIDER");
                }
            } catch (Exception e) {
                XNLog.e(LOG_TAG,"registerLocation error: " + e.getMessage());
            }

        } else {
            XNLog.e(LOG_TAG,"NO LOCATION Permission");
        }
    }

    /**
     * Later calls return at the null check, so every request shares these handlers and the
     * listener built on the first call.
     */
    @SuppressLint("MissingPermission")
    private static void initLocationListener() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5889b6a",new Object[]{});
            return;
        }
        if (locationListener != null) {
            return;
        }
        locationListener = new LocationListener() {

            // Plays the same dispatch role as the outer $ipChange, but for this listener's four
            // handlers.
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLocationChanged(Location location) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("3d13e08b", new Object[] { this, location });
                    return;
                }
                LogUtils.d(LOG_TAG,  " onLocationChanged. ");
                // The manager is needed below to unregister, so a location is dropped while it is
                // null.
                if (getLocationManager() == null) {
                    return;
                }
                // Saving comes before the callback, so the callback can already read it through
                // getLastLocation. removeUpdates comes last and drops this listener from every
                // provider, so later locations stop until a new request registers it again.
                saveLastLocation(location); // 保存最新一次定位数据
                if (getCallBack() != null) {
                    getCallBack().locationCallBack(location);
                }
                getLocationManager().removeUpdates(this); // 获得单次位置信息
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("adf45405", new Object[] { this, provider, new Integer(status), extras });
                    return;
                }
                LogUtils.d(LOG_TAG,  " onStatusChanged. provider: " + provider + ";" + "status: " + status);
            }

            @Override
            public void onProviderEnabled(String provider) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("faf9c02", new Object[] { this, provider });
                    return;
                }
                // Provider toggles only update the cached flags; they neither register nor
                // unregister the listener.
                XNLog.i(LOG_TAG,  " onProviderEnabled. provider: " + provider);
                notifyProviderState(provider, true);
            }

            @Override
            public void onProviderDisabled(String provider) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("20eea11d", new Object[] { this, provider });
                    return;
                }
                XNLog.e(LOG_TAG, " onProviderDisabled. provider: " + provider);
                notifyProviderState(provider, false);
            }
        };
    }

    /**
     * Provider names other than network and gps, such as passive, leave both flags unchanged.
     */
    private static void setProviderEnabled(String provider, boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7d257bc1", new Object[] { provider, new Boolean(enable) });
            return;
        }
        if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
            networkEnabled = enable;
        } else if (LocationManager.GPS_PROVIDER.equals(provider)) {
            gpsEnabled = enable;
        }
    }

    /**
     * Requests a location only while no latitude is stored and the system location mode is on. The
     * result arrives later through requestAppLocation's callback, so the getters can still return
     * null right after this method returns.
     */
    public static void getLocationInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bddec880", new Object[0]);
            return;
        }
        if(!TextUtils.isEmpty(getLocationLat())){
            return;
        }
        //没有开启定位
        if (!isLocationEnabled()) {
            XNLog.e(LOG_TAG, "没有开启手机定位...");
            return;
        }
        requestAppLocation(ContextUtil.getContext(), location -> updateLocationCoords(location));
    }

    /**
     * Passes the raw coordinates to GPSUtil.gps84_To_Gcj02 and stores index 0 as the latitude
     * string and index 1 as the longitude string, built by string concatenation (30.5 becomes
     * "30.5"). A null location leaves both stored values unchanged.
     */
    private static void updateLocationCoords(Location location) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2d348549", new Object[] { location });
            return;
        }
        if (location == null){
            return;
        }
        double[] gcj02_maplocation = GPSUtil.gps84_To_Gcj02(location.getLatitude(), location.getLongitude());
        setLocationLat(gcj02_maplocation[0]+"");
        setLocationLng(gcj02_maplocation[1] +"");
    }

    /**
     * Receives the Location passed to onLocationChanged; only the callback stored by the latest
     * request is called.
     */
    public interface OnLocationCallBack {
        void locationCallBack(Location currentLocation);
    }
}
