/*
 * Builds a new header map for each call from the request id and the current login and user state.
 * The request id is always put. Session id and user id are added only when non-empty, and employee
 * id only when non-null and non-zero. The union code is added only when it is non-empty and not
 * "-1". A missing session is logged as an error, but the request still gets its headers.
 */
package com.jaldedor.android.common.data.mtop.common;

import android.content.Context;
import android.text.TextUtils;

import com.jaldedor.android.common.data.mtop.XnMtopImpl;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;

import java.util.HashMap;
import java.util.Map;

public class MtopHeaderUtils {
    public static Map<String, String> getHeader(Context context, String requestId, String apiName) {
        Map<String, String> headers = new HashMap<>();
        // An exception from any lookup is printed, and the map keeps only the entries put before
        // it.
        try {
            headers.put(MtopConstants.requestIdKey, requestId);
            if (!TextUtils.isEmpty(XNLogin.getUserSession())) {
                headers.put(XnMtopImpl.MILAVAN_SID, XNLogin.getUserSession());
            }else{
                XNLog.e("MTOP_REQUEST","apiName: "+apiName+"getCnSid is null");
            }
            if (!TextUtils.isEmpty(XNLogin.getUserId())) {
                headers.put(XnMtopImpl.MILAVAN_ACCOUNTID, XNLogin.getUserId());
            }
            if (XNLogin.getCnEmployeeId() != null && XNLogin.getCnEmployeeId() != 0) {
                headers.put(XnMtopImpl.MILAVAN_EMPLOYEEID, String.valueOf(XNLogin.getCnEmployeeId()));
            }

            String unionCode = XNUser.getInstance().getUnionCode();
            // One valid union code is written under two keys, unionCode and xnStationId, with the
            // same value.
            if (!TextUtils.isEmpty(unionCode) && !"-1".equals(unionCode)) {
                headers.put(MtopConstants.unionCodeKey, unionCode);
                headers.put(MtopConstants.stationIdKey, unionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }
}
