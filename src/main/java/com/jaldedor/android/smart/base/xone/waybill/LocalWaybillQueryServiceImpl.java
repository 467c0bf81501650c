/*
 * Answers the JSON lookup by asking the LocalWaybillControl singleton for the records of a waybill
 * number and turning them into a JSON array string. It returns an empty string when there are none
 * or anything throws.
 */
package com.jaldedor.android.smart.base.xone.waybill;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.JSONUtils;
import com.jaldedor.android.smart.base.database.LocalWaybillData;

import java.util.ArrayList;
import java.util.List;

public class LocalWaybillQueryServiceImpl implements LocalWaybillQueryService {
    public static transient volatile IpChange $ipChange;

    @Override
    public String queryWaybillJson(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // The first call here also creates the singleton, which queues the outdated-record
                // purge.
                List<LocalWaybillData> waybillDataList = LocalWaybillControl.getInstance().queryWaybills(waybillNo);
                if (waybillDataList == null || waybillDataList.isEmpty()) {
                    return "";
                }
                return JSONUtils.toJsonArray(new ArrayList<Object>(waybillDataList)).toString();
            } catch (Exception exception) {
                // An exception gives the same empty string as no match.
                return "";
            }
        } else {
            return (String) ipChange.ipc$dispatch("9f352ae", new Object[]{this, waybillNo});
        }
    }
}
