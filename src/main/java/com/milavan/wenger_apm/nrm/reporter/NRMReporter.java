/*
 * Queues network monitoring events (abnormal pages, exceptions, errors, diagnostics and status
 * info) onto one background thread and uploads them through a DefaultReporter, keeping whatever
 * cannot be sent in NetworkDataService as typed JSON records. Each public report method checks
 * SwitchAndSamplingRateHelper.isWillReport() on the caller's thread and then submits a task that
 * calls the matching eventualMustReport method. That method stores the event when it cannot be
 * sent, and after a successful upload calls reportSavedNetworkData to resend the stored backlog as
 * one batch. init flushes records already in storage, and the single worker keeps all store, query
 * and delete steps of this class in submission order.
 */
package com.milavan.wenger_apm.nrm.reporter;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_apm.nrm.NetworkInfoHandler;
import com.milavan.wenger_apm.nrm.config.NRMConfigHelper;
import com.milavan.wenger_apm.nrm.domain.NetworkAbnormalPage;
import com.milavan.wenger_apm.nrm.domain.NetworkDiagnostic;
import com.milavan.wenger_apm.nrm.domain.NetworkError;
import com.milavan.wenger_apm.nrm.domain.NetworkException;
import com.milavan.wenger_apm.nrm.domain.NetworkStatusInfo;
import com.milavan.wenger_apm.nrm.utils.NetworkUtils;
import com.milavan.wenger_apm.reporter.DefaultReporter;
import com.milavan.wenger_apm.reporter.Reporter;
import com.milavan.wenger_apm.reporter.ReporterParams;
import com.milavan.wenger_apm.ssr.SwitchAndSamplingRateHelper;
import com.milavan.wenger_base.databases.NetworkData;
import com.milavan.wenger_base.databases.NetworkDataService;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.DateUtils;
import com.milavan.wenger_base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NRMReporter {
    public static final String TAG = "NRM|NRMReporter";
    /**
     * Eager singleton; the executor and reporter below are shared by every caller of getInstance.
     */
    private static final NRMReporter ourInstance = new NRMReporter();

    /**
     * Tasks run one at a time in submit order, so one event's store, resend and deleteAll steps
     * never overlap another's within this class.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * The boolean returned by reportEvent alone decides whether an event is stored or the backlog
     * is resent.
     */
    private Reporter reporter = new DefaultReporter();

    private NRMReporter() {
    }

    public static NRMReporter getInstance() {
        return ourInstance;
    }

    public void init(){
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Caught and logged because submit() would otherwise keep the exception unseen in
                // the returned Future.
                try {
                    //初始化的时候需要运行保存如果有的话
                    reportSavedNetworkData();
                }catch (Exception e){

                    WLog.e(TAG, "init e: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    // 网络异常 默认页面
    public void reportAbnormalDefaultPage(String address,String errorCode) {
        // The sampling gate runs on the caller's thread; an event dropped here is neither sent nor
        // stored.
        if (!SwitchAndSamplingRateHelper.isWillReport()) {
            return;
        }
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    NetworkAbnormalPage abnormalPage = new NetworkAbnormalPage(address,errorCode);
                    eventualMustReportNetworkAbnormalPage(abnormalPage);

                }catch (Exception e){
                    WLog.e(TAG, "reportNetworkException e: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    // 网络异常
    public void reportNetworkException(final NetworkException exception) {
        if (!SwitchAndSamplingRateHelper.isWillReport()) {
            return;
        }
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Filled at send time on the worker, so it reflects the network when the task
                    // runs, not when the caller reported. If this line throws, the exception is
                    // only logged and is neither sent nor stored.
                    exception.setNetworkInfo(JSON.toJSONString(NetworkInfoHandler.getNetworkInfoData()));
                    eventualMustReportNetworkException(exception);

                }catch (Exception e){
                    WLog.e(TAG, "reportNetworkException e: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    // 网络错误
    public void reportNetworkError(final NetworkError error) {
        if (!SwitchAndSamplingRateHelper.isWillReport()) {
            return;
        }
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    eventualMustReportNetworkError(error);
                }catch (Exception e){
                    WLog.e(TAG, "reportNetworkException e: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    // 网络诊断
    public void reportNetworkDiagnostic(final List<NetworkDiagnostic> networkDiagnosticList) {
        if (!SwitchAndSamplingRateHelper.isWillReport()) {
            return;
        }
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The list is read later on the worker thread, so changes the caller makes
                    // after this call are seen by the upload. A null list throws inside the
                    // eventual method and is only logged here.
                    eventualMustReportNetworkDiagnostic(networkDiagnosticList);
                }catch (Exception e){
                    WLog.e(TAG, "reportNetworkException e: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    // 网络状态
    public void reportNetworkStatusInfo(final NetworkStatusInfo networkStatusInfo) {
        if (!SwitchAndSamplingRateHelper.isWillReport()) {
            return;
        }

        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    eventualMustReportNetworkStatusInfo(networkStatusInfo);
                }catch (Exception e){
                    WLog.e(TAG, "reportNetworkException e: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    //最终必须要上报的网络异常
    private void eventualMustReportNetworkAbnormalPage(NetworkAbnormalPage attendResult){
        // When offline, the event is stored under its type name instead of attempting an upload;
        // that name must match one of the strings reportSavedNetworkData checks, or the record is
        // never resent.
        if (!NetworkUtils.isConnected()){
            NetworkData data = new NetworkData(null, "NetworkAbnormalPage", JSON.toJSONString(attendResult));
            NetworkDataService.getInstance().add(data);
            return;
        }
        boolean success = reporter.reportEvent("NetworkAbnormalPage", attendResult);
        WLog.d(TAG,"reportEvent: " + JSON.toJSONString(attendResult) + " success: " + success);
        // A success shows that uploads work, so the backlog is resent now; a failure stores the
        // event for the next success or init.
        if (success){
            reportSavedNetworkData();
        }else {
            NetworkData data = new NetworkData(null, "NetworkAbnormalPage", JSON.toJSONString(attendResult));
            NetworkDataService.getInstance().add(data);
        }

    }

    //最终必须要上报的网络异常
    private void eventualMustReportNetworkException(NetworkException attendResult){
        if (!NetworkUtils.isConnected()){
            NetworkData data = new NetworkData(null, "NetworkException", JSON.toJSONString(attendResult));
            NetworkDataService.getInstance().add(data);
            return;
        }
        boolean success = reporter.reportEvent("NetworkException", attendResult);
        WLog.d(TAG,"reportEvent: " + JSON.toJSONString(attendResult) + " success: " + success);
        if (success){
            reportSavedNetworkData();
        }else {
            NetworkData data = new NetworkData(null, "NetworkException", JSON.toJSONString(attendResult));
            NetworkDataService.getInstance().add(data);
        }

    }
    //最终必须要上报的网络错误
    private void eventualMustReportNetworkError(NetworkError attendResult){
        // Same store-or-send pattern as the two methods above, under the "NetworkError" type name.
        if (!NetworkUtils.isConnected()){
            NetworkData data = new NetworkData(null, "NetworkError", JSON.toJSONString(attendResult));
            NetworkDataService.getInstance().add(data);
            return;
        }
        boolean success = reporter.reportEvent("NetworkError", attendResult);
        WLog.d(TAG,"reportEvent: " + JSON.toJSONString(attendResult) + " success: " + success);
        if (success){
            reportSavedNetworkData();
        }else {
            NetworkData data = new NetworkData(null, "NetworkError", JSON.toJSONString(attendResult));
            NetworkDataService.getInstance().add(data);
        }

    }

    //最终必须要上报的网络诊断
    private void eventualMustReportNetworkDiagnostic(List<NetworkDiagnostic> attendResultList){
        // There is no isConnected check here; the batch is attempted directly, each item stamped
        // with the current time, and the result alone decides what happens next.
        List<ReporterParams> paramsList = new ArrayList<>();
        for (NetworkDiagnostic info : attendResultList) {
            ReporterParams params = new ReporterParams("NetworkDiagnostic", info,DateUtils.getCurrentDateToLong());
            paramsList.add(params);
        }
        boolean success = reporter.reportEvent(paramsList);
        if (success){
            reportSavedNetworkData();
        }else {
            // On failure, each diagnostic becomes its own stored record, so on resend they join
            // the backlog batch one by one.
            for (NetworkDiagnostic info : attendResultList) {
                NetworkData data = new NetworkData(null, "NetworkDiagnostic", JSON.toJSONString(info));
                NetworkDataService.getInstance().add(data);
            }
        }

    }

    /**
     * Unlike the other single-event paths, this one has no isConnected check: the upload is always
     * attempted, and a failure leads to storage.
     */
    private void eventualMustReportNetworkStatusInfo(NetworkStatusInfo attendResult){
        boolean success = reporter.reportEvent("NetworkStatusInfo", attendResult);
        WLog.d(TAG,"reportEvent: " + JSON.toJSONString(attendResult) + " success: " + success);
        if (success){
            reportSavedNetworkData();
        }else {
            NetworkData data = new NetworkData(null, "NetworkStatusInfo", JSON.toJSONString(attendResult));
            NetworkDataService.getInstance().add(data);
        }
    }
    /**
     * Resends every stored record as one batch, and clears storage only when that batch succeeds.
     */
    private void reportSavedNetworkData() {
        List<NetworkData> networkDataList = NetworkDataService.getInstance().query();
        WLog.d(TAG,"reportSavedNetworkData, data size: " + networkDataList.size());
        if (networkDataList == null || networkDataList.isEmpty()){
            return;
        }
        // A backlog larger than the configured maximum is discarded unsent. For example, with a
        // maximum of 100, 101 records are all deleted, while exactly 100 are sent.
        if (NRMConfigHelper.getInstance().getMaxValidSavedNumber() < networkDataList.size()){//超过了最大保存数量，删除数据
            NetworkDataService.getInstance().deleteAll();
            return;
        }
        List<ReporterParams> dataList = new ArrayList<>();

        // The type string selects the class to parse into. An unknown type, or content that fails
        // to parse, leaves info null and the record is skipped, yet the deleteAll below still
        // removes it once the batch succeeds.
        for (NetworkData networkData:networkDataList){
            Object info = null;
            if (StringUtil.equals("NetworkAbnormalPage",networkData.getType())){
                try {
                    info = JSON.parseObject(networkData.getContent(), NetworkAbnormalPage.class);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (StringUtil.equals("NetworkException",networkData.getType())){
                try {
                    info = JSON.parseObject(networkData.getContent(), NetworkException.class);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            if (StringUtil.equals("NetworkError",networkData.getType())){
                try {
                    info = JSON.parseObject(networkData.getContent(), NetworkError.class);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (StringUtil.equals("NetworkDiagnostic",networkData.getType())){
                try {
                    info = JSON.parseObject(networkData.getContent(), NetworkDiagnostic.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (StringUtil.equals("NetworkStatusInfo",networkData.getType())){
                try {
                    info = JSON.parseObject(networkData.getContent(), NetworkStatusInfo.class);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (info != null) {
                // The timestamp is the resend time, not the time the event was first stored.
                dataList.add(new ReporterParams(networkData.getType(),info,DateUtils.getCurrentDateToLong()));
            }
        }

        // If no record parsed, an empty list is still passed to reportEvent.
        boolean success = reporter.reportEvent(dataList);
        WLog.d(TAG,"reportEvent: " + JSON.toJSONString(dataList) + " success: " + success);

        // On failure nothing is deleted, so the same records are retried on the next success or
        // init. Because every store in this class runs on the same worker thread, none can land
        // between the query above and this deleteAll.
        if (success){
            NetworkDataService.getInstance().deleteAll();
        }
    }
}
