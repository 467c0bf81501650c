/*
 * Declares only the $ipChange field, with no methods or other state.
 */
package com.jaldedor.android.common.util;

import com.android.alibaba.ip.runtime.IpChange;

public class EventHelper {
    public static transient volatile IpChange $ipChange;
}
