/*
 * Wraps one AMapLocationClient, configured for high-accuracy single fixes, behind a lazily created
 * singleton. Every accessor other than init calls init with ContextUtil's context when the client
 * is not ready, and swallows the failure if the client still cannot be built. Two request paths
 * share the client. requestLocation hands one result to an optional listener.
 * requestLocationUpdate stores successful fixes in the static lastLocation and lastLocationTime
 * cache, which getRecentLocation ages against 4- and 5-minute thresholds. Each request's listener
 * unregisters itself and stops the client after its first callback.
 */
package com.jaldedor.android.common.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gps定位封装工具
 */
public class XNGpsService {
    private static final String TAG = "XNGpsService";
    /**
     * Null until init builds it, which is why every accessor checks it before use.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    public static XNGpsService instance;
    /**
     * Starts at 0, so the first getRecentLocation sees an age of the whole epoch time and takes
     * the over-5-minutes branch.
     */
    private static long lastLocationTime = 0; // 上次定位时间
    public static AMapLocation lastLocation; // 缓存一下位置，避免过多请求
    /**
     * True while requestLocationUpdate waits for its fix; a second update is not started while it
     * is set.
     */
    private final AtomicBoolean locating = new AtomicBoolean(false);


    public interface OnLocatedListener {
        void onLocated(AMapLocation location);
    }

    public static XNGpsService getInstance() {
        if (instance == null) {
            instance = new XNGpsService();
        }
        return instance;
    }

    /**
     * Set only at the end of init, after both the client and its option are configured.
     */
    private boolean initialized = false;

    /**
     * 初始化service
     *
     * @param context 上下文
     */
    public void init(Context context) {
        if (initialized) {
            Log.i(TAG, "已经初始化了");
            return;
        }
        if (context == null) {
            Log.e(TAG, "context 传参错误");
            return;
        }
        //高德定位sdk隐私合规声明
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);

        try {
            locationClient = new AMapLocationClient(context);
            locationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        } catch (Exception e) {
            e.printStackTrace();
            XNLog.e(TAG, "Exception e: "+e.getMessage());
        }
        // 单次定位
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        // Reached only if both objects were built. A failed construction leaves locationOption
        // null, so setOnceLocation above throws and initialized stays false.
        initialized = true;
    }

    /**
     * 获取最后一次地理位置
     */
    public AMapLocation getLastKnownLocation() {
        // Lazy init on first use; if it still fails, locationClient stays null and the method
        // returns null.
        if (!initialized || locationClient == null) {
            try {
                init(ContextUtil.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (locationClient != null) {
                AMapLocation aMapLocation = locationClient.getLastKnownLocation();
                // The request started here has no listener, so it only refreshes the client's own
                // cache for a later call; this call still returns null.
                if (aMapLocation == null) {
                    // 客户端缓存没有，发起一次定位
                    requestLocation(null);
                }
                return aMapLocation;
            }
        } catch (Exception e) {

        }
        return null;
    }


    public AMapLocation getRecentLocation() {
        if (!initialized || locationClient == null) {
            try {
                init(ContextUtil.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AMapLocation location = null;
        try {
            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastLocationTime;
            // 240000 ms is 4 minutes and 300000 ms is 5 minutes. The update is asynchronous, so
            // each branch returns the previous cache. Example: with a fix 2 minutes old, an update
            // starts and the 2-minute-old fix is returned. At 6 minutes, the cache is cleared and
            // null is returned.
            if (duration < 240000) {
                // 4分钟内请求一次，仅供参考
                requestLocationUpdate();
            } else if (duration < 300000) {
                // 4分钟到5分钟，只有没有缓存才请求，否则用上次获取到的
                if (lastLocation == null) {
                    requestLocationUpdate();
                }

            } else {
                // 超过5分钟清除缓存重新定位
                lastLocation = null;
                requestLocationUpdate();
            }
            location = lastLocation;
        } catch (Exception e) {

        }
        return location;
    }

    /**
     * Same lookup as getLastKnownLocation, but a missing cached fix does not start a request.
     */
    public AMapLocation getClientLastLocation() {
        if (!initialized || locationClient == null) {
            try {
                init(ContextUtil.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (locationClient != null) {
                AMapLocation aMapLocation = locationClient.getLastKnownLocation();
                return aMapLocation;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 请求一次位置
     *
     * @param locatedListener 定位结果回调，可为null
     */
    public void requestLocation(OnLocatedListener locatedListener) {
        // Ignores the locating flag and never touches the static cache. The result, including one
        // with a non-zero error code, goes unfiltered to locatedListener.
        if (!initialized || locationClient == null) {
            try {
                init(ContextUtil.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            //声明定位回调监听器
            AMapLocationListener mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Unregistering before stopping keeps this listener from firing again on a
                    // later startLocation.
                    locationClient.unRegisterLocationListener(this);
                    locationClient.stopLocation();
                    if (locatedListener != null) {
                        locatedListener.onLocated(aMapLocation);
                    }
                }
            };
            if (locationClient != null) {
                locationClient.setLocationListener(mLocationListener); // 设置
                locationClient.startLocation(); // 启动定位
            }
        } catch (Exception e) {

        }
    }

    /**
     * 按间隔重新请求定位
     */
    public void requestLocationUpdate() {
        // Starts an update only when none is pending; the result arrives later and only feeds
        // lastLocation and lastLocationTime.
        if (!initialized || locationClient == null) {
            try {
                init(ContextUtil.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (!locating.get() && locationClient != null) {
                locating.set(true);
                //声明定位回调监听器
                AMapLocationListener mLocationListener = new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        locationClient.unRegisterLocationListener(this);
                        // The flag is cleared before the error check, so a failed fix still lets
                        // the next update start.
                        locating.set(false);
                        locationClient.stopLocation();

                        // Only a successful fix refreshes the cache and its timestamp. A failure
                        // keeps the old fix, so its age in getRecentLocation keeps counting from
                        // the last success.
                        if (aMapLocation.getErrorCode() == 0) {
                            lastLocation = aMapLocation;
                            lastLocationTime = System.currentTimeMillis();
                            Log.e("GetLoc","lon: " + aMapLocation.getLongitude());
                        }
                    }
                };
                if (locationClient != null) {
                    locationClient.setLocationListener(mLocationListener); // 设置
                    locationClient.startLocation(); // 启动定位
                }
            }
        } catch (Exception e) {
            // Clearing the flag here keeps one failed start from blocking every later update.
            locating.set(false);
            e.printStackTrace();
        }
    }
}
