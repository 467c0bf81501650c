package com.jaldedor.android.common.util;

/**
 * 坐标系转换：WGS84（GPS）→ GCJ02（国测局）→ BD09（百度）。返回 {纬度, 经度}。
 */
public class GPSUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 国外坐标不做偏移。
     */
    private static boolean outOfChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    public static double[] gps84_To_Gcj02(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double dLat = GPSConverterUtils.transformLat(lon - 105.0, lat - 35.0);
        double dLon = GPSConverterUtils.transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * GPSConverterUtils.pi;
        double magic = Math.sin(radLat);
        magic = 1 - GPSConverterUtils.ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        double a = GPSConverterUtils.semiMajorAxis;
        dLat = (dLat * 180.0) / ((a * (1 - GPSConverterUtils.ee)) / (magic * sqrtMagic) * GPSConverterUtils.pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * GPSConverterUtils.pi);
        return new double[]{lat + dLat, lon + dLon};
    }

    public static double[] gcj02_To_Bd09(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
