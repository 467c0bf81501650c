// Stand-in for the security guard's privacy-call wrapper of LocationManager: forwards to Android.
package com.alibaba.wireless.security.aopsdk.replace.android.location;

import android.location.Criteria;
import android.location.LocationListener;
import android.os.Looper;

public class LocationManager {
    public static void requestLocationUpdates(android.location.LocationManager manager, String provider, long minTime,
                                              float minDistance, LocationListener listener) {
        manager.requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    public static void requestLocationUpdates(android.location.LocationManager manager, long minTime, float minDistance,
                                              Criteria criteria, LocationListener listener, Looper looper) {
        manager.requestLocationUpdates(minTime, minDistance, criteria, listener, looper);
    }
}
