/*
 * Header key names used by MtopHeaderUtils when it fills request headers.
 */
package com.jaldedor.android.common.data.mtop.common;

public class MtopConstants {
    public static String requestIdKey = "requestId";
    public static String unionCodeKey = "unionCode";
    public static String stationIdKey = "xnStationId";
}
