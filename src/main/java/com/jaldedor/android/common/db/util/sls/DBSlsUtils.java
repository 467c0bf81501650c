/*
 * Reports a database deletion as one log record through XNLog.sls: a map with a fixed category, an
 * abstract of a fixed label followed by dbName, and a JSON detail string.
 */
package com.jaldedor.android.common.db.util.sls;

import android.text.TextUtils;

import com.jaldedor.android.common.tlog.XNLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * userId:xxx
 * <p/>
 * batchNo:xxx
 */

public class DBSlsUtils {

    public static void uploadSlsOnDbDelete(String dbName, String userId, String batchNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            // batchNo is written only when userId is non-empty, so a call with userId "" or null
            // gives a detail with no batchNo even when one is passed.
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put("batchNo", batchNo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("category", "dbDelete");
        params.put("abstract", "删库: " + dbName);
        params.put("detail", jsonObject.toString());
        XNLog.sls(params);
    }

}
