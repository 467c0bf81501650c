/*
 * Reports splash-screen startup timing. Each method copies the timing and login fields of a
 * SplashStartModel into a JSON object. It sends that JSON to XNLog.sls as the detail of a map,
 * along with a category and a short abstract. commitNewStartFail uses the SplashFail category and
 * adds the current time and the total time since start; commitNewStart uses SplashSuccess. Both
 * are static synchronized, so reports from different threads are built one at a time.
 */
package com.jaldedor.android.app.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.app.data.model.SplashStartModel;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashOpenMonitor {
    private static final String FAIL_CATEGORY = "SplashFail";
    private static final String SUCCESS_CATEGORY = "SplashSuccess";
    public static transient volatile IpChange $ipChange;

    public static synchronized void commitNewStartFail(SplashStartModel splashStartModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2d55b829", new Object[]{splashStartModel});
            return;
        }
        // A JSONException keeps the fields put before it, and the report is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("startTime", splashStartModel.getStartTime());
            json.put("endTime", splashStartModel.getEndTime());
            json.put("useTime", splashStartModel.getUseTime());
            json.put("agreeTime", splashStartModel.getAgreeTime());
            json.put("adTime", splashStartModel.getAdTime());
            json.put("waitLoginInitTime", splashStartModel.getWaitLoginInitTime());
            json.put("loginStartTime", splashStartModel.getLoginStartTime());
            json.put("loginTime", splashStartModel.getLoginTime());
            json.put("loginStatus", splashStartModel.isLoginStatus());
            json.put("loginMsg", splashStartModel.getLoginMsg());
            json.put("curTime", System.currentTimeMillis());
            // allTime runs up to now: a start of 1000 ms and a current time of 4500 ms gives 3500.
            // curTime is read by a separate call, so the two can differ slightly.
            json.put("allTime", System.currentTimeMillis() - splashStartModel.getStartTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("category", FAIL_CATEGORY);
        hashMap.put("abstract", "Splash页面打开失败");
        hashMap.put("detail", json.toString());
        XNLog.sls(hashMap);
    }

    public static synchronized void commitNewStart(SplashStartModel splashStartModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8a34e36b", new Object[]{splashStartModel});
            return;
        }
        // Unlike the failure report, no current or total time is added; only the model's own
        // fields are sent.
        JSONObject json = new JSONObject();
        try {
            json.put("startTime", splashStartModel.getStartTime());
            json.put("agreeTime", splashStartModel.getAgreeTime());
            json.put("adTime", splashStartModel.getAdTime());
            json.put("waitLoginInitTime", splashStartModel.getWaitLoginInitTime());
            json.put("loginStartTime", splashStartModel.getLoginStartTime());
            json.put("loginTime", splashStartModel.getLoginTime());
            json.put("loginStatus", splashStartModel.isLoginStatus());
            json.put("loginMsg", splashStartModel.getLoginMsg());
            json.put("useTime", splashStartModel.getUseTime());
            json.put("endTime", splashStartModel.getEndTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("category", SUCCESS_CATEGORY);
        hashMap.put("abstract", "Splash页面打开耗时");
        hashMap.put("detail", json.toString());
        XNLog.sls(hashMap);
    }
}
