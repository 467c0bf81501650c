/*
 * Base type for station-list filters that accept or reject one station.
 */
package com.jaldedor.android.app.ui.station.filter;

import com.jaldedor.android.common.net.model.StationInfoModel;

public abstract class AbstractFilter {

    public abstract boolean matches(StationInfoModel station);
}
