// Stand-in for the cabinet IoT SDK's device manager (the SDK group is left out: it needs the
// device daemon, MQTT push and the device server). Registration here is local: the first
// registration of a product gives this install a device id (product code + a random suffix) and
// a secret, kept in preferences, and answers them to the callback; an empty product code fails.
package com.milavan.cabinet.iot;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.milavan.cabinet.iot.common.executor.ExecutorServiceImpl;
import com.milavan.cabinet.iot.model.BusinessDeviceInfo;
import com.milavan.cabinet.iot.model.DeviceInfo;

import java.util.UUID;

public class IOTDeviceManager {
    private static final String PREFS = "iot_device_manager";
    private static final IOTDeviceManager INSTANCE = new IOTDeviceManager();

    private final ExecutorServiceImpl executor = new ExecutorServiceImpl();
    private Context context;
    private String stationSecret;

    public interface RegisterCallback {
        void onSuccess(DeviceInfo deviceInfo);

        void onError(String code, String message);
    }

    public static IOTDeviceManager getInstance() {
        return INSTANCE;
    }

    public ExecutorServiceImpl getExecutor() {
        return executor;
    }

    public void init(Application app, String secret) {
        init(app, null, secret);
    }

    public void init(Application app, Object daemonConfig, String secret) {
        this.context = app.getApplicationContext();
        this.stationSecret = secret;
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Empty until a device is registered. */
    public String getDeviceID() {
        SharedPreferences p = prefs();
        return p == null ? "" : p.getString("deviceId", "");
    }

    public String getDeviceSecret() {
        SharedPreferences p = prefs();
        return p == null ? "" : p.getString("deviceSecret", "");
    }

    public void registerDevice(final Context ctx, final String productCode, final BusinessDeviceInfo info,
                               final RegisterCallback callback) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
        executor.postTask(() -> {
            if (TextUtils.isEmpty(productCode)) {
                if (callback != null) {
                    callback.onError("PRODUCT_CODE_EMPTY", "productCode is empty");
                }
                return;
            }
            SharedPreferences p = prefs();
            String deviceId = p.getString("deviceId", "");
            if (TextUtils.isEmpty(deviceId) || !deviceId.contains(productCode)) {
                deviceId = "XN" + productCode + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                p.edit().putString("deviceId", deviceId)
                        .putString("deviceSecret", UUID.randomUUID().toString().replace("-", ""))
                        .apply();
            }
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setDeviceId(deviceId);
            deviceInfo.setProductCode(productCode);
            if (info != null) {
                deviceInfo.setEntityId(info.getEntityId());
                deviceInfo.setEntityType(info.getEntityType());
                deviceInfo.setDeviceType(info.getDeviceType());
                deviceInfo.setCategory(info.getCategory());
                deviceInfo.setAlias(info.getAlias());
                deviceInfo.setName(info.getName());
            }
            if (callback != null) {
                callback.onSuccess(deviceInfo);
            }
        });
    }
}
