package com.jaldedor.android.thirdparty.collection.device;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.rx.util.RxTimeUtil;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.impl.VerifyParam;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.router.model.AppModule;
import com.jaldedor.android.router.observer.AppObserver;
import com.jaldedor.android.thirdparty.collection.auto.boundverify.VerifyHelper;
import com.jaldedor.android.thirdparty.collection.auto.task.TaskDispatchService;
import com.jaldedor.android.thirdparty.collection.data.ThirdData;
import com.jaldedor.android.thirdparty.collection.enums.TaskAppType;
import com.jaldedor.android.thirdparty.collection.enums.TaskErrorType;
import com.jaldedor.android.thirdparty.collection.model.EnvCheckResult;
import com.jaldedor.android.thirdparty.collection.model.TaskInfo;
import com.jaldedor.android.thirdparty.collection.model.ThirdTaskModel;
import com.jaldedor.android.thirdparty.collection.model.ThirdTaskResultModel;
import com.jaldedor.android.thirdparty.collection.process.PickupCodeProcessor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicePresenter {

    /**
     * When set, every method forwards its arguments to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created eagerly when the class loads, so the hourly timer and the app-event observer start
     * as soon as the class is first touched.
     */
    public static DevicePresenter instance = new DevicePresenter();
    /**
     * optTime is formatted in the device's default time zone.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final String tag = DevicePresenter.class.getSimpleName();

    /**
     * Static bridge the paging observer uses to request the next page.
     */
    public static void pullTasksPage(DevicePresenter presenter, List tasks, int pageNum) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a226a55a", new Object[]{presenter, tasks, new Integer(pageNum)});
            return;
        }
        presenter.doPullThirdCollectTasks(tasks, pageNum);
    }

    public static String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("bd025a76", new Object[0]);
        }
        return tag;
    }

    private DevicePresenter() {
        // report the device once an hour
        RxTimeUtil.interval(3600000L, time -> onIntervalTick(time));
        // Each app event re-registers the device as task-enabled, using the event's first string
        // as the unionCode. Nothing is registered unless this is a third-collect device.
        AppModule.getModuleObservable().addObserver(new AppObserver() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAppEvent(String unionCode, String nodeName) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("d9378d7c", new Object[]{this, unionCode, nodeName});
                    return;
                }
                if (BizPrefUtils.isThirdCollectDevice()) {
                    DevicePresenter.this.registerThirdDevice(true, null, unionCode);
                }
            }
        });
    }

    private void onIntervalTick(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a821975c", new Object[]{this, new Long(time)});
            return;
        }
        reportDevice();
    }

    public void reportDevice() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        // Only devices flagged for third-party collection report. The null env check means this
        // report never triggers a task pull.
        if (BizPrefUtils.isThirdCollectDevice()) {
            reportDeviceWithEnvCheck(true, null);
        }
    }

    public void reportDeviceWithEnvCheck(boolean thirdTaskEnabled, EnvCheckResult envCheckResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("9a9401af", new Object[]{this, new Boolean(thirdTaskEnabled), envCheckResult});
            return;
        }
        registerThirdDevice(thirdTaskEnabled, envCheckResult, XNUser.getInstance().getUnionCode());
    }

    /**
     * Registers or refreshes this device with the server. envCheck is attached only when a result
     * is given. Tasks are pulled afterwards only on a successful response with a passed env check,
     * so the hourly report and app-event calls, which pass null, never pull tasks.
     */
    public void registerThirdDevice(boolean thirdTaskEnabled, EnvCheckResult envCheckResult, String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("6233bdb9", new Object[]{this, new Boolean(thirdTaskEnabled), envCheckResult, unionCode});
            return;
        }
        JSONObject params = new JSONObject();
        params.put("executeDeviceId", UTDevice.getUtdid(ContextUtil.getContext()));
        params.put("unionCode", unionCode);
        params.put("thirdTaskEnabled", Boolean.valueOf(thirdTaskEnabled));
        params.put("deviceBrand", Build.MANUFACTURER);
        params.put("deviceModel", Build.MODEL);
        params.put("deviceSn", getDeviceSn());
        if (envCheckResult != null) {
            JSONObject envCheck = new JSONObject();
            envCheck.put("success", Boolean.valueOf(envCheckResult.isPassed()));
            envCheck.put("errorCode", envCheckResult.getCode());
            envCheck.put("errorMsg", envCheckResult.getReason());
            envCheck.put("taskId", envCheckResult.getTaskId());
            params.put("envCheck", envCheck);
        }
        ThirdData.registerThirdDevice(params).subscribe(new NetworkObserver<BaseResponse<String>>() {
            public static transient volatile IpChange $ipChange;

            // Always throws; any method name that reaches it has no match.
            public static Object ipc$super(NetworkObserver observer, String methodName, Object... args) throws InstantReloadException {
                methodName.hashCode();
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/thirdparty/collection/device/DevicePresenter$2"));
            }

            @Override
            public void handleError(Throwable th) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, th});
                }
            }

            @Override
            public void handleNext(BaseResponse<String> baseResponse) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                    return;
                }
                if (baseResponse.isSuccess() && envCheckResult != null && envCheckResult.isPassed()) {
                    DevicePresenter.this.pullThirdCollectTasks();
                }
            }
        });
    }

    /**
     * Tries Build.SERIAL first, then DeviceUtils, then the ro.serialno system property read
     * through reflection. Build.SERIAL is treated as missing when it is empty or "unknown". The
     * result is still empty when no source yields a value.
     */
    public static String getDeviceSn() {
        String deviceSn = Build.SERIAL;
        if (TextUtils.isEmpty(deviceSn) || TextUtils.equals("unknown", deviceSn)) {
            deviceSn = DeviceUtils.getDeviceSNCode();
        }
        if (TextUtils.isEmpty(deviceSn)) {
            try {
                Class systemProperties = Class.forName("android.os.SystemProperties");
                // SystemProperties.get is static, so the receiver passed to invoke is ignored. The
                // "" default keeps a missing property from producing null.
                deviceSn = (String) systemProperties.getMethod("get", String.class, String.class).invoke(systemProperties, "ro.serialno", "");
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return deviceSn;
    }

    public void pullThirdCollectTasks() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        // A pull is skipped while dispatch is running, so a second task list is never started over
        // one still executing.
        if (TaskDispatchService.instance.isRunning()) {
            XNLog.d(tag, "TaskDispatchService is running, skip pullThirdCollectTasks");
        } else if (BizPrefUtils.isThirdCollectDevice()) {
            // Every pull starts from page 1 with a fresh, empty list.
            doPullThirdCollectTasks(new ArrayList(), 1);
        }
    }

    /**
     * Fetches one page of tasks and appends it to the caller's list, then asks for the next page.
     * startTasks runs once, with every page combined, after the last page or a page with no data.
     * An error or unsuccessful response ends the chain without calling startTasks, so nothing from
     * earlier pages runs.
     */
    private void doPullThirdCollectTasks(List<TaskInfo> tasks, int pageNum) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("19a074ca", new Object[]{this, tasks, new Integer(pageNum)});
            return;
        }
        XNLog.d(tag, "doPullThirdCollectTasks, pageNum: " + pageNum);
        Map<String, Object> params = new HashMap<>();
        params.put("executeDeviceId", UTDevice.getUtdid(ContextUtil.getContext()));
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("pageNum", Integer.valueOf(pageNum));
        ThirdData.getThirdCollectTasks(params).subscribe(new NetworkObserver<BaseResponse<ThirdTaskResultModel>>() {
            public static transient volatile IpChange $ipChange;

            public static Object ipc$super(NetworkObserver observer, String methodName, Object... args) throws InstantReloadException {
                methodName.hashCode();
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/thirdparty/collection/device/DevicePresenter$3"));
            }

            @Override
            public void handleError(Throwable th) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, th});
                }
            }

            @Override
            public void handleNext(BaseResponse<ThirdTaskResultModel> baseResponse) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                    return;
                }
                XNLog.d(DevicePresenter.getTag(), "doPullThirdCollectTasks, onResponse, response: " + baseResponse);
                if (baseResponse != null && baseResponse.isSuccess()) {
                    ThirdTaskResultModel data = baseResponse.getData();
                    XNLog.d(DevicePresenter.getTag(), "doPullThirdCollectTasks, onResponse, resultModel: " + data);
                    if (data != null && data.getList() != null) {
                        for (ThirdTaskModel thirdTaskModel : data.getList()) {
                            tasks.add(thirdTaskModel.toTaskInfo());
                        }
                    }
                    if (data == null || data.isLastPage()) {
                        TaskDispatchService.instance.startTasks(tasks);
                        // The day offset is reset only after a full pull has reached its last
                        // page.
                        VerifyHelper.Companion.setDayOffset(0);
                    } else {
                        // Recurses with the same list, so pages 1, 2 and 3 end up as one list
                        // passed to startTasks.
                        DevicePresenter.pullTasksPage(DevicePresenter.this, tasks, pageNum + 1);
                    }
                }
            }
        });
    }

    /**
     * The four checks are independent ifs, not else-ifs. A mark matching none of them produces no
     * report at all.
     */
    public void handleTaskByAppMark(TaskInfo taskInfo, List<String> texts) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("8416fec9", new Object[]{this, taskInfo, texts});
            return;
        }
        if (taskInfo.getAppMark().equals(TaskAppType.DUODUO.getAppMark())) {
            handleDuoduoTask(taskInfo, texts);
        }
        if (taskInfo.getAppMark().equals(TaskAppType.TUXI.getAppMark())) {
            handleTuxiTask(taskInfo, texts);
        }
        if (taskInfo.getAppMark().equals(TaskAppType.YUNDA.getAppMark())) {
            handleYundaTask(taskInfo, texts);
        }
        if (taskInfo.getAppMark().equals(TaskAppType.MAMA.getAppMark())) {
            handleMamaTask(taskInfo, texts);
        }
    }

    /**
     * Sends a single-waybill failure ack. ext is the JSON text of the timings, not a nested
     * object, e.g. "{\"timeCost\":1200,\"imgTimeCost\":300}".
     */
    public void reportTaskFailure(TaskInfo taskInfo, String errorCode, String errorMsg, boolean needCheck) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("3411c568", new Object[]{this, taskInfo, errorCode, errorMsg, new Boolean(needCheck)});
            return;
        }
        JSONArray waybillList = new JSONArray();
        JSONObject waybill = new JSONObject();
        waybill.put("cpCode", taskInfo.getCpCode());
        waybill.put("waybillNo", taskInfo.getWaybillNo());
        waybill.put("systemType", taskInfo.getAppMark());
        waybill.put("pickupCode", null);
        waybill.put("errorCode", errorCode);
        waybill.put("errorMsg", errorMsg);
        waybill.put("needCheck", Boolean.valueOf(needCheck));
        waybill.put("success", false);
        waybill.put("optTime", DATE_FORMAT.format(new Date()));
        JSONObject ext = new JSONObject();
        ext.put("timeCost", Long.valueOf(taskInfo.calcTotalTimeCost()));
        ext.put("imgTimeCost", Long.valueOf(taskInfo.calcImageDownloadTime()));
        waybill.put("ext", ext.toString());
        waybillList.add(waybill);
        JSONObject ackBody = new JSONObject();
        ackBody.put("executeDeviceId", UTDevice.getUtdid(ContextUtil.getContext()));
        ackBody.put("unionCode", XNUser.getInstance().getUnionCode());
        ackBody.put("waybillList", waybillList);
        ackThirdCollect(ackBody);
    }

    /**
     * Sends all tasks in one request, all with the same error code. Unlike the single-task report,
     * entries carry no ext and no needCheck. An empty list still sends a request with an empty
     * waybillList.
     */
    public void reportBatchFailure(List<TaskInfo> tasks, TaskErrorType taskErrorType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("9c24fe50", new Object[]{this, tasks, taskErrorType});
            return;
        }
        JSONArray waybillList = new JSONArray();
        for (TaskInfo taskInfo : tasks) {
            JSONObject waybill = new JSONObject();
            waybill.put("cpCode", taskInfo.getCpCode());
            waybill.put("waybillNo", taskInfo.getWaybillNo());
            waybill.put("systemType", taskInfo.getAppMark());
            waybill.put("pickupCode", null);
            waybill.put("errorCode", taskErrorType.getCode());
            waybill.put("errorMsg", buildErrorMessage(taskErrorType, taskInfo));
            waybill.put("success", false);
            waybill.put("optTime", DATE_FORMAT.format(new Date()));
            waybillList.add(waybill);
        }
        JSONObject ackBody = new JSONObject();
        ackBody.put("executeDeviceId", UTDevice.getUtdid(ContextUtil.getContext()));
        ackBody.put("unionCode", XNUser.getInstance().getUnionCode());
        ackBody.put("waybillList", waybillList);
        ackThirdCollect(ackBody);
    }

    /**
     * If the local verified table already holds a pickup code for this waybill, that stored code
     * is reported and the row marked verified; resultPickupCode is ignored. TUXI tasks never take that path.
     * Otherwise resultPickupCode is reported and the waybill is queued for verification when the task needs it.
     * alreadyIn is unboxed there, so it must be non-null whenever needVerify() is true.
     */
    public void handleTaskResult(TaskInfo taskInfo, String resultPickupCode, Boolean alreadyIn) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("6d50d26b", new Object[]{this, taskInfo, resultPickupCode, alreadyIn});
            return;
        }
        String pickupCode = XNDBFactory.getInstance().getInBoundVerifiedDao().getPickupCode(taskInfo.getWaybillNo());
        Boolean isTuxi = taskInfo.getAppMark().equals(TaskAppType.TUXI.getAppMark());
        if (!TextUtils.isEmpty(pickupCode) && !isTuxi.booleanValue()) {
            reportPickupSuccess(taskInfo, pickupCode);
            syncWaybillVerified(taskInfo, pickupCode);
            return;
        }
        reportPickupSuccess(taskInfo, resultPickupCode);
        if (taskInfo.needVerify()) {
            syncWaybillToNeedVerify(taskInfo, resultPickupCode, alreadyIn.booleanValue());
        }
    }

    /**
     * Builds a one-entry success ack. errorCode is "40" even though success is true. The real
     * pickup code is sent only in pickup mode 999; any other mode sends an empty string.
     */
    private void reportPickupSuccess(TaskInfo taskInfo, String pickupCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b39885a2", new Object[]{this, taskInfo, pickupCode});
            return;
        }
        JSONObject waybill = new JSONObject();
        waybill.put("cpCode", taskInfo.getCpCode());
        waybill.put("waybillNo", taskInfo.getWaybillNo());
        waybill.put("systemType", taskInfo.getAppMark());
        waybill.put("pickupMode", Integer.valueOf(PickupCodeProcessor.getInstance().getPickupModel().getMode()));
        if (PickupCodeProcessor.getInstance().getPickupModel().getMode() != 999) {
            pickupCode = "";
        }
        waybill.put("pickupCode", pickupCode);
        waybill.put("errorCode", "40");
        waybill.put("errorMsg", null);
        JSONObject ext = new JSONObject();
        ext.put("timeCost", Long.valueOf(taskInfo.calcTotalTimeCost()));
        ext.put("imgTimeCost", Long.valueOf(taskInfo.calcImageDownloadTime()));
        waybill.put("ext", ext.toString());
        waybill.put("success", true);
        waybill.put("optTime", DATE_FORMAT.format(new Date()));
        JSONArray waybillList = new JSONArray();
        waybillList.add(waybill);
        JSONObject ackBody = new JSONObject();
        ackBody.put("executeDeviceId", UTDevice.getUtdid(ContextUtil.getContext()));
        ackBody.put("unionCode", XNUser.getInstance().getUnionCode());
        ackBody.put("waybillList", waybillList);
        ackThirdCollect(ackBody);
    }

    private void syncWaybillToNeedVerify(TaskInfo taskInfo, String pickupCode, boolean alreadyIn) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bf78e172", new Object[]{this, taskInfo, pickupCode, new Boolean(alreadyIn)});
            return;
        }
        long startMillis = System.currentTimeMillis();
        // Inserted with an empty third field. needCheck and the receiver phone are stored
        // alongside the pickup code.
        XNDBFactory.getInstance().getInBoundNeedVerifyDao().insert(new VerifyParam(taskInfo.getWaybillNo(), pickupCode, "", taskInfo.getAppMark(), taskInfo.getCpCode(), taskInfo.calcTotalTimeCost(), taskInfo.calcImageDownloadTime(), alreadyIn, taskInfo.getReceiverPhone()));
        // Logs how long the insert took, in milliseconds.
        XNLog.d(tag, "syncWaybillToNeedVerify, timeCost: " + (System.currentTimeMillis() - startMillis));
    }

    private void syncWaybillVerified(TaskInfo taskInfo, String pickupCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("918beb81", new Object[]{this, taskInfo, pickupCode});
            return;
        }
        long startMillis = System.currentTimeMillis();
        // The verified flag passed here follows the same mode-999 test that decides whether the
        // code is sent.
        XNDBFactory.getInstance().getInBoundNeedVerifyDao().updateVerified(taskInfo.getWaybillNo(), pickupCode, PickupCodeProcessor.getInstance().getPickupModel().getMode() == 999, true);
        XNLog.d(tag, "syncWaybillVerified, timeCost: " + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * Fire-and-forget: neither the response nor an error is acted on, and failed acks are not
     * retried.
     */
    private void ackThirdCollect(JSONObject ackBody) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("266fb88", new Object[]{this, ackBody});
            return;
        }
        ThirdData.onThirdCollectAck(ackBody).subscribe(new NetworkObserver<BaseResponse<String>>() {
            public static transient volatile IpChange $ipChange;

            public static Object ipc$super(NetworkObserver observer, String methodName, Object... args) throws InstantReloadException {
                methodName.hashCode();
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/thirdparty/collection/device/DevicePresenter$4"));
            }

            @Override
            public void handleNext(BaseResponse<String> baseResponse) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                }
            }

            @Override
            public void handleError(Throwable th) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, th});
                }
            }
        });
    }

    private String buildErrorMessage(TaskErrorType taskErrorType, TaskInfo taskInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("8a4ca1bf", new Object[]{this, taskErrorType, taskInfo});
        }
        // The message template is filled with the app type parsed from the task's mark.
        return taskErrorType.formatMessage(TaskAppType.parse(taskInfo.getAppMark()));
    }

    /**
     * Only the first entry is inspected, and only when the list has at least two entries;
     * otherwise the default text is used. texts must be non-null. Later checks overwrite earlier
     * ones, so the last match wins. For example, text containing both "生鲜件" and "到付" yields
     * "到付/代收件". The final check needs more than two entries and overrides everything before it.
     */
    private void handleDuoduoTask(TaskInfo taskInfo, List<String> texts) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("9d185068", new Object[]{this, taskInfo, texts});
            return;
        }
        String dlgMsg = "三方系统确认是否强制入库";
        if (texts.size() > 1) {
            String firstText = texts.get(0);
            if (firstText.contains("生鲜件")) {
                dlgMsg = "生鲜件";
            }
            if (firstText.contains("电联件")) {
                dlgMsg = "电联件";
            }
            if (firstText.contains("退回件")) {
                dlgMsg = "退回件";
            }
            if (firstText.contains("短信任务件")) {
                dlgMsg = "短信任务件";
            }
            if (firstText.contains("禁止入库件")) {
                dlgMsg = "禁止入库件";
            }
            if (firstText.contains("到付") || firstText.contains("代收")) {
                dlgMsg = "到付/代收件";
            }
            if (firstText.contains("禁止入库件")) {
                dlgMsg = "禁止入库件";
            }
            if (firstText.contains("禁止入库客户") || firstText.startsWith("手机号")) {
                dlgMsg = "特殊用户";
            }
            if (texts.size() > 2 && texts.get(1).equals("送货上门")) {
                dlgMsg = "送货上门";
            }
        }
        reportTaskFailure(taskInfo, TaskErrorType.NEED_CONFIRM_NEW.getCode(), TaskErrorType.NEED_CONFIRM_NEW.getMessage().replace("{dlgMsg}", dlgMsg), true);
    }

    /**
     * Null or empty lists report nothing. Exact matches on the first entry are tested before
     * substring matches. The second entry is examined only when there are more than two entries,
     * so a two-entry list goes straight to the fallback.
     */
    private void handleTuxiTask(TaskInfo taskInfo, List<String> texts) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b619a207", new Object[]{this, taskInfo, texts});
            return;
        }
        if (texts != null && texts.size() != 0) {
            String firstText = texts.get(0);
            if (!TextUtils.isEmpty(firstText)) {
                if (firstText.equals("增值件") || firstText.equals("保价") || firstText.equals("到付") || firstText.equals("派前电联") || firstText.equals("签单返回") || firstText.equals("退回件（退件）") || firstText.equals("退改") || firstText.equals("疑似错分件")) {
                    reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_OBJECTS.getCode(), TaskErrorType.SPECIAL_OBJECTS.getMessage().replace("{dlgMsg}", firstText), true);
                    return;
                }
                if (firstText.contains("重要客户") || firstText.equals("该包裹为门店标记的“有投诉”标签，请选择代收方式")) {
                    reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_USERS.getCode(), TaskErrorType.SPECIAL_USERS.getMessage().replace("{dlgMsg}", firstText), true);
                    return;
                }
                // The report carries the fixed text "重要客户" in place of the entry's own text.
                if (firstText.startsWith("该号码")) {
                    reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_USERS.getCode(), TaskErrorType.SPECIAL_USERS.getMessage().replace("{dlgMsg}", "重要客户"), true);
                    return;
                }
            }
            if (texts.size() > 2) {
                String secondText = texts.get(1);
                if (secondText.contains("送货上门")) {
                    reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_OBJECTS.getCode(), TaskErrorType.SPECIAL_OBJECTS.getMessage().replace("{dlgMsg}", secondText), true);
                    return;
                }
                if (secondText.contains("电联") || secondText.equals("易化/易碎品，禁止投柜，当面验货")) {
                    reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_USERS.getCode(), TaskErrorType.SPECIAL_USERS.getMessage().replace("{dlgMsg}", secondText), true);
                    return;
                }
            }
            // Fallback for anything unmatched: the second entry when present, else the first,
            // reported as SPECIAL_OBJECTS.
            String fallbackText = texts.size() > 1 ? texts.get(1) : texts.get(0);
            reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_OBJECTS.getCode(), TaskErrorType.SPECIAL_OBJECTS.getMessage().replace("{dlgMsg}", fallbackText), true);
        }
    }

    /**
     * Null or empty lists report nothing. Branches on the first entry, and some branches also need
     * more than two entries. Anything unmatched falls back to the second entry, or the first, as
     * SPECIAL_OBJECTS.
     */
    private void handleYundaTask(TaskInfo taskInfo, List<String> texts) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cf1af3a6", new Object[]{this, taskInfo, texts});
            return;
        }
        if (texts != null && texts.size() != 0) {
            String firstText = texts.get(0);
            if (!TextUtils.isEmpty(firstText)) {
                if (firstText.equals("特殊客户") && texts.size() > 2) {
                    String secondText = texts.get(1);
                    String thirdText = texts.get(2);
                    if (secondText.contains("电联")) {
                        reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_OBJECTS.getCode(), TaskErrorType.SPECIAL_OBJECTS.getMessage().replace("{dlgMsg}", "电联件"), true);
                        return;
                    }
                    // Neither the second nor the third entry mentions "送货上门" here; if either does,
                    // the report below is used instead.
                    if (!secondText.contains("送货上门") && !thirdText.contains("送货上门")) {
                        reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_USERS.getCode(), TaskErrorType.SPECIAL_USERS.getMessage().replace("{dlgMsg}", "特殊用户"), true);
                        return;
                    }
                    reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_OBJECTS.getCode(), TaskErrorType.SPECIAL_OBJECTS.getMessage().replace("{dlgMsg}", "送货上门件"), true);
                    return;
                }
                // A first entry of "运单号" whose third entry is not exactly "错分" matches none of the
                // later checks and ends in the fallback.
                if (firstText.equals("运单号") && texts.size() > 2) {
                    String thirdText = texts.get(2);
                    if (thirdText.equals("错分")) {
                        reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_OBJECTS.getCode(), TaskErrorType.SPECIAL_OBJECTS.getMessage().replace("{dlgMsg}", thirdText), true);
                        return;
                    }
                }
                if (firstText.equals("取件码与待出库运单重复！") || firstText.equals("取件码与已扫描列表重复！")) {
                    reportTaskFailure(taskInfo, TaskErrorType.PICKUP_REPEAT_NEW.getCode(), TaskErrorType.PICKUP_REPEAT_NEW.getMessage(), true);
                    return;
                }
                if (firstText.startsWith("单号未做分发扫描")) {
                    reportTaskFailure(taskInfo, TaskErrorType.NEED_CONFIRM_NEW.getCode(), TaskErrorType.NEED_CONFIRM_NEW.getMessage().replace("{dlgMsg}", firstText), true);
                    return;
                }
            }
            String fallbackText = texts.size() > 1 ? texts.get(1) : texts.get(0);
            reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_OBJECTS.getCode(), TaskErrorType.SPECIAL_OBJECTS.getMessage().replace("{dlgMsg}", fallbackText), true);
        }
    }

    /**
     * Null or empty lists report nothing. Second-entry checks apply only after a first entry of
     * "提示", in the order shown. If none of them matches, the later first-entry checks cannot match
     * either, so the fallback reports the second entry.
     */
    private void handleMamaTask(TaskInfo taskInfo, List<String> texts) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e81c4545", new Object[]{this, taskInfo, texts});
            return;
        }
        if (texts != null && texts.size() != 0) {
            String firstText = texts.get(0);
            if (!TextUtils.isEmpty(firstText)) {
                if (firstText.equals("提示") && texts.size() > 1) {
                    String secondText = texts.get(1);
                    if (secondText.contains("送货上门")) {
                        reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_OBJECTS.getCode(), TaskErrorType.SPECIAL_OBJECTS.getMessage().replace("{dlgMsg}", "送货上门件"), true);
                        return;
                    }
                    if (secondText.contains("电联")) {
                        reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_OBJECTS.getCode(), TaskErrorType.SPECIAL_OBJECTS.getMessage().replace("{dlgMsg}", "电联件"), true);
                        return;
                    }
                    if (secondText.contains("错分")) {
                        reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_OBJECTS.getCode(), TaskErrorType.SPECIAL_OBJECTS.getMessage().replace("{dlgMsg}", "错分件"), true);
                        return;
                    }
                    if (secondText.contains("客户")) {
                        reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_USERS.getCode(), TaskErrorType.SPECIAL_USERS.getMessage().replace("{dlgMsg}", "特殊用户"), true);
                        return;
                    }
                    if (secondText.startsWith("您合作的圆通业务员")) {
                        reportTaskFailure(taskInfo, TaskErrorType.SALESPERSON_FAILED.getCode(), TaskErrorType.SALESPERSON_FAILED.getMessage(), true);
                        return;
                    }
                    if (secondText.contains("取货码重复")) {
                        reportTaskFailure(taskInfo, TaskErrorType.PICKUP_REPEAT_NEW.getCode(), TaskErrorType.PICKUP_REPEAT_NEW.getMessage(), true);
                        return;
                    }
                }
                if (firstText.equals("重新登录")) {
                    // This is the only failure reported here with needCheck false.
                    reportTaskFailure(taskInfo, TaskErrorType.NEED_LOGIN_NEW.getCode(), TaskErrorType.NEED_LOGIN_NEW.getMessage(), false);
                    return;
                }
                if (firstText.equals("添加客户拦截")) {
                    reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_USERS.getCode(), TaskErrorType.SPECIAL_USERS.getMessage().replace("{dlgMsg}", "特殊用户"), true);
                    return;
                }
            }
            String fallbackText = texts.size() > 1 ? texts.get(1) : texts.get(0);
            reportTaskFailure(taskInfo, TaskErrorType.SPECIAL_OBJECTS.getCode(), TaskErrorType.SPECIAL_OBJECTS.getMessage().replace("{dlgMsg}", fallbackText), true);
        }
    }
}
