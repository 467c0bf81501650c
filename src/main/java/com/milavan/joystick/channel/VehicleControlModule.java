/*
 * A plugin whose execute dispatches on an action name and returns true only for the two actions it
 * handles. "getVehicleControlConfig" answers with a JSON object mapping each available ability to
 * true. "notifyChannelConnect" reads connection and speed-limit fields from the JSON params,
 * applies mock overrides, and passes them to the JoystickChannelManager singleton.
 */
package com.milavan.joystick.channel;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import com.milavan.joystick.GtJoystick;
import com.milavan.joystick.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleControlModule extends WVApiPlugin {
    public static final String TAG = "VehicleControlModule";

    @Override
    public void initialize(Context context, IWVWebView webView) {
        super.initialize(context, webView);
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if ("getVehicleControlConfig".equals(action)) {
            getVehicleControlConfig(callback);
            return true;
        } else if ("notifyChannelConnect".equals(action)) {
            // The caller is answered before parsing. A later JSONException is only printed, and
            // the manager is then not notified.
            callback.success();
            try {
                JSONObject jsonObject = new JSONObject(params);
                // Missing keys default to an empty id and host, port 0, speed limits 0, guardian
                // enabled and auto-driving off.
                String vehicleId = jsonObject.has("vehicleId") ? jsonObject.getString("vehicleId") : "";
                String host = jsonObject.has("host") ? jsonObject.getString("host") : "";
                int port = jsonObject.has("port") ? jsonObject.getInt("port") : 0;
                // Speed limits are read as strings and then parsed, so a JSON number 5.5 becomes
                // "5.5" and then 5.5f. A non-numeric string throws NumberFormatException, which
                // the JSONException handler does not catch.
                float speedD1 = jsonObject.has("speedLimitD1") ? Float.parseFloat(jsonObject.getString("speedLimitD1")) : 0;
                float speedD2 = jsonObject.has("speedLimitD2") ? Float.parseFloat(jsonObject.getString("speedLimitD2")) : 0;
                float speedR = jsonObject.has("speedLimitR") ? Float.parseFloat(jsonObject.getString("speedLimitR")) : 0;
                boolean guardianEnabled = jsonObject.has("guardianEnable") ? jsonObject.getBoolean("guardianEnable") : true;
                boolean autoDriving = jsonObject.has("controlForAutoDriving") ? jsonObject.getBoolean("controlForAutoDriving") : false;

                // 通过mock文件修改
                host = !TextUtils.isEmpty(GtJoystick.getMockData("host")) ? GtJoystick.getMockData("host") : host;
                guardianEnabled = !TextUtils.isEmpty(GtJoystick.getMockData("guardianEnable")) ?
                        ParseUtils.parseBoolean(GtJoystick.getMockData("guardianEnable"), true) : guardianEnabled;
                JoystickChannelManager.getInstance().notifyChannelConnect(mContext, vehicleId, host, port, speedD1, speedD2, speedR,
                        guardianEnabled, autoDriving);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    public void getVehicleControlConfig(WVCallBackContext callback) {
        JSONObject result = new JSONObject();
        try {
            // If a put fails, the partly filled object is still sent as the result.
            for (String ability : GtJoystick.availableAbilities()) {
                result.put(ability, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.success(result.toString());
    }
}
