/*
 * Holds the joystick module's process-wide state and is its entry point for a host app. init
 * stores the host's IJoystickParams, registers the ability names, WebView plugins and embed view,
 * and starts a background NTP sync that sets the clock offset used by timestamp. The small static
 * accessors forward to the stored params, so init must run before any of them. launch stores a
 * Params object (built with the nested Builder), applies guardian and key setup, then starts
 * GtJoystickActivity with the vehicle id, host and port as extras; other code reads those settings
 * back through getLaunchParams.
 */
package com.milavan.joystick;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.taobao.windvane.embed.WVEVManager;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.util.Log;

import com.milavan.joystick.activity.GtJoystickActivity;
import com.milavan.joystick.channel.SecureSuit;
import com.milavan.joystick.channel.VehicleControlModule;
import com.milavan.joystick.channel.wifi.WiFiConnectModule;
import com.milavan.joystick.channel.wifi.WifiConnector;
import com.milavan.joystick.enums.AbilityEnum;
import com.milavan.joystick.enums.LogCategoryEnum;
import com.milavan.joystick.enums.RemoteControlIntentEnum;
import com.milavan.joystick.log.JoystickLogger;
import com.milavan.joystick.log.JoystickSls;
import com.milavan.joystick.mixview.WindMixEmbedView;
import com.milavan.joystick.utils.ContextUtil;
import com.milavan.joystick.utils.JoystickSettings;
import com.instacart.library.truetime.TrueTime;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MethodEnum;

import org.json.JSONObject;

public class GtJoystick {
    /**
     * Ability names this build reports; filled by init, and since it is a set, calling init again
     * adds no duplicates.
     */
    private static final Set<String> abilitySets = new HashSet<>();
    /**
     * Host-supplied callbacks and settings; it stays null until init runs, so the forwarding
     * accessors below throw NullPointerException if called earlier.
     */
    private static IJoystickParams mJoystickParams;
    /**
     * Params passed to the most recent launch; may be null, which getLaunchParams turns into a
     * default Params.
     */
    private static Params launchParams;
    /**
     * Local clock minus NTP time in milliseconds, written by the sync thread and read on other
     * threads, hence volatile; it is 0 until a sync succeeds.
     */
    private static volatile long timeGap;

    //需要在Application里面init一下
    public static void init(Context context, IJoystickParams params) {
        // A null argument is replaced by an empty anonymous implementation, so every interface
        // default applies; JoystickSls.init still receives the original, possibly null, argument.
        if (params != null) {
            mJoystickParams = params;
        } else {
            mJoystickParams = new IJoystickParams() {
            };
        }

        abilitySets.add(AbilityEnum.REMOTE_CONTROL.name());
        abilitySets.add(AbilityEnum.GUARDIAN.name());
        abilitySets.add(AbilityEnum.MULTI_CHANNEL.name());

        //保存context
        ContextUtil.setContext(context);
        //init log plugin
        JoystickSls.init(context, params);


        // Runs asynchronously, so timestamp returns plain local time until the sync thread
        // finishes.
        syncTime();

        // Gives the WiFi helper a context before the WiFiConnectModule plugin registered next can
        // be used from the web page.
        WifiConnector.getInstance().setContext(context);
        WVPluginManager.registerPlugin(WiFiConnectModule.TAG, WiFiConnectModule.class);
        WVPluginManager.registerPlugin(VehicleControlModule.TAG, VehicleControlModule.class);
        // The final false is passed through to WVEVManager unchanged; the view type name here is
        // what page markup must use to embed WindMixEmbedView.
        WVEVManager.registerEmbedView("goodsscanner", WindMixEmbedView.class,false);
    }

    public static boolean useMilavanMtopInstance() {
        return mJoystickParams.useMilavanMtopInstance();
    }

    public static String getCnEmployeeId() {
        return mJoystickParams.getCnEmployeeId();
    }
    public static void mtopRequest(String apiName, MethodEnum methodEnum, Map<String, String> mapParams, IRemoteBaseListener listener) {
        mJoystickParams.mtopRequest(apiName,methodEnum,mapParams,listener);
    }
    public static String getCnStationId() {
        return mJoystickParams.getCnStationId();
    }

    public static String getCnOrgCode() {
        return mJoystickParams.getCnOrgCode();
    }

    public static Map<String, String> getMockTestMap() {
        return mJoystickParams.getMockTestMap();
    }

    public static String getMockData(String key) {
        // The map is fetched up to three times from the host, so a host that builds a new map on
        // each call is asked repeatedly; a null map or a missing key both yield "".
        if (getMockTestMap() != null && getMockTestMap().containsKey(key)) {
            return getMockTestMap().get(key);
        }
        return "";
    }

    public static boolean requestNetworkWithNewApi() {
        return mJoystickParams.requestNetworkWithNewApi();
    }

    public static boolean gearSettingEnable() {
        return mJoystickParams.gearSettingEnable();
    }


    public static void onDepartureEnabled() {
        mJoystickParams.onDepartureEnabled();
    }

    public static void syncTime() {
        // NTP initialization does network I/O, so it runs on a new thread rather than the
        // caller's, which may be the main thread.
        new Thread(() -> {
            try {
                // Cached results are cleared first so a repeated call does a fresh query instead
                // of reusing an old one.
                TrueTime.clearCachedInfo();
                TrueTime.build()
                        .withNtpHost("ntp.aliyun.com")
                        .initialize();
                // Positive when the local clock is ahead, for example local 10_001_200 and NTP
                // 10_000_000 give timeGap 1200.
                timeGap = System.currentTimeMillis() - TrueTime.now().getTime();
                Log.e("SYNC_TIME", "timeGap: " + timeGap);
                JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "sync_time_success", timeGap + "");
            } catch (Exception e) {
                e.printStackTrace();
                JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "sync_time_failed", e.getMessage());
            }
        }).start();
    }

    public static long timestamp() {
        // Corrects the local clock by the NTP offset: with timeGap 1200 and local time 10_001_200
        // this returns 10_000_000.
        return System.currentTimeMillis() - timeGap;
    }

    public static void launch(Context context, String vid, String host, int port, @Nullable Params params) {
        Log.e("GtJoyStick", "launch with params: " + params);
        // Stored before the activity starts so that getLaunchParams returns these params from then
        // on; a null value means defaults.
        GtJoystick.launchParams = params;
        JoystickSettings.load();
        // The application context is passed on, so nothing set up here keeps the calling Activity
        // alive.
        beforeLaunch(context.getApplicationContext(), params);
        Intent intent = new Intent(context, GtJoystickActivity.class);
        intent.putExtra("uid", vid);
        intent.putExtra("host", host);
        intent.putExtra("port", port);
        // NEW_TASK lets startActivity work when the caller's context is not an Activity, such as
        // an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Set<String> availableAbilities() {
        // Returns a copy, so callers cannot change the set that init fills.
        return new HashSet<String>(abilitySets);
    }

    private static void beforeLaunch(Context context, Params params) {
        // Copies the guardian feature switch from the settings loaded in launch into the guardian
        // enabled flag.
        if (JoystickSettings.isGuardianFeatureEnable()) {
            JoystickSettings.setEnableGuardian(true);
        } else {
            JoystickSettings.setEnableGuardian(false);
        }
        // With no params a null key is registered.
        SecureSuit.registerKey(params != null ? params.getAesKey() : null);
    }

    /**
     * Launch-time settings for the joystick screen. Instances come from Builder or, for defaults,
     * from getLaunchParams; the field initializers below are the defaults, and toMap and toString
     * expose every field.
     */
    @Keep
    public static class Params {

        private float speedLimitD2 = 3.6f;
        private float speedLimitR = 1.0f;
        private float speedLimitD1 = 1.0f;
        private boolean debounceEnabled = false;
        private int debounceStepLength = 5; // 消抖长度
        private int transmissionFrequency = 20;  // 默认50ms/次
        private boolean allowPointerOutOfButtonRange = true; // 允许指针移出控制区域，默认允许
        private boolean debugPanelEnabled = false; // 是否开启调试面板
        private boolean isFixedSpeed = true; // 是否固定速度
        private boolean allowSteeringBeforeStarting = true;
        private float steeringDeadAreaRatio = 0.4f;
        /**
         * Index 0 holds the high-risk distance and index 1 the low-risk one, set by
         * setHighRiskWarningDistance and setLowRiskWarningDistance; the array is final, but its
         * elements change in place.
         */
        private final int[] riskWarningDistance = {60, 150};
        private boolean showDialogOnGuardianTriggered = false;
        private boolean guardianStatusPersistence = false;
        private String vehicleId;
        /**
         * Defaults to the SSID the WiFi helper reports when this Params is constructed, not when
         * it is launched.
         */
        private String wifiSsid = WifiConnector.getInstance().getCurrentSsid();
        private boolean brakeGently = true;
        private boolean brakeAfterGuardianTriggered = false;
        private int latencyAlarmThreshold = 500;
        private RemoteControlIntentEnum intent = RemoteControlIntentEnum.NORMAL;
        private String aesKey = null;
        private long handshakeTimeout = 500;

        /**
         * Private so that instances come only from Builder or from GtJoystick.getLaunchParams
         * inside the outer class.
         */
        private Params() {
        }

        public boolean isGuardianStatusPersistence() {
            return guardianStatusPersistence;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public boolean isDebounceEnabled() {
            return debounceEnabled;
        }

        public int getDebounceStepLength() {
            return debounceStepLength;
        }

        public boolean isAllowPointerOutOfButtonRange() {
            return allowPointerOutOfButtonRange;
        }

        public int getTransmissionFrequency() {
            return transmissionFrequency;
        }

        public float getSpeedLimitD2() {
            return speedLimitD2;
        }

        public float getSpeedLimitR() {
            return speedLimitR;
        }

        public float getSpeedLimitD1() {
            return speedLimitD1;
        }

        public boolean isDebugPanelEnabled() {
            return debugPanelEnabled;
        }

        public boolean isFixedSpeed() {
            return isFixedSpeed;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public float getSteeringDeadAreaRatio() {
            return steeringDeadAreaRatio;
        }

        public boolean isAllowSteeringBeforeStarting() {
            return allowSteeringBeforeStarting;
        }

        public boolean isBrakeGently() {
            return brakeGently;
        }

        public boolean isBrakeAfterGuardianTriggered() {
            return brakeAfterGuardianTriggered;
        }

        public RemoteControlIntentEnum getIntent() {
            return intent;
        }
        public String getAesKey() {
            return aesKey;
        }

        public long getHandshakeTimeout() {
            return handshakeTimeout;
        }



        /**
         * Flattens every setting into a name-to-value map with boxed values; the intent is stored
         * by enum name.
         */
        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("speedLimitD2", speedLimitD2);
            map.put("speedLimitR", speedLimitR);
            map.put("speedLimitD1", speedLimitD1);
            map.put("debounceEnabled", debounceEnabled);
            map.put("debounceStepLength", debounceStepLength);
            map.put("transmissionFrequency", transmissionFrequency);
            map.put("allowPointerOutOfButtonRange", allowPointerOutOfButtonRange);
            map.put("debugPanelEnabled", debugPanelEnabled);
            map.put("isFixedSpeed", isFixedSpeed);
            map.put("allowSteeringBeforeStarting", allowSteeringBeforeStarting);
            map.put("vehicleId", vehicleId);
            map.put("steeringDeadAreaRatio", steeringDeadAreaRatio);
            // The int array itself is stored, so map readers see and share the same array this
            // Params holds.
            map.put("riskWarningDistance", riskWarningDistance);
            map.put("showDialogOnGuardianTriggered", showDialogOnGuardianTriggered);
            map.put("guardianStatusPersistence", guardianStatusPersistence);
            map.put("wifiSsid", wifiSsid);
            map.put("brakeGently", brakeGently);
            map.put("brakeAfterGuardianTriggered", brakeAfterGuardianTriggered);
            map.put("latencyAlarmThreshold", latencyAlarmThreshold);
            map.put("intent", intent.name());
            map.put("aesKey", aesKey);
            map.put("handshakeTimeout", handshakeTimeout);
            return map;
        }

        /**
         * Returns the field array itself, so a caller that writes to it changes this Params.
         */
        public int[] getRiskWarningDistance() {
            return riskWarningDistance;
        }

        public boolean isShowDialogOnGuardianTriggered() {
            return showDialogOnGuardianTriggered;
        }

        public String getWifiSsid() {
            return wifiSsid;
        }

        public int getLatencyAlarmThreshold() {
            return latencyAlarmThreshold;
        }

        @Override
        public String toString() {
            // Prints all fields for logs; the array is shown as [high, low] and the AES key is
            // masked.
            final StringBuffer sb = new StringBuffer("Params{");
            sb.append("speedLimitD2=").append(speedLimitD2);
            sb.append(", speedLimitR=").append(speedLimitR);
            sb.append(", speedLimitD1=").append(speedLimitD1);
            sb.append(", debounceEnabled=").append(debounceEnabled);
            sb.append(", debounceStepLength=").append(debounceStepLength);
            sb.append(", transmissionFrequency=").append(transmissionFrequency);
            sb.append(", allowPointerOutOfButtonRange=").append(allowPointerOutOfButtonRange);
            sb.append(", debugPanelEnabled=").append(debugPanelEnabled);
            sb.append(", isFixedSpeed=").append(isFixedSpeed);
            sb.append(", allowSteeringBeforeStarting=").append(allowSteeringBeforeStarting);
            sb.append(", vehicleId='").append(vehicleId).append('\'');
            sb.append(", steeringDeadAreaRatio=").append(steeringDeadAreaRatio);
            sb.append(", riskWarningDistance=");
            if (riskWarningDistance == null) sb.append("null");
            else {
                sb.append('[');
                for (int i = 0; i < riskWarningDistance.length; ++i)
                    sb.append(i == 0 ? "" : ", ").append(riskWarningDistance[i]);
                sb.append(']');
            }
            sb.append(", showDialogOnGuardianTriggered=").append(showDialogOnGuardianTriggered);
            sb.append(", guardianStatusPersistence=").append(guardianStatusPersistence);
            sb.append(", wifiSsid='").append(wifiSsid);
            sb.append(", brakeGently=").append(brakeGently);
            sb.append(", brakeAfterGuardianTriggered=").append(brakeAfterGuardianTriggered);
            sb.append(", latencyAlarmThreshold=").append(latencyAlarmThreshold);
            sb.append(", intent=").append(intent.name());
            // Only whether a key is present is printed, never the key text.
            sb.append(", aesKey=").append(aesKey == null ? "null" : "***");
            sb.append(", handshakeTimeout=").append(handshakeTimeout);
            sb.append('}');
            return sb.toString();
        }

        public static class Builder {
            /**
             * The single Params this builder mutates and build hands out.
             */
            private Params params;

            private Builder() {
                params = new Params();
            }

            /**
             * Sets fields by reflection from a JSON object whose keys are Params field names. Keys
             * are applied in iteration order, and the first key that throws ends the loop;
             * settings applied before it stay, and the builder is returned either way.
             */
            public Builder fromJson(String json) {
                try {
                    JSONObject jo = new JSONObject(json);
                    Iterator<String> it = jo.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        Object value = jo.get(key);
                        // A key with no matching field name throws here, which stops processing of
                        // any remaining keys.
                        Field field = Params.class.getDeclaredField(key);
                        field.setAccessible(true);
                        // The raw JSON value is assigned directly, so it must suit the field type:
                        // an Integer fits an int field, but a value that does not fit, such as a
                        // JSON array for riskWarningDistance, throws and ends the loop.
                        field.set(params, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return this;
            }

            /**
             * 设置D1档位速度
             */
            public Builder setSpeedLimitD1(float speedLimitD1) {
                params.speedLimitD1 = speedLimitD1;
                return this;
            }

            /**
             * 设置D2档位速度
             */
            public Builder setSpeedLimitD2(float speedLimitD2) {
                params.speedLimitD2 = speedLimitD2;
                return this;
            }

            /**
             * 设置R档位速度
             */
            public Builder setSpeedLimitR(float speedLimitR) {
                params.speedLimitR = speedLimitR;
                return this;
            }

            /**
             * 是否开启消抖
             */
            @Deprecated
            public Builder setDebounceEnabled(boolean enabled) {
                params.debounceEnabled = enabled;
                return this;
            }

            /**
             * 设置消抖长度
             */
            @Deprecated
            public Builder setDebounceStepLength(int stepLength) {
                params.debounceStepLength = stepLength;
                return this;
            }

            public Builder setAllowPointerOutOfButtonRange(boolean allow) {
                params.allowPointerOutOfButtonRange = allow;
                return this;
            }

            public Builder setTransmissionFrequency(int transmissionFrequency) {
                params.transmissionFrequency = transmissionFrequency;
                return this;
            }

            public Builder setDebugPanelEnabled(boolean debugPanelEnabled) {
                params.debugPanelEnabled = debugPanelEnabled;
                return this;
            }

            public Builder setFixedSpeed(boolean fixedSpeed) {
                params.isFixedSpeed = fixedSpeed;
                return this;
            }

            public Builder setVehicleId(String vehicleId) {
                params.vehicleId = vehicleId;
                return this;
            }

            /**
             * Writes index 1; zero or negative input is ignored, keeping the previous value (150
             * by default).
             */
            public Builder setLowRiskWarningDistance(int riskBorder1) {
                if (riskBorder1 <= 0) {
                    return this;
                }
                params.riskWarningDistance[1] = riskBorder1;
                return this;
            }

            /**
             * Writes index 0; zero or negative input is ignored, keeping the previous value (60 by
             * default).
             */
            public Builder setHighRiskWarningDistance(int riskBorder2) {
                if (riskBorder2 <= 0) {
                    return this;
                }
                params.riskWarningDistance[0] = riskBorder2;
                return this;
            }

            public Builder setSteeringDeadAreaRatio(float ratio) {
                // Accepted range is 0 to 0.5 inclusive; for example 0.6 is logged and ignored,
                // leaving the 0.4 default.
                if (ratio > 0.5f || ratio < 0) {
                    Log.e("GtJoyStick", "steeringDeadAreaRatio must be between 0 and 0.5");
                } else {
                    params.steeringDeadAreaRatio = ratio;
                }
                return this;
            }

            public Builder setAllowSteeringBeforeStarting(boolean allow) {
                params.allowSteeringBeforeStarting = allow;
                return this;
            }

            public Builder setShowDialogOnGuardianTriggered(boolean show) {
                params.showDialogOnGuardianTriggered = show;
                return this;
            }

            public Builder setGuardianStatusPersistence(boolean persistence) {
                params.guardianStatusPersistence = persistence;
                return this;
            }

            public Builder setWifiSsid(String wifiSsid) {
                params.wifiSsid = wifiSsid;
                return this;
            }

            public Builder setBrakeGently(boolean gently) {
                params.brakeGently = gently;
                return this;
            }

            public Builder setBrakeAfterGuardianTriggered(boolean after) {
                params.brakeAfterGuardianTriggered = after;
                return this;
            }

            public Builder setLatencyAlarmThreshold(int latencyAlarmThreshold) {
                params.latencyAlarmThreshold = latencyAlarmThreshold;
                return this;
            }

            public Builder setRemoteControlIntent(RemoteControlIntentEnum remoteControlIntent) {
                params.intent = remoteControlIntent;
                return this;
            }
            public Builder setAesKey(String aesKey) {
                params.aesKey = aesKey;
                return this;
            }
            public Builder setHandshakeTimeout(long timeout) {
                params.handshakeTimeout = timeout;
                return this;
            }

            /**
             * Returns the builder's own instance rather than a copy, so later setter calls on the
             * same builder still change the returned Params.
             */
            public Params build() {
                return params;
            }
        }
    }

    public static Params getLaunchParams() {
        // A null launchParams yields a new default Params on each call, so reads before launch all
        // see the defaults.
        return launchParams == null ? new Params() : launchParams;
    }
}
