/*
 * Callback contract that hands one station-detail string to its implementer.
 */
package com.jaldedor.android.common.listener;

public interface RequestStationDetailCallback {
    void onStationDetail(String detail);
}
