/*
 * Shifts a Location's latitude and longitude by offsets from two series of polynomial and sine
 * terms. Both series are evaluated on the point relative to 35 degrees latitude and 105 degrees
 * longitude. gps84_To_Gcj02 turns the offsets into degrees through an ellipsoid, and returns
 * latitude first, then longitude. Every point is shifted, with no range check.
 */
package com.jaldedor.android.common.util;

import android.location.Location;

import com.android.alibaba.ip.runtime.IpChange;

public class GPSConverterUtils {
    public static transient volatile IpChange $ipChange;
    /**
     * All three values are public and non-final, so assigning any of them changes every later
     * conversion.
     */
    public static double semiMajorAxis = 6378245.0d;
    public static double ee = 0.006693421622965943d;
    public static double pi = 3.141592653589793d;

    public static double[] gps84_To_Gcj02(Location location) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (double[]) ipChange.ipc$dispatch("gps84_To_Gcj02.(Landroid/location/Location;)[D", new Object[]{location});
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        double transformLat = transformLat(longitude - 105.0d, latitude - 35.0d);
        double transformLon = transformLon(longitude - 105.0d, latitude - 35.0d);
        double d2 = (latitude / 180.0d) * pi;
        double sin = Math.sin(d2);
        // d3 = 1 − ee·sin²φ. The latitude offset is divided by the meridian radius a(1 −
        // ee)/d3^1.5 and the longitude offset by a·cosφ/√d3, then converted from radians to
        // degrees. At the equator d3 = 1, so the two radii become a(1 − ee) and a.
        double d3 = 1.0d - ((ee * sin) * sin);
        double sqrt2 = Math.sqrt(d3);
        double d4 = semiMajorAxis;
        return new double[]{latitude + ((transformLat * 180.0d) / ((((1.0d - ee) * d4) / (d3 * sqrt2)) * pi)), longitude + ((transformLon * 180.0d) / (((d4 / sqrt2) * Math.cos(d2)) * pi))};
    }

    /**
     * With both offsets zero, every sine and the square root vanish, so the result is exactly 300.
     */
    public static double transformLon(double d, double d2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("transformLon.(DD)D", new Object[]{new Double(d), new Double(d2)})).doubleValue();
        }
        double d3 = d * 0.1d;
        return d + 300.0d + (d2 * 2.0d) + (d3 * d) + (d3 * d2) + (Math.sqrt(Math.abs(d)) * 0.1d) + (((Math.sin((6.0d * d) * pi) * 20.0d) + (Math.sin((d * 2.0d) * pi) * 20.0d)) * 2.0d) / 3.0d + (((Math.sin(pi * d) * 20.0d) + (Math.sin((d / 3.0d) * pi) * 40.0d)) * 2.0d) / 3.0d + (((Math.sin((d / 12.0d) * pi) * 150.0d) + (Math.sin((d / 30.0d) * pi) * 300.0d)) * 2.0d) / 3.0d;
    }

    /**
     * With both offsets zero, every other term vanishes and the result is the constant −100.
     */
    public static double transformLat(double d, double d2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("transformLat.(DD)D", new Object[]{new Double(d), new Double(d2)})).doubleValue();
        }
        double d3 = d * 2.0d;
        return (-100.0d) + d3 + (d2 * 3.0d) + (d2 * 0.2d * d2) + (0.1d * d * d2) + (Math.sqrt(Math.abs(d)) * 0.2d) + (((Math.sin((d * 6.0d) * pi) * 20.0d) + (Math.sin(d3 * pi) * 20.0d)) * 2.0d) / 3.0d + (((Math.sin(pi * d2) * 20.0d) + (Math.sin((d2 / 3.0d) * pi) * 40.0d)) * 2.0d) / 3.0d + (((Math.sin((d2 / 12.0d) * pi) * 160.0d) + (Math.sin((d2 * pi) / 30.0d) * 320.0d)) * 2.0d) / 3.0d;
    }
}
