/*
 * Sends logging events through XNLog.sls for a scanned login result, a business-risk toggle and an
 * account deletion. Two call forms are used: an event name with a label and a JSONObject, or a map
 * whose "category", "abstract" and "detail" entries describe the event, with detail holding the
 * JSON text. Each method first forwards to $ipChange when that field is set and then returns.
 */
package com.jaldedor.android.user.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSlsUtil {
    public static transient volatile IpChange $ipChange;
    /**
     * Public and not final, so the event name used by sendPdaSsoLoginResult can be reassigned from
     * outside.
     */
    public static String ssoLoginResultEvent = "pdaSsoLoginResult";

    public static void sendPdaSsoLoginResult(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1f54e5b1", new Object[]{new Boolean(success)});
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // If put throws, params stays empty and the event is still sent.
            params.put("loginResult", success ? "登录成功" : "登录失败");
        } catch (JSONException e) {
        }
        XNLog.sls(ssoLoginResultEvent, "PDA红外扫码登录", params);
    }

    public static void businessRiskBillToggle(boolean open) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1db96723", new Object[]{new Boolean(open)});
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("operate", open ? "打开按钮" : "关闭按钮");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> slsConfig = new HashMap<>();
        slsConfig.put("category", "businessRiskToggle");
        slsConfig.put("abstract", "按钮操作");
        // Detail carries the serialized JSON object, a single "operate" entry holding the open or
        // close label.
        slsConfig.put("detail", params.toString());
        XNLog.sls(slsConfig);
    }

    public static void deleteAccount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3965a989", new Object[0]);
            return;
        }
        // No fields are added, so detail is always the empty object "{}".
        JSONObject params = new JSONObject();
        Map<String, String> slsConfig = new HashMap<>();
        slsConfig.put("category", "deleteAccount");
        slsConfig.put("abstract", "注销账户");
        slsConfig.put("detail", params.toString());
        XNLog.sls(slsConfig);
    }
}
