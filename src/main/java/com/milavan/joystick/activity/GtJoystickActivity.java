/*
 * Runs the full-screen remote-driving screen. It opens a JoystickClient channel using the uid,
 * host and port from the launching Intent, and turns joystick gestures into control, steering,
 * gear and guardian commands. It also reacts to the JSON status messages the vehicle sends back.
 * Incoming messages are decrypted when they carry a nonce, then drive UI work on the main thread:
 * driving-mode errors, crash warnings, guardian dialogs and departure prompts. A one-second Timer
 * refreshes the status line, a shared Handler schedules delayed reconnects, and retryCounter
 * limits automatic reconnects before the user must retry by hand. Every connection or mode error
 * reuses one overlay, filled by the inner ErrorViewBuilder, and onDestroy releases everything and
 * logs session statistics.
 */
package com.milavan.joystick.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.milavan.joystick.GtJoystick;
import com.milavan.joystick.R;
import com.milavan.joystick.channel.Action;
import com.milavan.joystick.channel.JoystickChannelManager;
import com.milavan.joystick.channel.JoystickClient;
import com.milavan.joystick.channel.LatencyCalc;
import com.milavan.joystick.channel.SecureSuit;
import com.milavan.joystick.entities.CrashWarningEntity;
import com.milavan.joystick.entities.Gt;
import com.milavan.joystick.enums.CrashWarningEnum;
import com.milavan.joystick.enums.DrivingModeEnum;
import com.milavan.joystick.enums.GearEnum;
import com.milavan.joystick.enums.GuardianStatusEnum;
import com.milavan.joystick.enums.LogCategoryEnum;
import com.milavan.joystick.enums.PromptEventEnum;
import com.milavan.joystick.enums.RemoteControlIntentEnum;
import com.milavan.joystick.log.JoystickLogger;
import com.milavan.joystick.utils.DensityUtils;
import com.milavan.joystick.utils.GearBox;
import com.milavan.joystick.utils.GuardianLogsHelper;
import com.milavan.joystick.utils.JoystickSettings;
import com.milavan.joystick.utils.LocationHelper;
import com.milavan.joystick.widgets.ChannelSignalStateView;
import com.milavan.joystick.widgets.JoystickView;
import com.milavan.joystick.widgets.PrepareToStartView;
import com.milavan.joystick.widgets.SettingsDialog;
import com.milavan.joystick.widgets.StatusErrorPromptView;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;

public class GtJoystickActivity extends AppCompatActivity {

    private JoystickView joystickView;
    private View gearSwitch;
    private ViewGroup topRightButtonGroup;
    private TextView statusTextView;
    private TextView debugTextView;
    private ViewGroup errorView;
    private TextView errorTitle;
    private TextView errorCauseCode;
    private TextView errorSubTitle;
    private TextView errorActionButton;
    private View buttonSettingsSingle;

    /**
     * Created in init and fires once a second on its own background thread; cancelled in
     * onDestroy.
     */
    private Timer timer;
    /**
     * Assigned in init and used by nearly every callback and helper below, so those paths assume
     * init has already run.
     */
    private JoystickClient joystickClient;
    /**
     * Holds the forward gear chosen with the switch (D1 or D2) and whether reverse is engaged; its
     * current gear name goes out with every control command.
     */
    private GearBox gearBox = new GearBox();
    private ChannelSignalStateView mChannelSignalStateView;
    private PrepareToStartView prepareToStartView;
    private StatusErrorPromptView statusErrorPromptView;
    /**
     * Number of automatic reconnect attempts since the last successful connection; onConnected
     * resets it to 0 and onDisconnected stops retrying once it reaches 3.
     */
    private AtomicInteger retryCounter = new AtomicInteger(0);
    /**
     * Created on the main thread, so posted work runs on the UI thread; it also carries the
     * delayed reconnect runnable, which is why onConnected and onDestroy clear all its callbacks.
     */
    private Handler handler = new Handler();
    /**
     * True from the joystick's prepare phase until release; while set, taps on the gear switch and
     * the exit button are ignored.
     */
    private boolean isOnOperate = false;
    /**
     * Captured when the activity object is built; onDestroy uses it for enter_time and stay_time.
     */
    private long enterTime = GtJoystick.timestamp();
    /**
     * Set when driving actually starts and never cleared, so it reports whether the user drove at
     * all during this screen.
     */
    private boolean operated = false;
    //自动代驾参数
    private boolean autoDrivingDepartureEnable;
    /**
     * Requested in init only when location permissions are granted; released in onDestroy.
     */
    private LocationHelper mLocationHelper = new LocationHelper();
    private DialogHelper dialogHelper = new DialogHelper(this);
    /**
     * Time of the last latency_alarm log, used to throttle those logs to at most one per 500 ms.
     */
    private long lastLatencyReportTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gt_joystick);
        // Runs after setContentView so the decor view it changes already exists.
        hideSystemUi();
        joystickView = findViewById(R.id.joystick_view);
        mChannelSignalStateView = findViewById(R.id.wifi_connection_state);
        prepareToStartView = findViewById(R.id.prepare_to_start_view);
        statusErrorPromptView = findViewById(R.id.status_error_prompt_view);
        gearSwitch = findViewById(R.id.button_gear_switch);
        debugTextView = findViewById(R.id.debug_control_status);
        // The debug text is shown only when launch params enable the debug panel; the operate
        // callbacks then overwrite it with live control values.
        if (GtJoystick.getLaunchParams().isDebugPanelEnabled()) {
            debugTextView.setText("debug");
            debugTextView.setVisibility(View.VISIBLE);
        } else {
            debugTextView.setVisibility(View.GONE);
        }

        statusTextView = findViewById(R.id.status_text);
        errorView = findViewById(R.id.network_error_view);
        errorTitle = findViewById(R.id.network_error_text);
        errorCauseCode = findViewById(R.id.network_error_cause);
        errorSubTitle = findViewById(R.id.network_error_text_tips);
        errorActionButton = findViewById(R.id.network_error_reconnect_button);
        // Setting a listener makes the overlay clickable, so taps on its empty area are absorbed
        // instead of reaching the controls beneath it.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点空白处，没反应，防手抖
            }
        });
        buttonSettingsSingle = findViewById(R.id.button_settings_single);
        buttonSettingsSingle.setOnClickListener(v -> SettingsDialog.newInstance().show(getSupportFragmentManager(), "settings_dialog"));

        topRightButtonGroup = (ViewGroup) findViewById(R.id.top_right_button_group);
        // With gear settings enabled, the top-right group is shown and the standalone settings
        // button is hidden; otherwise the standalone button appears only when the guardian feature
        // is enabled.
        if (GtJoystick.gearSettingEnable()) {
            topRightButtonGroup.setVisibility(View.VISIBLE);
            buttonSettingsSingle.setVisibility(View.GONE);
        } else {
            topRightButtonGroup.setVisibility(View.GONE);
            buttonSettingsSingle.setVisibility(JoystickSettings.isGuardianFeatureEnable() ? View.VISIBLE : View.GONE);
        }

        JoystickLogger.log(LogCategoryEnum.JOYSTICK_EXPOSURE, "enter_joystick");
        // 推送小程序 vehicleId
        WVStandardEventCenter.postNotificationToJS("vehicle-control-start", JoystickChannelManager.getInstance().getVehicleId());

        // LatencyCalc is used through static calls, so it is reset here to keep the rtt figures
        // logged in onDestroy limited to this screen.
        LatencyCalc.reset();
        init();
    }

    private void hideSystemUi() {
        // On API 30 and later the insets controller hides both bars; the legacy flags below are
        // applied on every version as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().getDecorView().getWindowInsetsController()
                    .hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        }
        View decorView = getWindow().getDecorView();
        // Immersive sticky lets a swipe show the bars briefly, after which they hide again without
        // the app having to react.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        // Keeps the display awake for the whole session so the screen cannot lock while the
        // vehicle is being driven.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void init() {
        timer = new Timer();
        // First run after one second, then every second, until timer.cancel in onDestroy.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs off the main thread, so the view updates are posted to the main
                // Handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshStatus();
                        // The signal icon shows unavailable until the client exists and reports
                        // its channel ready.
                        boolean channelAvailable = joystickClient != null && joystickClient.isChannelReady();
                        mChannelSignalStateView.refreshSignalLevel(channelAvailable);
                    }
                });
            }
        }, 1000L, 1000L);

        joystickView.setOperateListener(new JoystickView.JoystickOperateListener() {
            @Override
            public void beforePrepare() {
                // Showing the countdown and raising isOnOperate here locks the gear switch and
                // exit button from the prepare phase onward.
                prepareToStartView.setVisibility(View.VISIBLE);
                isOnOperate = true;
            }

            @Override
            public void onPrepareProgress(int progress) {
                prepareToStartView.countdown(progress);
            }

            @Override
            public void onStartOperate() {
                prepareToStartView.setVisibility(View.GONE);
                // The countdown view is reset both on start and on release, so the next prepare
                // phase begins from a clean state.
                prepareToStartView.reset();
                operated = true;
                JoystickLogger.log(LogCategoryEnum.JOYSTICK_OPERATE, "start_operate", "开始控车");
            }

            @Override
            public void onReleaseOperate() {
                // Release stops any running status prompt and unlocks the gear and exit buttons by
                // clearing isOnOperate.
                statusErrorPromptView.stop();
                prepareToStartView.setVisibility(View.GONE);
                prepareToStartView.reset();
                isOnOperate = false;
                JoystickLogger.log(LogCategoryEnum.JOYSTICK_OPERATE, "release_operate", "释放控车");
            }

            @Override
            public void onSteeringActionBeforeStarting(int wheelDegree) {
                // Steering before driving starts is sent as a turn in place; in the debug text
                // negative degrees are labelled R and all others L, so -15 shows "(R)" and 0 shows
                // "(L)".
                joystickClient.turnInPlace(wheelDegree);
                if (GtJoystick.getLaunchParams().isDebugPanelEnabled()) {
                    String desc = wheelDegree < 0 ? "R" : "L";
                    debugTextView.setText("转向：" + wheelDegree + " (" + desc + ")");
                }
            }

            @Override
            public void onOperateAction(int oilDoor, int brake, int wheelDegree, boolean isReversing) {
                // The direction comes from each action, so reverse follows the stick, while
                // forward motion keeps the D1 or D2 chosen with the gear switch.
                if (isReversing) {
                    gearBox.putIntoReverseGear();
                } else {
                    gearBox.putIntoForwardGear();
                }
                // The speed limit is taken from launch params for D1, D2 or R; any other gear
                // keeps the default of 1, shown as km/h in the debug text.
                float speedLimit = 1f;
                if (gearBox.getCurrentGear() == GearEnum.D1) {
                    speedLimit = GtJoystick.getLaunchParams().getSpeedLimitD1();
                } else if (gearBox.getCurrentGear() == GearEnum.D2) {
                    speedLimit = GtJoystick.getLaunchParams().getSpeedLimitD2();
                } else if (gearBox.getCurrentGear() == GearEnum.R) {
                    speedLimit = GtJoystick.getLaunchParams().getSpeedLimitR();
                }
                if (GtJoystick.getLaunchParams().isDebugPanelEnabled()) {
                    String desc = wheelDegree < 0 ? "R" : "L";
                    debugTextView.setText("油门：" + oilDoor
                            + "\n刹车：" + brake
                            + "\n转向：" + wheelDegree + " (" + desc + ")"
                            + "\n档位：" + gearBox.getCurrentGear().name()
                            + "\n限速：" + speedLimit + " km/h"
                    );
                }

                // Each joystick update sends throttle, brake, steering, the gear name and the
                // chosen limit in one command.
                joystickClient.control(oilDoor, brake, wheelDegree,
                        gearBox.getCurrentGear().name(), speedLimit);
            }

            @Override
            public void onDisableGuardianTemporary() {
                // The dialog reports the user's choice; only true sends the temporary
                // guardian-disable command and logs it, and false does nothing.
                dialogHelper.onDisableGuardianTemporary(GtJoystickActivity.this, new Action<Boolean>() {
                    @Override
                    public void onAction(Boolean value) {
                        if (value) { // user agree
                            //发送给车端
                            joystickClient.disableGuardianTemporary();
                            JoystickLogger.log(LogCategoryEnum.JOYSTICK_OPERATE, "disable_guardian_temporary", "临时关闭防撞");
                        }
                    }
                });
            }

            @Override
            public void onBrakeGently(long brakeDuration, Runnable callback) {
                //调用车端的缓刹车接口
                joystickClient.brakeGently(brakeDuration, callback);
            }
        });

        gearSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnOperate) {
                    return;
                }
                // The current gear is read back from contentDescription, which updateGearStatus
                // keeps set to the gear name; any other value makes the tap do nothing.
                if (GearEnum.D1.name().equals(gearSwitch.getContentDescription())) {
                    updateGearStatus(GearEnum.D2);
                } else if (GearEnum.D2.name().equals(gearSwitch.getContentDescription())) {
                    updateGearStatus(GearEnum.D1);
                }
            }
        });

        View buttonSettings = findViewById(R.id.button_settings);
        buttonSettings.setVisibility(JoystickSettings.isGuardianFeatureEnable() ? View.VISIBLE : View.GONE);

        buttonSettings.setOnClickListener(v -> SettingsDialog.newInstance().show(getSupportFragmentManager(), "settings_dialog"));

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gearSwitch.getLayoutParams();
        // When the guardian feature is on, the switch is narrower (168 dp instead of 208 dp),
        // leaving room for the settings button beside it; dip2px converts dp to pixels.
        params.width = JoystickSettings.isGuardianFeatureEnable() ? DensityUtils.dip2px(getApplicationContext(), 168f) : DensityUtils.dip2px(getApplicationContext(), 208f);
        gearSwitch.setLayoutParams(params);
        joystickClient = new JoystickClient(new JoystickClient.Callback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onWifiNetworkUnavailable() {
                // Loss of the phone's Wi-Fi only logs and shows a toast; it neither aborts driving
                // nor changes the retry count.
                JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "network_unavailable");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GtJoystickActivity.this, "WIFI网络不可用", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onConnected() {
                JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "socket_connected");
                // A successful connection ends the retry cycle: the counter is reset, the overlay
                // hidden, and all pending Handler work, including any scheduled reconnect,
                // dropped.
                retryCounter.set(0);
                hideErrorView();
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onConnectFailed(Exception err) {
                JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "socket_connect_failed", err.toString());
            }

            @Override
            public void onConnectionBroken(Exception err) {
                // Logging is skipped after destroy, but onDisconnected is still called because it
                // does its own destroyed check.
                if (!isDestroyed()) {
                    JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "connection_broken", err.toString());
                }
                onDisconnected(err.getMessage());
            }

            @Override
            public void onWifiLost() {
                // Wi-Fi loss on the vehicle link takes the no-retry path, unlike a broken
                // connection.
                onVehicleWifiLost(" Wi-Fi LOST");
            }

            @Override
            public void onData(Gt.ProxyMessage message) {
                Log.i("GtJoystickActivity", "message from gt: \n" + message.toString());
                // Only data commands are handled; every other message command is logged and
                // ignored.
                if (message.getCmd() == Gt.ProxyMessage.Command.CMD_DATA) {
                    onCarCommandData(message);
                }
            }

            @Override
            public void onLatencyStat(long timestamp, long latency) {
                LatencyCalc.onLatency(timestamp, latency);
                mChannelSignalStateView.onLatencyStat(latency);

                long now = System.currentTimeMillis();
                // Example with a threshold of 200: latencies 250 at t=0, 300 at t=300 and 260 at
                // t=600 log alarms only at 0 and 600, since 300 ms is not more than 500 ms after
                // the last one.
                if (now - lastLatencyReportTime > 500 && latency >= GtJoystick.getLaunchParams().getLatencyAlarmThreshold()) {
                    lastLatencyReportTime = now;
                    JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "latency_alarm", latency + "");
                }
            }
        });
        Intent intent = getIntent();
        // The port extra defaults to 9500 when the Intent does not carry one.
        joystickClient.connect(intent.getStringExtra("uid"), intent.getStringExtra("host"),
                intent.getIntExtra("port", 9500));
        findViewById(R.id.exit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnOperate) {
                    return;
                }
                // Exit is refused while operating; otherwise the confirm dialog receives the last
                // departure flag seen from the vehicle.
                dialogHelper.onExitConfirm(GtJoystickActivity.this, autoDrivingDepartureEnable);
            }
        });

        // Starts in D1, which sets the switch image and sends the gear to the vehicle; it must
        // come after joystickClient is created above.
        updateGearStatus(GearEnum.D1);

        //位置感应
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationHelper.requestAppLocation(getApplicationContext(), new LocationHelper.OnLocationCallBack() {
                @Override
                public void locationUpdated(Location location) {
                    checkLocation(location);
                }
            });
        }
    }

    private void checkLocation(Location location) {
        // A null location is ignored, so no check request is sent for it.
        if (location == null) {
            return;
        }
        double deviceLocLat = location.getLatitude();
        double deviceLocLng = location.getLongitude();
        JoystickLogger.d("GtJoystickActivity", "checkLocation: " + deviceLocLat + ", " + deviceLocLng);

        String apiName = "mtop.milavan.express.outlets.um.vehicle.rc.op.cond.check";
        // With the alternate mtop instance the API name gets a ".cn" suffix; otherwise the base
        // name is used.
        if (GtJoystick.useMilavanMtopInstance()) {
            // The Milavan mtop instance uses the same API name with ".cn" appended.
            apiName += ".cn";
        }

        Map<String, String> params = new HashMap<>();
        params.put("employeeId", GtJoystick.getCnEmployeeId());
        params.put("vehicleId", JoystickChannelManager.getInstance().getVehicleId());
        // Every non-alphanumeric character becomes '0', so "ab+c/1" is sent as "ab0c01".
        params.put("deviceId", UTDevice.getUtdid(getApplicationContext()).replaceAll("[^a-zA-Z0-9]", "0"));
        List<String> checkConditions = new ArrayList<>();
        checkConditions.add("DISTANCE");
        // fastjson serialises the list to the JSON array ["DISTANCE"], the only condition
        // requested.
        params.put("checkConditions", JSONObject.toJSONString(checkConditions));
        org.json.JSONObject paramsJson = new org.json.JSONObject();
        try {
            paramsJson.put("deviceLocLat", deviceLocLat);
            paramsJson.put("deviceLocLng", deviceLocLng);
            // The station id is sent only when it is non-empty; coordinates are always included.
            if (!TextUtils.isEmpty(GtJoystick.getCnStationId())) {
                paramsJson.put("staId", GtJoystick.getCnStationId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("params", paramsJson.toString());
        GtJoystick.mtopRequest(apiName, MethodEnum.POST, params, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                Log.d("GtJoystickActivity", "checkLocation onSuccess: " + mtopResponse);
                // Only API-level success is parsed; the result array is searched for the first
                // entry whose type is DISTANCE.
                if (mtopResponse.isApiSuccess()) {
                    org.json.JSONObject data = mtopResponse.getDataJsonObject();
                    try {
                        org.json.JSONArray array = data.getJSONArray("result");
                        org.json.JSONObject locationObject = null;
                        for (int j = 0; j < array.length(); j++) {
                            org.json.JSONObject jsonText = array.getJSONObject(j);
                            if (TextUtils.equals(jsonText.getString("type"), "DISTANCE")) {
                                locationObject = jsonText;
                                break;
                            }
                        }
                        if (locationObject != null) {
                            String status = locationObject.getString("status");
                            // Any status other than "ERROR" counts as a pass, so "OK" gives true
                            // and "ERROR" gives false; a missing status throws JSONException,
                            // which is caught, and the client is not told anything.
                            joystickClient.onGpsLocation(!TextUtils.equals(status, "ERROR"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Error callbacks only log, so the client receives no location verdict for this
                // update.
                Log.e("GtJoystickActivity", "checkLocation onError: " + mtopResponse);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                Log.e("GtJoystickActivity", "checkLocation onSystemError: " + mtopResponse);
            }
        });
    }

    /**
     * Only D1 and D2 change the switch image and the forward gear; the images differ when the
     * guardian feature is enabled.
     */
    private void updateGearStatus(GearEnum targetGear) {
        if (targetGear == GearEnum.D1) {
            gearSwitch.setContentDescription(GearEnum.D1.name());
            gearSwitch.setBackgroundResource(JoystickSettings.isGuardianFeatureEnable() ? R.mipmap.img_gear_1 : R.mipmap.img_gear_one);
            gearBox.changeForwardGear(GearEnum.D1);
        } else if (targetGear == GearEnum.D2) {
            gearSwitch.setContentDescription(GearEnum.D2.name());
            gearSwitch.setBackgroundResource(JoystickSettings.isGuardianFeatureEnable() ? R.mipmap.img_gear_2 : R.mipmap.img_gear_two);
            gearBox.changeForwardGear(GearEnum.D2);
        }
        // Sends the gear box's current gear, which is reverse if reverse is engaged, so the
        // vehicle always gets the actual gear.
        joystickClient.switchGear(gearBox.getCurrentGear().name());
    }

    private void refreshStatus() {
        String channelType = joystickClient.getChannelType();
        String encryptionState = joystickClient.isEncryptionEnabled() ? "Y" : "N";
        // Shows the channel type, Y or N for encryption, the first stat value and half the third;
        // stat {35, 0, 90} on channel X displays "X_Y_35/45" when encryption is on.
        long[] stat = LatencyCalc.getTimedStat();
        statusTextView.setText(channelType + "_" + encryptionState + "_" + stat[0] + "/" + (stat[2] / 2));
    }

    private void onCarCommandData(Gt.ProxyMessage message) {
        try {
            String str = message.getBody().toStringUtf8();
            if (!TextUtils.isEmpty(str)) {
                org.json.JSONObject jsonObject = new org.json.JSONObject(str);
                // A message with a nonce carries its payload in data, decrypted with that nonce;
                // messages without a nonce are read as plain JSON.
                if (jsonObject.has("nonce")) {
                    // 车端已支持加密
                    String nonce = jsonObject.getString("nonce");
                    String dataToDecrypt = jsonObject.getString("data");
                    // A non-empty nonce marks the vehicle as supporting encryption even before any
                    // register_ack arrives.
                    if (!TextUtils.isEmpty(nonce)) {
                        joystickClient.setCarSupportEncryption(true);
                    }
                    String decryptedJsonText = SecureSuit.decryptFromBase64(dataToDecrypt, nonce);
                    org.json.JSONObject data = new org.json.JSONObject(decryptedJsonText);
                    consumeCommandData(data);
                } else {
                    consumeCommandData(jsonObject);
                }
            }
        } catch (Exception e) {
            // Any parse or decrypt failure drops only this message and logs it; the connection is
            // left as it is.
            Log.e("GtJoystickActivity", "consume ProxyMessage error: " + e);
            JoystickLogger.log(LogCategoryEnum.JOYSTICK_OPERATE, "consume_message_error", e.toString());
        }
    }

    private void consumeCommandData(org.json.JSONObject data) {
        String cmd = data.optString("cmd");
        // A register_ack only sets the encryption flag from its encryption field and skips all
        // status handling below.
        if ("register_ack".equals(cmd)) {
            joystickClient.setCarSupportEncryption(data.optBoolean("encryption"));
            return;
        }

        // A missing driving_mode is passed as -1, so the mode enum decides how an absent value is
        // treated.
        DrivingModeEnum modeEnum = DrivingModeEnum.from(data.optInt("driving_mode", -1));
        Log.i("GtJoystickActivity", "drivingMode: " + modeEnum.getDesc());
        // Modes that forbid further operation are handled on the UI thread; the rest of the
        // message is still processed.
        if (!modeEnum.canContinueOperate()) {
            runOnUiThread(() -> {
                onBadDrivingMode(modeEnum);
            });
        }

        // Missing or malformed arrays come back empty rather than null, so the logging helper and
        // warning code always get arrays.
        JSONArray obstacleInfo = safeGetArray(data, "obstacle_info");
        JSONArray guardianInfo = safeGetArray(data, "guardian_info");
        GuardianLogsHelper.onDataChanged(obstacleInfo, guardianInfo);
        runOnUiThread(() -> {
            handleObstacleAndGuardianInfo(obstacleInfo, guardianInfo);
        });

        // A missing guardian_status reads as 0; the joystick view is told on every message whether
        // it equals TRIGGERED.
        int guardianStatus = data.optInt("guardian_status", 0);
        Log.i("GtJoystickActivity", "guardianStatus: " + guardianStatus);
        joystickView.setGuardianStatus(guardianStatus == GuardianStatusEnum.TRIGGERED.getStatus());
        if (GuardianStatusEnum.TRIGGERED.getStatus() == guardianStatus) {
            runOnUiThread(() -> {
                onGuardianTriggered();
            });
            // When the guardian triggers, the obstacle and guardian arrays of the same message are
            // logged with the event.
            Map<String, Object> params = new HashMap<>();
            params.put("obstacle_info", obstacleInfo);
            params.put("guardian_info", guardianInfo);
            JoystickLogger.log(LogCategoryEnum.JOYSTICK_OPERATE, "guardian_triggered_info", params);
        } else if (GuardianStatusEnum.LOST.getStatus() == guardianStatus) {
            runOnUiThread(() -> {
                onGuardianLost();
            });
        }
        // A remove_ack value is passed on to resume the guardian whenever the key is present, even
        // if empty.
        if (data.has("remove_ack")) {
            String ack = data.optString("remove_ack");
            joystickClient.resumeGuardian(ack);
        }

        // Only pc_status 2 shows the manual intercept dialog; other values and a missing key are
        // ignored.
        if (data.has("pc_status") && data.optInt("pc_status", 0) == 2) {
            dialogHelper.onManualIntercept(this);
        }

        // Only auto-drive launches update the departure prompt, once per message; a missing
        // enable_departure counts as false.
        if (GtJoystick.getLaunchParams().getIntent() == RemoteControlIntentEnum.TO_AUTO_DRIVE) {
            boolean enable_departure = data.optBoolean("enable_departure", false);
            if (enable_departure) {
                statusErrorPromptView.updatePrompt(PromptEventEnum.DEPARTURE_ENABLE);
            } else {
                statusErrorPromptView.updatePrompt(PromptEventEnum.DEPARTURE_DISABLE);
            }
            autoDrivingDepartureEnable = enable_departure;
        }
    }

    /**
     * Returns the named array or an empty one on a missing key, wrong type or any other exception,
     * so it never returns null.
     */
    private JSONArray safeGetArray(org.json.JSONObject data, String key) {
        try {
            return data.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return new JSONArray();
    }

    private void onBadDrivingMode(DrivingModeEnum modeEnum) {
        JoystickLogger.log(LogCategoryEnum.JOYSTICK_OPERATE, "bad_driving_mode", modeEnum.getDesc());
        Log.i("GtJoystickActivity", "handle bad driving mode: " + modeEnum);
        // A visible overlay means an error is already shown, so repeated bad-mode messages do not
        // abort or release again.
        if (errorView.getVisibility() == View.VISIBLE) { // already handled
            return;
        }
        Log.i("GtJoystickActivity", "handle bad driving mode: abort operate");
        joystickView.abort();
        // The channel is released rather than retried; the only way forward is the button that
        // finishes the activity.
        joystickClient.release();
        ErrorViewBuilder builder = newErrorViewBuilder()
                .setTitle("当前车辆处于" + modeEnum.getDesc() + ", 无法遥控")
                .setSubTitle("请退出该模式后重新连接或联系技术支持处理")
                .setCauseCode(modeEnum.name())
                .setShowActionButton(true)
                .setActionButtonText("退出遥控")
                .setActionButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        builder.show();
    }

    private void onGuardianTriggered() {
        // Driving is always aborted on trigger; the dialog is shown only when launch params allow
        // it.
        joystickView.abort();
        JoystickLogger.log(LogCategoryEnum.JOYSTICK_OPERATE, "guardian_triggered");
        if (!GtJoystick.getLaunchParams().isShowDialogOnGuardianTriggered()) {
            JoystickLogger.w("GtJoystickActivity", "guardian dialog disabled");
            return;
        }

        dialogHelper.onGuardianTriggered(this);
    }

    private void onGuardianLost() {
        // A guardian loss while not driving is ignored; while driving, the prompt is always
        // updated, but driving is aborted and logged only if the dialog was actually shown.
        if (!joystickView.isOnOperate()) {
            JoystickLogger.w("GtJoystickActivity", "ignore handle guardian lost when not operate");
            return;
        }
        statusErrorPromptView.updatePrompt(PromptEventEnum.GUARDIAN_LOST);
        boolean showDialogSuccess = dialogHelper.onGuardianLost(this);
        if (showDialogSuccess) {
            joystickView.abort();
            JoystickLogger.log(LogCategoryEnum.JOYSTICK_OPERATE, "guardian_lost");
        }
    }

    private void handleObstacleAndGuardianInfo(JSONArray obstacleInfo, JSONArray guardianInfo) {
        Map<Integer, CrashWarningEntity> warningInfoMap = new HashMap<>();
        if ((obstacleInfo != null) && obstacleInfo.length() > 0) {
            for (int i = 0; i < obstacleInfo.length(); i++) {
                // Each entry is an array of signal id and distance; a missing distance defaults to
                // 300 and is kept only if below the second risk warning distance.
                JSONArray info = obstacleInfo.optJSONArray(i);
                int signalId = info.optInt(0, 0);
                int distance = info.optInt(1, 300);
                if (distance < GtJoystick.getLaunchParams().getRiskWarningDistance()[1]) {
                    CrashWarningEntity warningEntity = new CrashWarningEntity(signalId, CrashWarningEnum.OBSTACLE, distance);
                    warningInfoMap.put(signalId, warningEntity);
                }
            }
        }
        // Guardian entries are read second and stored by the same signal id, so they replace
        // obstacle entries: obstacle [5,80] and guardian [5,60] with a limit of 100 leave one
        // GUARDIAN warning at 60.
        if ((guardianInfo != null) && guardianInfo.length() > 0) {
            for (int i = 0; i < guardianInfo.length(); i++) {
                JSONArray info = guardianInfo.optJSONArray(i);
                int signalId = info.optInt(0, 0);
                int distance = info.optInt(1, 300);
                if (distance < GtJoystick.getLaunchParams().getRiskWarningDistance()[1]) {
                    CrashWarningEntity warningEntity = new CrashWarningEntity(signalId, CrashWarningEnum.GUARDIAN, distance);
                    warningInfoMap.put(signalId, warningEntity);
                }
            }
        }
        // The warnings are passed even when none pass the limit, so the view receives every
        // update.
        onCrashWarning(warningInfoMap.values());
    }

    private void onCrashWarning(Collection<CrashWarningEntity> obstacleData) {
        joystickView.showCrashWarning(obstacleData);
    }

    private void onVehicleWifiLost(String errorMessage) {
        if (isDestroyed()) {
            JoystickLogger.e("GtJoystickActivity", "activity has been destroyed");
            return;
        }

        // Vehicle Wi-Fi loss stops driving, zeroes the control vector and releases the channel
        // without scheduling a reconnect.
        joystickView.abort();
        joystickClient.resetControlVector();
        joystickClient.release();

        newErrorViewBuilder()
                .setTitle("与车辆连接中断")
                .setSubTitle("请确认您在车旁边距离10米范围内")
                .setCauseCode(errorMessage)
                .setShowActionButton(true)
                .setActionButtonText("退出遥控")
                .setActionButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show();

        JoystickLogger.e("GtJoystickActivity", "abort reconnect by cause: " + errorMessage);
    }

    private void onDisconnected(String errorMessage) {
        if (isDestroyed()) {
            JoystickLogger.e("GtJoystickActivity", "activity has been destroyed");
            return;
        }

        // Driving is aborted and the control vector reset before any retry decision.
        joystickView.abort();
        joystickClient.resetControlVector();

        // With Wi-Fi present, the first three breaks each schedule a reconnect: counts 0, 1 and 2
        // become 1, 2 and 3, so a fourth break without an intervening connection shows the manual
        // retry screen.
        if (joystickClient.isWifiExist() && retryCounter.get() < 3) {
            JoystickLogger.e("GtJoystickActivity", "reconnect after 3s times: " + retryCounter.get());
            retryCounter.incrementAndGet();

            newErrorViewBuilder()
                    .setTitle("重新连接中, 请稍候…")
                    .setSubTitle("请距离车辆十米内, 以保证信号状态")
                    .setCauseCode(errorMessage)
                    .setShowActionButton(false)
                    .show();

            // The reconnect runs 3 seconds later on the main Handler; onConnected or onDestroy
            // remove it if it is still pending.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    joystickClient.reconnect();
                }
            }, 3000);
        } else {
            newErrorViewBuilder()
                    .setTitle("与车辆连接中断")
                    .setSubTitle("请距离车辆十米内, 以保证信号状态")
                    .setCauseCode(errorMessage)
                    .setShowActionButton(true)
                    .setActionButtonText("重试连接")
                    .setActionButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Setting the counter to 2 lets the next onDisconnected make exactly
                            // one more automatic attempt (2 becomes 3) if Wi-Fi exists; the button
                            // is hidden to prevent double taps.
                            retryCounter.set(2);
                            errorActionButton.setVisibility(View.INVISIBLE);
                            onDisconnected("");
                        }
                    })
                    .show();

            JoystickLogger.w("GtJoystickActivity", "abort reconnect");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates, the channel, pending Handler work and the timer are all stopped before
        // the exit statistics are logged.
        mLocationHelper.release();
        joystickClient.release();
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("enter_time", enterTime);
        params.put("exit_time", GtJoystick.timestamp());
        // The stay time calls timestamp again, so it can differ slightly from exit_time minus
        // enter_time.
        params.put("stay_time", GtJoystick.timestamp() - enterTime);
        params.put("has_operate", operated);
        params.put("rtt_max", LatencyCalc.getMax());
        params.put("rtt_min", LatencyCalc.getMin());
        params.put("rtt_avg", LatencyCalc.getAvg());
        params.put("msg_cnt", LatencyCalc.getCount());
        // The departure flag is logged only for auto-drive launches, matching when it is updated.
        if (GtJoystick.getLaunchParams().getIntent() == RemoteControlIntentEnum.TO_AUTO_DRIVE) {
            params.put("autoDrivingDepartureEnable", autoDrivingDepartureEnable);
        }
        JoystickLogger.log(LogCategoryEnum.JOYSTICK_OPERATE, "exit_joystick", params);
        // 推送小程序 vehicleId
        WVStandardEventCenter.postNotificationToJS("vehicle-control-end", JoystickChannelManager.getInstance().getVehicleId());
    }

    private void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    private ErrorViewBuilder newErrorViewBuilder() {
        // Each error case builds a fresh builder, so no settings carry over from an earlier error.
        return new ErrorViewBuilder();
    }

    /**
     * Fills and shows the single shared error overlay; fields start empty or false, so anything
     * not set is left blank and the button hidden.
     */
    private class ErrorViewBuilder {
        private String title = "";
        private String subTitle = "";
        private String causeCode = "";
        private boolean showActionButton = false;
        private String actionButtonText = "";
        private View.OnClickListener actionButtonListener;

        public ErrorViewBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ErrorViewBuilder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public ErrorViewBuilder setCauseCode(String causeCode) {
            this.causeCode = causeCode;
            return this;
        }

        public ErrorViewBuilder setShowActionButton(boolean show) {
            this.showActionButton = show;
            return this;
        }

        public ErrorViewBuilder setActionButtonText(String text) {
            this.actionButtonText = text;
            return this;
        }

        public ErrorViewBuilder setActionButtonListener(View.OnClickListener listener) {
            this.actionButtonListener = listener;
            return this;
        }

        /**
         * Text, cause and listener are cleared before each show so stale content from an earlier
         * error cannot remain; the button label is not cleared.
         */
        private void resetViewState() {
            errorTitle.setText("");
            errorSubTitle.setText("");
            errorCauseCode.setText("");
            errorActionButton.setVisibility(View.INVISIBLE);
            errorActionButton.setOnClickListener(null);
        }

        public void show() {
            resetViewState();

            // Empty strings leave the fields cleared by resetViewState.
            if (!TextUtils.isEmpty(title)) {
                errorTitle.setText(title);
            }

            if (!TextUtils.isEmpty(subTitle)) {
                errorSubTitle.setText(subTitle);
            }

            if (!TextUtils.isEmpty(causeCode)) {
                // The cause code is shown upper-cased, so " Wi-Fi LOST" appears as " WI-FI LOST".
                errorCauseCode.setText("" + causeCode.toUpperCase());
            }

            errorActionButton.setVisibility(showActionButton ? View.VISIBLE : View.INVISIBLE);

            // An empty button text keeps the label from an earlier show, since the reset does not
            // clear it.
            if (!TextUtils.isEmpty(actionButtonText)) {
                errorActionButton.setText(actionButtonText);
            }

            if (actionButtonListener != null) {
                errorActionButton.setOnClickListener(actionButtonListener);
            }

            // The overlay is shown last, after all its fields are filled.
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
