/*
 * Classifies a station by the level that StationType.fetch resolves, and for type-2 stations also
 * by approval status. Both checks return false for a null model and log the level and node code at
 * debug level. isType2AndChargedNotPassed can be true only where isType2 is true.
 */
package com.jaldedor.android.user.util;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.station.StationType;

public class SiteUtils {

    public static transient volatile IpChange $ipChange;
    public static boolean isType2AndChargedNotPassed(StationInfoModel stationInfoModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("97a7a01a", new Object[]{stationInfoModel});
        }

        if (null == stationInfoModel) {
            return false;
        }

        String level = stationInfoModel.getLevel();
        Log.d(SiteUtils.class.getSimpleName(), "isType2AndChargedNotPassed" + " level=" + level + ", nodeCode=" + stationInfoModel.getNodeCode());
        StationType stationType = StationType.fetch(level);
        if (StationType.TYPE_2 != stationType) {
            return false;
        }

        try {
            String approveStatus = stationInfoModel.getApproveStatus();
            if ("99".equals(approveStatus)) {
                return false;
            }

            // Worked cases: "12" parses to 12, which is not below 9, so the method returns true,
            // while "5" gives false. "99" is excluded above, and a null or non-numeric status
            // throws NumberFormatException, which is caught below and gives false.
            int status = Integer.parseInt(approveStatus);
            if (status < Integer.parseInt("9")) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isType2(StationInfoModel stationInfoModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("e397bc0c", new Object[]{stationInfoModel});
        }

        if (null == stationInfoModel) {
            return false;
        }

        String level = stationInfoModel.getLevel();
        Log.d(SiteUtils.class.getSimpleName(), "isType2" + " level=" + level + ", nodeCode=" + stationInfoModel.getNodeCode());
        StationType stationType = StationType.fetch(level);
        // Only the level matters here; approval status is not consulted.
        if (StationType.TYPE_2 != stationType) {
            return false;
        }

        return true;
    }
}
