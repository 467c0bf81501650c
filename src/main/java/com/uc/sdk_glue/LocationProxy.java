/*
 * Adapts the system LocationManager to the webview's ILocationManager interface, so the core can
 * start and stop location updates through it. A request first goes through the replacement
 * requestLocationUpdates wrapper with the caller's provider, interval and distance. If that call
 * throws, it is retried once as a Criteria-based request on the main looper. Anything thrown by
 * the retry reaches the caller as the same Throwable, checked or not, by way of the generic
 * rethrow helper. When the system service is unavailable, every method does nothing.
 */
package com.uc.sdk_glue;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.uc.webview.export.extension.ILocationManager;

public final class LocationProxy implements ILocationManager {
    /**
     * Null when getSystemService returns no manager; each method checks for null before use.
     */
    private final LocationManager locationManager;

    public LocationProxy(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override // com.uc.webview.export.extension.ILocationManager
    public final void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener locationListener) {
        try {
            if (this.locationManager != null) {
                try {
                    com.alibaba.wireless.security.aopsdk.replace.android.location.LocationManager.requestLocationUpdates(this.locationManager, provider, minTime, minDistance, locationListener);
                } catch (Throwable th) {
                    // Fallback path: the provider name cannot be passed in this overload, so it is
                    // turned into Criteria, and only "gps" asks for accuracy 1
                    // (Criteria.ACCURACY_FINE).
                    Criteria criteria = new Criteria();
                    if ("gps".equals(provider)) {
                        criteria.setAccuracy(1);
                    }
                    // The caller's interval and distance are dropped here: 0 ms and 0 m request
                    // updates as often as the provider delivers them, on the main thread's looper.
                    com.alibaba.wireless.security.aopsdk.replace.android.location.LocationManager.requestLocationUpdates(this.locationManager, 0L, 0.0f, criteria, locationListener, Looper.getMainLooper());
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns because it throws itself; the throw keyword only tells the
            // compiler this path ends.
            throw rethrow(thrown);
        }
    }

    @Override // com.uc.webview.export.extension.ILocationManager
    public final void requestLocationUpdatesWithUrl(String provider, long minTime, float minDistance, LocationListener locationListener, String url) {
        // The url argument is not used, so this behaves exactly like requestLocationUpdates.
        requestLocationUpdates(provider, minTime, minDistance, locationListener);
    }

    @Override // com.uc.webview.export.extension.ILocationManager
    public final void removeUpdates(LocationListener locationListener) {
        LocationManager locationManager = this.locationManager;
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    // passes a checked exception on without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of type erasure the cast to T is never checked at runtime, so the original
        // Throwable propagates unwrapped.
        throw (T) thrown;
    }
}
