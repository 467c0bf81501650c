// Stand-in for the Alipay auth SDK's AuthTask: no Alipay app here, so no authorisation is given;
// every request answers 6001 (cancelled), an empty one 4000.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", TextUtils.isEmpty(authInfo) ? "4000" : "6001");
        result.put("memo", TextUtils.isEmpty(authInfo) ? "参数错误" : "用户取消");
        result.put("result", "");
        return result;
    }
}
