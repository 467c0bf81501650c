/*
 * Registers this device with IOTDeviceManager, then reports the station's location and hardware
 * details to WengerInit. registerDeviceManager builds a BusinessDeviceInfo from the channel, the
 * user's union code and Build fields, and registers it with a callback that logs and notifies an
 * optional listener. At the same time it posts updateDeviceInfo to the IOT executor without
 * waiting for the registration. updateDeviceInfo asks the user service for the station detail
 * JSON, and the reply goes through handleStationDetail to syncDeviceInfo, which parses the region
 * ids and sends them along with the device id.
 */
package com.jaldedor.android.iot.xone;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.cabinet.iot.IOTDeviceManager;
import com.milavan.cabinet.iot.model.BusinessDeviceInfo;
import com.milavan.cabinet.iot.model.DeviceInfo;
import com.milavan.wenger_init.WengerInit;
import com.milavan.wenger_init.manager.OnUpdateInfoListener;
import com.milavan.wireless.cndevice.content.DeviceCategoryEnum;
import com.milavan.wireless.cndevice.content.DeviceTypeEnum;
import com.milavan.wireless.cndevice.content.DmcEntityTypeEnum;
import com.jaldedor.android.common.listener.RequestStationDetailCallback;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XnDeviceManagerUtil {
    /**
     * A non-null patch object makes each method forward to ipc$dispatch and skip its body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "XnDeviceManagerUtil";

    public interface OnRegisterSuccessListener {
        void onRegisterSuccess();
    }

    public static String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("aff6e538", new Object[0]);
        }
        return TAG;
    }

    public static void handleStationDetail(Context context,String stationDetailStr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("61b6362a", new Object[]{context, stationDetailStr});
            return;
        }
        syncDeviceInfo(context,stationDetailStr);
    }

    public static void registerDeviceManager(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4439570d", new Object[]{context});
            return;
        }
        // Form with no listener; a successful registration is then only logged.
        registerDeviceManager(context, null);
    }

    public static void registerDeviceManager(Context context, OnRegisterSuccessListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39cde399", new Object[]{context, listener});
            return;
        }

        BusinessDeviceInfo businessDeviceInfo = new BusinessDeviceInfo();
        // The category comes from the channel id, and the entity is the user's union code typed as
        // a station IoT entity. The name falls back to StationDevice when Build.PRODUCT is empty.
        businessDeviceInfo.setCategory(DeviceCategoryEnum.getCategory(XoneAppUtils.getChannelId(context)));
        businessDeviceInfo.setDeviceType(DeviceTypeEnum.MAIN_DEVICE.getDeviceType());
        businessDeviceInfo.setEntityId(XNUser.getInstance().getUnionCode());
        businessDeviceInfo.setEntityType(DmcEntityTypeEnum.STATION_IoT.getEntityType());
        businessDeviceInfo.setAlias(Build.DEVICE);
        businessDeviceInfo.setName(TextUtils.isEmpty(Build.PRODUCT)?"StationDevice":Build.PRODUCT);

        IOTDeviceManager.getInstance().registerDevice(context, WengerStationUtils.PRODUCTCODE,  businessDeviceInfo, new IOTDeviceManager.RegisterCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(DeviceInfo registeredDevice) {
                IpChange $ipChange1 = $ipChange;
                if (($ipChange1 instanceof IpChange)) {
                    $ipChange1.ipc$dispatch("216dd74f", new Object[]{this, registeredDevice});
                    return;
                }

                // A null device is logged as an empty string. Exceptions thrown by the listener
                // are caught and logged, so they do not escape into IOTDeviceManager's callback.
                String deviceInfoStr = registeredDevice == null ? "" : registeredDevice.toString();
                XNLog.e(getTag(), "registerDevice success" + deviceInfoStr);
                if (listener != null) {
                    try {
                        listener.onRegisterSuccess();
                    } catch (Exception e) {
                        XNLog.e(getTag(), "OnRegisterSuccessListener error: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String s, String s1) {
                IpChange $ipChange1 = $ipChange;
                if (($ipChange1 instanceof IpChange)) {
                    $ipChange1.ipc$dispatch("97d08c84", new Object[]{this, s, s1});
                    return;
                }
                // Failure is only logged: the listener is not called and nothing is retried here.
                XNLog.e(getTag(), "registerDevice fail s:" + s + " ,s1=" + s1);
            }
        });

        //在IOT线程池中执行
        IOTDeviceManager.getInstance().getExecutor().postTask(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange $ipChange1 = $ipChange;
                if (($ipChange1 instanceof IpChange)) {
                    $ipChange1.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                // Posted right after registerDevice returns, not from onSuccess, so it may run
                // before registration finishes. syncDeviceInfo checks the device id length before
                // using it.
                updateDeviceInfo(context);
            }
        });
    }

    public static void updateDeviceInfo(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("333f2274", new Object[]{context});
            return;
        }

        // Without a union code or a user service there is nothing to report, so the method returns
        // without doing anything.
        if (TextUtils.isEmpty(XNUser.getInstance().getUnionCode())) {
            return;
        }
        XNLog.e(TAG, "updateDeviceInfo");
        IUserService userService = ServiceFactory.getService(IUserService.class);
        if (userService == null) {
            return;
        }
        userService.getStationDetail(new RequestStationDetailCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onStationDetail(String s) {
                IpChange $ipChange1 = $ipChange;
                if (($ipChange1 instanceof IpChange)) {
                    $ipChange1.ipc$dispatch("f3a64c32", new Object[]{this, s});
                    return;
                }

                // The detail string arrives asynchronously and goes through handleStationDetail,
                // which only delegates to syncDeviceInfo.
                handleStationDetail(context, s);
            }
        });
    }

    private static void syncDeviceInfo(Context context,String s) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b80d809", new Object[]{context, s});
            return;
        }

        // A null or empty detail is ignored. Malformed JSON, or an id that is not a number, throws
        // into the catch below and stops the whole update.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            String manufacturer =  Build.BRAND;

            Map<String, Object> basicInfoMap = new HashMap<>();
            basicInfoMap.put("supplier", manufacturer);
            basicInfoMap.put("innerDigitalSpaceCode", XNUser.getInstance().getUnionCode());
            basicInfoMap.put("innerOutDeviceId", IOTDeviceManager.getInstance().getDeviceID());
            basicInfoMap.put("innerHardwareVersion", Build.MODEL);

            Map<String, Object> infoMap = new HashMap<>();
            // optString gives an empty string for a missing key, so absent ids are left out.
            // Example: provinceId "11" and countyId "1101" give infoMap {provinceId=11,
            // districtId=1101}, because countyId is sent under the key districtId.
            if(!TextUtils.isEmpty(jsonObject.optString("provinceId"))) {
                infoMap.put("provinceId", Long.parseLong(jsonObject.optString("provinceId")));
            }
            if(!TextUtils.isEmpty(jsonObject.optString("cityId"))) {
                infoMap.put("cityId", Long.parseLong(jsonObject.optString("cityId")));
            }
            if(!TextUtils.isEmpty(jsonObject.optString("townId"))) {
                infoMap.put("townId", Long.parseLong(jsonObject.optString("townId")));
            }
            if(!TextUtils.isEmpty(jsonObject.optString("countyId"))) {
                infoMap.put("districtId", Long.parseLong(jsonObject.optString("countyId")));
            }
            String deviceId = IOTDeviceManager.getInstance().getDeviceID();
            // Requires more than two characters because the id that is sent drops its first two,
            // the same form WengerStationUtils.init saves. With a shorter id no update is sent.
            if (!TextUtils.isEmpty(deviceId) && deviceId.length() > 2) {
                WengerInit.updateDeviceInfo(context, WengerStationUtils.PRODUCTCODE,IOTDeviceManager.getInstance().getDeviceID().substring(2), infoMap,
                        basicInfoMap, new OnUpdateInfoListener() {
                            public static transient volatile IpChange $ipChange;

                            // Both result callbacks only forward when patched; otherwise the
                            // outcome of the update is discarded.
                            @Override
                            public void onError(String s) {
                                IpChange $ipChange1 = $ipChange;
                                if (($ipChange1 instanceof IpChange)) {
                                    $ipChange1.ipc$dispatch("ac367d3a", new Object[]{this, s});
                                }
                            }

                            @Override
                            public void onSuccess() {
                                IpChange $ipChange1 = $ipChange;
                                if (($ipChange1 instanceof IpChange)) {
                                    $ipChange1.ipc$dispatch("d0e393ab", new Object[]{this});
                                }
                            }
                        });
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
