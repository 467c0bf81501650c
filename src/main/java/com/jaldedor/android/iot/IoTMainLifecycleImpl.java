/*
 * Runs IoT setup when the main activity is created and undoes it when the activity is destroyed.
 * onCreate reads the remote config, schedules a background NVR probe, configures the default
 * object-storage client, and then decides whether the device counts as a station PDA. A station
 * PDA posts its device details on an I/O thread, registering the device and posting again when a
 * specific error code comes back. It also installs a minute-tick receiver that queries station
 * info again at 9 and at 21 o'clock. Station info is also queried at start and on each app event
 * from the biz service. onDestroy removes the observer and the receiver that setup added.
 */
package com.jaldedor.android.iot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.device.PdaDevice;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.common.model.IoTPostDeviceModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.service.IBizAppService;
import com.jaldedor.android.common.service.IIoTService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.SecretGuardUtils;
import com.jaldedor.android.iot.data.IoTData;
import com.jaldedor.android.iot.data.model.StationInfoModel;
import com.jaldedor.android.iot.util.IoTUtils;
import com.jaldedor.android.iot.util.NvrDetectPrefUtils;
import com.jaldedor.android.iot.util.NvrWorker;
import com.jaldedor.android.iot.xone.WengerStationUtils;
import com.jaldedor.android.iot.xone.XoneAppUtils;
import com.jaldedor.android.iot.xone.XoneManager;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.lifecycle.AbstractMainActivityLifeCycle;
import com.jaldedor.android.router.observer.AppObserver;
import com.jaldedor.android.smart.base.MemoryUtil;
import com.jaldedor.android.smart.base.oss.OssConfig;
import com.jaldedor.android.smart.base.oss.SmartOss;
import com.jaldedor.android.smart.base.xone.XoneMonitor;

import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Registered with the router under this path, so the lifecycle is found by path rather than by a
 * class reference.
 */
@Route(path = "/iot/MainLifecycle")
public class IoTMainLifecycleImpl extends AbstractMainActivityLifeCycle {
    /**
     * Bucket for the default storage client built in onCreate.
     */
    public static final String OSS_BUCKET = "bluebay-practice-production";
    /**
     * Used only when the xn.oss.endpoint system property is not set.
     */
    public static final String OSS_ENDPOINT = "http://oss-cn-shanghai.aliyuncs.com";
    /**
     * The receiver is created on first registration; onDestroy nulls it only after a successful
     * unregister.
     */
    private BroadcastReceiver timeTickReceiver;
    /**
     * Checked by registerTimeTickReceiver so repeated calls add only one receiver, and by
     * onDestroy so it never unregisters a receiver that was not registered.
     */
    private boolean receiverRegistered;
    /**
     * Holds false for a serial number once registration was refused with XNI-5085, and a later
     * successful registration removes the entry. The map is created on the first refusal, so it
     * stays null until then.
     */
    private Map<String,Boolean> deviceAvailability;//key:snCode
    /**
     * Kept so onDestroy can unregister the same observer instance that setupPdaMode registered.
     */
    private AppObserver appObserver;

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化orange配置
        IoTOrangeHelper.readConfig();

        /*NVR探测*/
        Schedulers.from(AppExecutors.get().backgroundExecutor()).scheduleDirect(() ->
                runNvrDetect());

        String ossAccessId = SecretGuardUtils.getOssAccessId();
        String ossAccessSecret = SecretGuardUtils.getOssAccessSecret();
        // The endpoint comes from the xn.oss.endpoint system property when it is set, otherwise
        // from OSS_ENDPOINT; the credentials come from the secret guard helper.
        OssConfig config = new OssConfig(ContextUtil.getContext(), ossAccessId, ossAccessSecret, System.getProperty("xn.oss.endpoint", OSS_ENDPOINT), OSS_BUCKET);
        SmartOss.getIns().initDefault(config);

        setupPdaMode();
    }

    /**
     * A device counts as a station PDA if its model is a known external PDA, if the stored
     * preference says station PDA is supported, or if the remote config lists the model as an
     * expanded PDA model. Only station PDAs post device info and get the tick receiver.
     */
    private void setupPdaMode() {
        boolean isSupportStationPDA = BizPrefUtils.isSupportStationPDA();
        boolean isStationPDA = PdaDevice.isExternalPdaDevice(Build.MODEL)
                || isSupportStationPDA
                || IoTOrangeHelper.isExpandPdaModel(Build.MODEL);
        if (isStationPDA) {
            Schedulers.io().scheduleDirect(() ->
                postDeviceInfo());
            registerTimeTickReceiver();
        }

        // Runs on every start, PDA or not. The flag only decides whether the result is also
        // reported to the monitor.
        queryStationInfo(isStationPDA);
        // The station is often chosen or switched after this start: the home's station event
        // (onAppEvent) queries its region again.
        IBizAppService bizAppService = ServiceFactory.getService(IBizAppService.class);
        // Without the biz service no observer is registered and appObserver stays null, which
        // onDestroy checks.
        if (bizAppService != null) {
            appObserver = new AppObserver() {
                @Override
                public void onAppEvent(String unionCode, String nodeName) {
                    // Reuses the flag computed at start; the tick receiver, by contrast, computes
                    // it again each time.
                    queryStationInfo(isStationPDA);
                }
            };
            bizAppService.registerObserver(appObserver);
        }

        // The Xone SDK starts whenever the preference flag is unset, so a device that is a station
        // PDA only through that flag does not start it.
        if (!isSupportStationPDA) {
            initXoneSdk();
        }
    }

    private void initXoneSdk() {
        // The listener is set before init2, so initWengerStation is hooked up before
        // initialization can complete. The registration callbacks below are empty, so the result
        // of registration is not acted on here.
        XoneManager.getXInstance().setOnInitializedListener(
            () -> initWengerStation()
        );
        XoneManager.getXInstance().init2(activity.getApplication(), XoneAppUtils.getTTID(activity.getApplication()));
        XoneManager.getXInstance().registerDevice(activity.getApplication(), new IIoTService.IoTDeviceRegisterCallback() {
            @Override
            public void onRegisterSuccess(String ak, String as) {
            }

            @Override
            public void onRegisterFailed() {
            }
        });
    }

    private void initWengerStation() {
        try {
            // Exceptions from station setup are printed and swallowed, so they do not propagate
            // out of the SDK's initialized callback.
            WengerStationUtils.init(activity, activity.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册每分钟通知广播
     */
    private void registerTimeTickReceiver() {
        if(!receiverRegistered){  // 没注册才进行注册 避免重复注册
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            timeTickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Called on each minute tick. Only the tick where the minute is 0 is logged,
                    // and only at hours 9 and 21 is a query scheduled.
                    Calendar cal = Calendar.getInstance();
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    int minute = cal.get(Calendar.MINUTE);
                    if(minute == 0){
                        LogUtils.i("TimeReceiver", "现在是北京时间" + hour + "点整");
                        if(hour == 9 || hour == 21) {
                            //每天9点和21点，在30分钟内的随机延时后查询并上报站点信息
                            LogUtils.i("TimeReceiver", "Start Executing Post Device Info in random time second later.");
                            // Gives a delay of 0 to 1799 seconds. For example, 900 runs the query
                            // 15 minutes after 9:00, which spreads the queries over the half hour.
                            int time = new Random().nextInt(1800);
                            Schedulers.from(AppExecutors.get().backgroundExecutor())
                                    .scheduleDirect(() -> {
                                        // Computed at run time, so any change to the preference or
                                        // the remote config since start is picked up.
                                        boolean isSupportStationPDA = BizPrefUtils.isSupportStationPDA();
                                        boolean isStationPDA = PdaDevice.isExternalPdaDevice(Build.MODEL)
                                                || isSupportStationPDA
                                                || IoTOrangeHelper.isExpandPdaModel(Build.MODEL);
                                        queryStationInfo(isStationPDA);
                                    }, time, TimeUnit.SECONDS);
                        }
                    }
                }
            };
            // Registered on the activity, so onDestroy unregisters it from the same activity.
            getActivity().registerReceiver(timeTickReceiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * 上报PDA信息
     */
    private void postDeviceInfo() {
        IIoTService service = ServiceFactory.getService(IIoTService.class);
        // Returns quietly when the IoT service is unavailable, so nothing is posted.
        if (service == null) {
            return;
        }
        Context applicationContext = ContextUtil.getContext();
        String utdToken = UTDevice.getUtdid(applicationContext);
        String sn = DeviceUtils.getDeviceSNCode();
        // When the serial number is empty, the UT device id is used instead, so snCode and utdid
        // then carry the same value.
        if (TextUtils.isEmpty(sn)) {
            sn = utdToken;
        }


        // An effectively final copy is needed for the anonymous observer, which passes it on to
        // registerDevice.
        String finalSn = sn;
        IoTPostDeviceModel postModel = new IoTPostDeviceModel.Builder()
                .setUnionCode(XNUser.getInstance().getUnionCode())
                .setType("PDA")
                .setMac(DeviceUtils.getLocalMacAddress(applicationContext))
                .setSnCode(finalSn)
                .setUtdid(utdToken)
                .setFirmwareVersion("")
                .setAppVersion(XNLogin.Config.appVersion)
                .setSystemVersion(Build.VERSION.RELEASE)
                .setMemory(MemoryUtil.getFormatStorageInfo(applicationContext))
                .setRam(MemoryUtil.getRAMInfo(applicationContext))
                .build();

        // A success only logs. Error code XNI-8118 triggers registration, which posts the same
        // postModel again if it succeeds. Any other outcome, including a null response or a
        // transport error, only logs a failure.
        service.postDeviceBasicInfo(postModel)
                .subscribe(new NetworkObserver<BaseResponse<Object>>() {
                    @Override
                    public void handleNext(BaseResponse<Object> response) {
                        if (response != null && response.isSuccess()) {
                            LogUtils.i("Post Device Info success.");
                        } else if (response != null && TextUtils.equals(response.errorCode, "XNI-8118")) {
                            registerDevice("PDA", finalSn, Build.BRAND, Build.MODEL, postModel);
                        } else {
                            LogUtils.e("Post Device Info fail.");
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        LogUtils.e("Post Device Info fail.");
                    }
                });
    }

    private void registerDevice(String type, String snCode, String brand, String model, IoTPostDeviceModel postModel) {
        IIoTService service = ServiceFactory.getService(IIoTService.class);
        if (service == null) {
            return;
        }
        // Transport errors and null responses are ignored.
        service.registerDevice(type, snCode, brand, model).subscribe(new NetworkObserver<BaseResponse<IoTDeviceModel>>() {
            @Override
            public void handleError(Throwable e) {

            }

            @Override
            public void handleNext(BaseResponse<IoTDeviceModel> response) {
                if (response == null) return;
                if (response.isSuccess()) {
                    // On success, any refusal recorded earlier for this serial is cleared, and
                    // then the details are posted again; the result of that repost is ignored.
                    if(deviceAvailability != null) {
                        deviceAvailability.remove(snCode);
                    }
                    //重新上报PDA基础信息
                    service.postDeviceBasicInfo(postModel).subscribe(new NetworkObserver<BaseResponse<Object>>() {
                        @Override
                        public void handleNext(BaseResponse<Object> response) {
                        }

                        @Override
                        public void handleError(Throwable e) {
                        }
                    });
                } else {
                    //返回异常信息提示
                    String errorCode = response.getErrorCode();
                    String errorMsg = response.getErrorMsg();

                    //【终端注册】申请注册操作，当前设备不在允许的范围内，拒绝注册
                    if(TextUtils.equals("XNI-5085", errorCode)) {
                        LogUtils.e("Current Device OUT_OF_AVAILABLE_AREA.");
                        if(deviceAvailability == null) {
                            deviceAvailability = new HashMap<>();
                        }
                        deviceAvailability.put(snCode, false);
                        // Shows the server's message, or a built-in default text when the message
                        // is empty.
                        XNToast.show(TextUtils.isEmpty(errorMsg) ? "超出可用区域，请联系蓝湾小二处理" : errorMsg);
                    }
                }
            }
        });
    }

    /**
     * NVR探测
     */
    private void runNvrDetect() {
        // Probes only when the remote switch allows it and today's count is below the limit. The
        // count is incremented before the probe starts, so a probe that throws still uses up one
        // of today's attempts.
        if (OrangeConfigHelper.isDetectNvrEnable()
                && !NvrDetectPrefUtils.isReachMaxCountToday()) {
            try {
                NvrDetectPrefUtils.addDetectNumToday();
                //NVR探测
                NvrWorker.startDetect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void queryStationInfo(boolean isStationPDA) {
        String unionCode = XNUser.getInstance().getUnionCode();
        // With no union code stored there is nothing to look up, so no request is made.
        if (TextUtils.isEmpty(unionCode)) {
            return;
        }
        IoTData.getStationDetailInfo(unionCode).subscribe(new NetworkObserver<BaseResponse<StationInfoModel>>() {
            @Override
            public void handleError(Throwable e) {
            }

            @Override
            public void handleNext(BaseResponse<StationInfoModel> response) {
                // Errors, unsuccessful responses and empty data all leave the stored ids
                // unchanged.
                if (response != null && response.isSuccess()) {
                    StationInfoModel stationInfoModel = response.getData();
                    if (stationInfoModel == null) {
                        return;
                    }

                    // Province, city and county ids and the new-station flag are saved for every
                    // device. The fuller set, with country and town, goes to the monitor only for
                    // station PDAs, and the county id is sent there under the key districtId.
                    XNUser.getInstance().saveProvinceId(stationInfoModel.getProvinceId());
                    XNUser.getInstance().saveCityId(stationInfoModel.getCityId());
                    XNUser.getInstance().saveCountyId(stationInfoModel.getCountyId());
                    XNUser.getInstance().saveIsNewStation(stationInfoModel.isNewStation());

                    if (isStationPDA) {
                        Map<String, Object> properties = new HashMap<>();
                        properties.put("countryId", stationInfoModel.getCountryId());
                        properties.put("provinceId", stationInfoModel.getProvinceId());
                        properties.put("cityId", stationInfoModel.getCityId());
                        properties.put("districtId", stationInfoModel.getCountyId());
                        properties.put("townId", stationInfoModel.getTownId());
                        properties.put("digitalSpaceCode", unionCode);
                        XoneMonitor.getInstance().reportProperties(properties);
                        XoneMonitor.getInstance().reportAppVersion2("bluebay_android_app", XNLogin.Config.appVersion);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The observer and the receiver are removed before super.onDestroy.
        IBizAppService bizAppService = ServiceFactory.getService(IBizAppService.class);
        if (appObserver != null && bizAppService != null) {
            bizAppService.unregisterObserver(appObserver);
        }
        if(timeTickReceiver != null) {
            try{
                // The fields are cleared only after a successful unregister. If the unregister
                // throws, the error is reported and printed, and the flag stays set.
                if(receiverRegistered) {
                    getActivity().unregisterReceiver(timeTickReceiver);
                    receiverRegistered = false;
                    timeTickReceiver = null;
                }
            } catch (Exception e) {
                IoTUtils.reportCommonException(e.getMessage());
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
}
