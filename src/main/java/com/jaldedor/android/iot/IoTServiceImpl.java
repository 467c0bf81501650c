/*
 * Implements IIoTService as a routed service that mostly forwards calls. Device registration,
 * device info, scope checks and the automation dispatch calls go straight to IoTData or
 * IoTAutomationData. Their Observables are returned without being subscribed, so the caller
 * decides when and where to subscribe. postDeviceOperateLog is the exception: it fills in the
 * operate ID, type, name and time itself, then subscribes at once and only logs the outcome. The
 * other methods hand off to logging, APM timing, the upgrade check, ping and the network detection
 * screen.
 */
package com.jaldedor.android.iot;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.log.CNLog;
import com.milavan.umbra.activity.ActivityStack;
import com.milavan.umbra.activity.UmbraActivity;
import com.milavan.wenger_apm.XoneNRM;
import com.milavan.wenger_upgrade.WengerUpgrade;
import com.qiniu.android.netdiag.Output;
import com.qiniu.android.netdiag.Ping;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.callback.PingCallBack;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.db.autodispatch.AutoDispatcherModel;
import com.jaldedor.android.common.model.AutomationConfigPlanModel;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.common.model.IoTOperateLog;
import com.jaldedor.android.common.model.IoTPostDeviceModel;
import com.jaldedor.android.common.service.IIoTService;
import com.jaldedor.android.smart.base.LruLinkedHashMap;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.iot.data.IoTAutomationData;
import com.jaldedor.android.iot.data.IoTData;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.smart.base.network.NetworkActivity;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

@Route(path = "/iot/iot_service")
public class IoTServiceImpl implements IIoTService {

    /**
     * When set, every method hands its arguments to this object and returns its result instead of
     * running its own body. The anonymous callbacks below read this same static field.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 操作记录缓存
     */
    private final LruLinkedHashMap<String, String> operateIdCache = new LruLinkedHashMap<>(100);

    @Override
    public Observable<BaseResponse<IoTDeviceModel>> registerDevice(String type, String snCode,
                                                                   String factoryType, String modelCode){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
           return (Observable<BaseResponse<IoTDeviceModel>>) ipChange.ipc$dispatch("dc6a6e9d",
                    new Object[]{this, type, snCode, factoryType, modelCode});
        }
        // Node and operator data come from the logged-in user. IoTData takes factoryType,
        // modelCode and snCode in a different order from this method, plus two fixed
        // values, so keep the argument order when editing.
        String unionCode = XNUser.getInstance().getUnionCode();
        String nodeName = XNUser.getInstance().getNodeName();
        String nodeCode = XNUser.getInstance().getJvCode();
        Long operator = XNLogin.getCnEmployeeId();
        return IoTData.registerDevice(operator, unionCode, nodeName, nodeCode, factoryType,
                modelCode, snCode, "", "1", type);
    }

    @Override
    public Observable<BaseResponse<Object>> postDeviceBasicInfo(IoTPostDeviceModel postDeviceModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable<BaseResponse<Object>>) ipChange.ipc$dispatch("960cc8c9", new Object[]{this, postDeviceModel});
        }
        // A null model returns null rather than an Observable, so callers must check for null
        // before subscribing.
        if (postDeviceModel == null) {
            return null;
        }
        return IoTData.postDeviceInfo(postDeviceModel);
    }

    @Override
    public void checkUpdate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("360b47f8", new Object[]{this});
            return;
        }
        // The upgrade check only starts when an activity is on top of the stack. Otherwise the
        // call does nothing, because the dialog setting needs an activity to attach to.
        final UmbraActivity topActivity = ActivityStack.getTopActivity();
        if (topActivity != null) {
            WengerUpgrade.setShowUpgradeDialog(topActivity, true);
            WengerUpgrade.startCheck(true);
        }
    }

    @Override
    public Observable<BaseResponse<Boolean>> checkDeviceScope(String modelName, String unionCode,
                                                              String nodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
           return (Observable<BaseResponse<Boolean>>) ipChange.ipc$dispatch("6c1511b0", new Object[]{this, modelName, unionCode, nodeCode});
        }
        return IoTData.checkDeviceScope(modelName, unionCode, nodeCode);
    }

    /**
     * Serves as the practiceTypeCode of every log and as the middle part of every generated
     * operate ID, so changing it changes both.
     */
    public static final String OPERATE_TYPE_COLLECTION = "2200";
    public static final String OPERATE_NAME_COLLECTION = "入库扫描";

    @Override
    public void postDeviceOperateLog(IoTOperateLog log) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a4b685f9", new Object[]{this, log});
            return;
        }
        if (log == null) {
            return;
        }

        // One timestamp feeds both the new ID and practiceTime. Example: the first log for waybill
        // W at t1 gets ID utdid+"2200"+t1 and time format(t1). A second log for W at t2 reuses
        // that same ID but gets time format(t2).
        long operateTime = System.currentTimeMillis();
        String waybillNo = log.waybillNo;
        String operateId = operateIdCache.get(waybillNo);
        if (TextUtils.isEmpty(operateId)) {
            operateId = generateOperateId(operateTime);
            operateIdCache.put(waybillNo, operateId);
        }

        log.operateId = operateId;
        // processId is deliberately set to the same value as operateId.
        log.processId = operateId;
        log.practiceTypeCode = OPERATE_TYPE_COLLECTION;
        log.practiceTypeName = OPERATE_NAME_COLLECTION;
        log.practiceTime = formatLogDate(operateTime);

        // Subscribes here and drops the result: success and failure are only logged. The caller
        // gets no signal, and nothing is retried.
        IoTData.addDeviceLog(log).subscribe(new NetworkObserver<BaseResponse<Object>>() {

            @Override
            public void handleNext(BaseResponse<Object> value) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3a94be7f", new Object[]{this, value});
                    return;
                }

                LogUtils.i("Add IoTOperateLog Done!");
            }

            @Override
            public void handleError(Throwable e) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                    return;
                }

                LogUtils.i("Add IoTOperateLog Fail!");
            }
        });
    }

    /**
     * The ID is the device utdid, then "2200", then the millisecond timestamp. For timestamp
     * 1700000000000 this gives utdid + "22001700000000000". Two calls on the same device in the
     * same millisecond therefore produce the same ID.
     */
    public static String generateOperateId(long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("7baa3b6d", new Object[]{timestamp});
        }
        return UTDevice.getUtdid(ContextUtil.getContext())
                + OPERATE_TYPE_COLLECTION
                + timestamp;
    }

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String formatLogDate(long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("dfb1a9fe", new Object[]{timestamp});
        }
        // A new SimpleDateFormat is built on each call because the class is not thread-safe. It
        // formats with the default locale and the default time zone.
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date(timestamp));
    }

    @Override
    public void init(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3847dd28", new Object[]{this, application});
            return;
        }
        CNLog.init(application, "xn");
    }

    @Override
    public void start(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a37a973", new Object[]{this, name});
            return;
        }
        // Starts an APM timing under the fixed "MTOP" category. It must be closed by end() with
        // the same name.
        XoneNRM.start("MTOP", name);
    }

    @Override
    public void end(String name, String format) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1f6593f6", new Object[]{this, name, format});
            return;
        }
        // Closes the timing that start() opened for this name. format is passed through, and the
        // last argument is always null.
        XoneNRM.end("MTOP", name, format, null);
    }

    @Override
    public void ping(String host, PingCallBack callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b418473a", new Object[]{this, host, callBack});
            return;
        }
        String domain = host;
        // Pings the host twice. Per-line output goes to an Output that does nothing, so only the
        // summary in complete is used.
        Ping.start(domain, 2, new Output() {
            @Override
            public void write(String string) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fc66d130", new Object[]{this, string});
                    return;
                }
            }
        }, new Ping.Callback() {
            @Override
            public void complete(Ping.Result result) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("59177654", new Object[]{this, result});
                    return;
                }
                // Only the average from the result is passed on. When callBack is null, the result
                // is dropped.
                float value = result.avg;
                if (null != callBack) {
                    callBack.onPing(value);
                }
            }
        });
    }

    @Override
    public void launchNetworkDetect(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd5cfc63", new Object[]{this, context});
            return;
        }
        // The context should be an Activity, because the intent is started without a new-task
        // flag.
        Intent intent = new Intent(context, NetworkActivity.class);
        // Uses the same fixed deviceName extra as NetworkTransitionActivity, so keep the two in
        // step.
        intent.putExtra("deviceName", "示例应用");
        context.startActivity(intent);
    }

    /**
     * This method and the ones below forward their arguments unchanged to IoTAutomationData and
     * return its Observable as is.
     */
    @Override
    public Observable<BaseResponse<Boolean>> checkDispatchPermission(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable<BaseResponse<Boolean>>) ipChange.ipc$dispatch("a51dba77", new Object[]{this, unionCode});
        }
        return IoTAutomationData.checkDispatchPermission(unionCode);
    }

    @Override
    public Observable<BaseListResponse<AutomationConfigPlanModel>> requestDispatchPlan(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable<BaseListResponse<AutomationConfigPlanModel>>)
                    ipChange.ipc$dispatch("93157298", new Object[]{this, unionCode});
        }
        return IoTAutomationData.requestDispatchPlan(unionCode);
    }

    @Override
    public Observable<BaseResponse<AutoDispatcherModel>> requestDispatchWaybillInfo(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable<BaseResponse<AutoDispatcherModel>>)
                    ipChange.ipc$dispatch("8fcdb178", new Object[]{this, params});
        }
        return IoTAutomationData.requestDispatchWaybillInfo(params);
    }

    @Override
    public Observable<BaseResponse<AutoDispatcherModel>> updateDispatchWaybillInfo(String waybillNo,
                                                                                   String batchNo,
                                                                                   String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable<BaseResponse<AutoDispatcherModel>>) ipChange.ipc$dispatch("b296f25b", new Object[]{this, waybillNo, batchNo, customerCode});
        }
        return IoTAutomationData.updateDispatchWaybillInfo(waybillNo, batchNo, customerCode);
    }

    @Override
    public Observable<BaseResponse<Boolean>> deleteDispatchWaybillInfo(String waybillNo, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
           return (Observable<BaseResponse<Boolean>>) ipChange.ipc$dispatch("d583916f", new Object[]{this, waybillNo, batchNo});
        }
        return IoTAutomationData.deleteDispatchWaybillInfo(waybillNo, batchNo);
    }

    @Override
    public Observable<BaseResponse<Boolean>> uploadBatchWaybillInfo(String statusCode, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable<BaseResponse<Boolean>>) ipChange.ipc$dispatch("7557427b", new Object[]{this, statusCode, batchNo});
        }
        return IoTAutomationData.uploadBatchWaybillInfo(statusCode, batchNo);
    }

    /**
     * Note the differing name: this delegates to requestUserRole, passing jvCode and scCode in the
     * same order.
     */
    @Override
    public Observable<BaseResponse<String>> getUserRole(String jvCode, String scCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
           return (Observable<BaseResponse<String>>) ipChange.ipc$dispatch("4b66fd07", new Object[]{this, jvCode, scCode});
        }
        return IoTAutomationData.requestUserRole(jvCode, scCode);
    }

    @Override
    public Observable<BaseResponse<Object>> updateDeviceStatus(String deviceId, String status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
           return (Observable<BaseResponse<Object>>) ipChange.ipc$dispatch("49e9d601", new Object[]{this, deviceId, status});
        }
        return IoTAutomationData.updateDeviceStatus(deviceId, status);
    }

    @Override
    public Observable<BaseResponse<Boolean>> queryLightStation(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
           return (Observable<BaseResponse<Boolean>>) ipChange.ipc$dispatch("87b038cc", new Object[]{this, unionCode});
        }
        return IoTAutomationData.queryLightStation(unionCode);
    }

    @Override
    public Observable<BaseResponse<Boolean>> queryUpgradeWhiteList(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable<BaseResponse<Boolean>>) ipChange.ipc$dispatch("54248879", new Object[]{this, unionCode});
        }
        return IoTAutomationData.queryUpgradeWhiteList(unionCode);
    }
}
