/*
 * Runs a network quality check in an Android screen and shows the results with suggestions. A
 * single background thread times a heartbeat request, reads Wi-Fi signal and MCS, starts a ping,
 * and then downloads a test file. A completed download starts an upload. The upload's callbacks, a
 * download failure, an exception or a 60-second timer call onNetworkCheckEnd. The first of these
 * to arrive reports the collected results and, three seconds later, grades the network on the main
 * thread. Closing the screen returns the grade and its label to the caller.
 */
package com.milavan.wenger_core.network;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.FileDownloadCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.milavan.wenger_base.activity.BaseActivity;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelperTio;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.utils.DateUtils;
import com.milavan.wenger_base.utils.FileExternalStorage;
import com.milavan.wenger_base.utils.FileUtils;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_client.WengerXone;
import com.milavan.wenger_core.R;
import com.milavan.wenger_core.network.model.HeartbeatRequest;
import com.milavan.wenger_core.network.model.HeartbeatResponse;
import com.milavan.wenger_core.network.model.NetworkQuestionItem;
import com.milavan.wenger_core.network.utils.DetectionResultReporter;
import com.milavan.wenger_core.network.utils.Downloader;
import com.milavan.wenger_core.network.utils.NetworkUtils;
import com.milavan.wenger_core.network.utils.Uploader;
import com.milavan.wenger_core.network.views.RadarView;
import com.qiniu.android.netdiag.Output;
import com.qiniu.android.netdiag.Ping;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The result fields are written from the executor thread and from callback threads, and read later
 * on the main thread by onNetworkCheckEnd's delayed runnable.
 */
public class NetworkCheckActivity extends BaseActivity {

    private static final String TAG = "NetworkCheckActivity";

    /**
     * A single thread runs the check steps one after another, in submission order. onDestroy shuts
     * it down.
     */
    private ExecutorService mCommonExecutor = Executors.newSingleThreadExecutor();

    private RecyclerView recyclerView;

    private TextView networkStatusView;

    private TextView start;

    /**
     * Set in onDestroy so late speed callbacks stop updating the views.
     */
    private boolean isQuit = false;

    /**
     * Holds the one pending timeout timer; startServiceTimer replaces it and stopBindServiceTimer
     * cancels it.
     */
    private Timer mServiceTimer;

    private RadarView radarView;

    private TextView request_delay;

    private TextView download_speed;

    private TextView upload_speed;

    private TextView ping_delay;

    private TextView wifi_signal;

    private TextView packet_loss;

    private TextView mcs;

    private LinearLayout network_suggest_ll;

    private TextView deviceInfo;

    private List<NetworkQuestionItem> networkQuestionItems = new ArrayList<>();

    private NetworkQuestionAdapter networkQuestionAdapter;

    /**
     * Last download progress value shown, so the label is redrawn only when the progress value
     * changes, not on every callback.
     */
    private int beforeProgress = -1;

    private static final String PING_HOST = "www.aliyun.com";

    /**
     * The per-run measurements below are cleared by startCheckNew, filled by the check steps, and
     * reported together in onNetworkCheckEnd.
     */
    private boolean result_request_success = false;
    private long result_request_rt = 0;
    private float result_ping_avg = 0;//单位ms
    private int result_wifi_signal = 0;
    private int result_ping_dropped = 0;
    private int result_mcs = 0;
    private boolean result_upload_success = false;
    private long result_upload_time = 0;
    private boolean result_download_success = false;
    private long result_download_time = 0;
    /**
     * -1 means no grade yet, and getNetworkHint shows that as unknown. 0, 1 and 2 are set by the
     * result and timeout displays.
     */
    private int qualityLevel = -1;
    /**
     * These defaults are replaced from config before they are compared, in
     * showNetworkCheckResultAndSuggest.
     */
    private int uploadSpeedThreshold = 20;
    private int downloadSpeedThreshold = 30;

    private int mtopRequestTotalCount = 10;
    private int mtopRequestFailCount = 1;
    /**
     * Taken from the launching intent and copied unchanged into the reported result map.
     */
    private int offlineDeliveryFailCount = 0;

    private int digitalCode = 0;
    private String deviceName = "";
    /**
     * Set once per run under the activity lock, so only the first ending call reports. It also
     * stops later speed label updates.
     */
    private boolean networkCheckEnd = false;
    /**
     * Incremented at the start of each run. Async callbacks capture it and ignore themselves if a
     * newer run has started since. It is volatile because callback threads read it.
     */
    private volatile int checkRunId = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenger_core_activity_network_check);
        setupHeader("网络检测", false);

        // 获取配置参数
        mtopRequestTotalCount = getIntent().getIntExtra("mtopRequestTotalCount", 10);
        mtopRequestFailCount = getIntent().getIntExtra("mtopRequestFailCount", 1);
        digitalCode = getIntent().getIntExtra("digitalCode", 0);
        deviceName = getIntent().getStringExtra("deviceName");
        offlineDeliveryFailCount = getIntent().getIntExtra("offlineDeliveryFailCount", 0);

        // 获取视图
        request_delay = findViewById(R.id.request_delay);
        download_speed = findViewById(R.id.download_speed);
        upload_speed = findViewById(R.id.upload_speed);
        ping_delay = findViewById(R.id.ping_delay);
        wifi_signal = findViewById(R.id.wifi_signal);
        packet_loss = findViewById(R.id.packet_loss);
        mcs = findViewById(R.id.mcs);
        networkStatusView = findViewById(R.id.network_tips);
        networkStatusView.setText("");
        deviceInfo = findViewById(R.id.device_info);
        deviceInfo.setVisibility(View.GONE);
        if (!StringUtil.isNull(deviceName)) {
            deviceInfo.setVisibility(View.VISIBLE);
            deviceInfo.setText(deviceName);
        }

        start = findViewById(R.id.start);
        radarView = findViewById(R.id.content);
        network_suggest_ll = findViewById(R.id.network_suggest_ll);
        network_suggest_ll.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(NetworkCheckActivity.this, 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter shares the networkQuestionItems list, so the item-click position indexes the
        // same list the rows were built from.
        networkQuestionAdapter = new NetworkQuestionAdapter(NetworkCheckActivity.this, networkQuestionItems);
        recyclerView.setAdapter(networkQuestionAdapter);
        networkQuestionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the FAQ page URL stored on the tapped suggestion.
                String questionFAQUrl = networkQuestionItems.get(position).questionFAQUrl;
                NetworkSuggestActivity.start(NetworkCheckActivity.this, questionFAQUrl);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        isQuit = false;
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back from the header behaves like the system back key: it returns the current
                // grade and finishes.
                onResult();
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCheckNew();
            }
        });
        //进入界面即开始网络质量检测
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //开始检测
                startCheckNew();
            }
        });
    }

    //检测超时timer
    protected void startServiceTimer(Runnable runnable) {
        // Wraps the runnable so a null runnable just lets the timer expire without doing anything.
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (runnable != null) {
                    runnable.run();
                }
            }
        };
        try {
            // Cancels any earlier timer first, so a restarted check never keeps an old run's
            // timeout pending.
            stopBindServiceTimer();
            mServiceTimer = new Timer();
            // Fires once, 60 000 ms later, on the Timer's own thread, not the main thread.
            mServiceTimer.schedule(task, 1000 * 60);
        } catch (Exception e) {
            WLog.e(TAG, "startServiceTimer error: " + e.getMessage());
        }
    }

    protected void stopBindServiceTimer() {
        if (mServiceTimer != null) {
            mServiceTimer.cancel();
            mServiceTimer = null;
        }
    }

    /**
     * Resets the display and the measurements, then queues the check steps on the executor and
     * arms the one-minute timeout. The start button stays disabled until onNetworkCheckEnd's
     * delayed runnable enables it, so a user cannot overlap runs from that button.
     */
    private void startCheckNew() {
        WLog.i(TAG, "开始检测");
        start.setText("正在检测");
        start.setEnabled(false);
        radarView.startRippleAnimation();

        //请求时延
        request_delay.setText("-");
        //下载速度
        download_speed.setText("-");
        //上传速度
        upload_speed.setText("-");
        //ping时延
        ping_delay.setText("-");
        //wifi信号强度
        wifi_signal.setText("-");
        //丢包率
        packet_loss.setText("-");
        //mcs
        mcs.setText("-");
        network_suggest_ll.setVisibility(View.GONE);

        // 重置检测结果
        result_request_success = false;
        result_request_rt = 0;
        result_ping_avg = 0;
        result_wifi_signal = 0;
        result_ping_dropped = 0;
        result_mcs = 0;
        result_upload_success = false;
        result_upload_time = 0;
        result_download_success = false;
        result_download_time = 0;
        // Bumping the run id before queuing the work makes callbacks still pending from an earlier
        // run drop their results.
        checkRunId++;
        // Cleared again so this run's ending can report, even if a previous run already ended.
        networkCheckEnd = false;

        //网络质量
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            networkStatusView.setTextColor(getColor(R.color.rippelColor));
        }
        networkStatusView.setText("请等待检测结果");

        // The steps run in this order on the executor thread. The heartbeat request and the Wi-Fi
        // readings finish before the ping and download start.
        mCommonExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Any exception thrown by these steps ends the run at once as a non-timeout
                // result. Whatever measurements exist so far are then graded.
                try {

                    //MTOP 请求状态
                    showMTOPRequestStatus();

                    //WIFI 信号状态、MCS 数据
                    showWiFiStatus();

                    //Ping时延、丢包率
                    showPingStatus();

                    //下载速度
                    startDownloadSpeedTest();
                } catch (Exception e) {
                    // 网络检测异常，直接结束检测
                    onNetworkCheckEnd(false);
                    WLog.d(TAG, "networkCheckFlow error : " + e.getMessage());
                }
            }
        });

        // If nothing else has ended the run within a minute, it ends as a timeout. The
        // networkCheckEnd guard makes this a no-op when the run already ended.
        startServiceTimer(new Runnable() {
            @Override
            public void run() {
                // 网络检测超过1分钟，直接显示超时
                onNetworkCheckEnd(true);
            }
        });
    }

    /**
     * Times one heartbeat request by reading the clock before and after the call on the executor
     * thread. The difference becomes result_request_rt.
     */
    private void showMTOPRequestStatus() {

        long startTime = DateUtils.getCurrentDateToLong();
        HttpResponse result = HttpHelperTio.syncRequest(new HeartbeatRequest(), HeartbeatResponse.class);
        long endTime = DateUtils.getCurrentDateToLong();

        result_request_success = result.isSuccess;
        // The delay is recorded even when the request failed, but it is shown only on success.
        result_request_rt = endTime - startTime;

        // Views may only be touched on the main thread, so the result is posted there.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (result_request_success) {
                    request_delay.setText(String.valueOf(result_request_rt));
                } else {
                    request_delay.setText("-");
                }
            }
        });

    }

    private void showPingStatus() {
        // Pings the fixed host with a count of 4 and discards the text log. The average delay and
        // dropped count come only from the completion callback.
        Ping.start(PING_HOST, 4, new Output() {
            @Override
            public void write(String log) {
            }
        }, new Ping.Callback() {
            @Override
            public void complete(Ping.Result result) {
                WLog.i(TAG, "Ping result: " + JSON.toJSONString(result));
                // 可以通过查看Ping.Result的具体字段值，判断网络是否异常。
                result_ping_avg = result.avg;
                // These values reach the report only if this callback has run before
                // onNetworkCheckEnd builds its map. Otherwise they stay at the reset value of 0.
                result_ping_dropped = result.dropped;

                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        //ping时延
                        ping_delay.setText(String.valueOf(result_ping_avg));

                        //丢包率
                        packet_loss.setText(String.valueOf(result_ping_dropped));
                    }
                });
            }
        });
    }

    private void showWiFiStatus() {
        // Both readings come from NetworkUtils on the executor thread. The display below treats -1
        // MCS and -127 RSSI as no reading.
        result_mcs = NetworkUtils.getWifiMCS(NetworkCheckActivity.this);
        result_wifi_signal = NetworkUtils.getWifiRssi(NetworkCheckActivity.this);

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                //MCS
                if (-1 == result_mcs) {
                    // -1 is shown as a dash, but it is still stored, so the interference rule
                    // later compares -1 against 100.
                    mcs.setText("-");
                } else {
                    mcs.setText(String.valueOf(result_mcs));
                }

                //WiFi 信号强度
                if (-127 == result_wifi_signal) {
                    wifi_signal.setText("-");
                } else {
                    wifi_signal.setText(String.valueOf(result_wifi_signal));
                }

            }
        });
    }

    /**
     * Downloads the test file and times it from before the call to onDone. The measured time feeds
     * the download result, and success starts the upload.
     */
    private void startDownloadSpeedTest() {
        long before = DateUtils.getCurrentDateToLong();
        // Captures the run id so the callbacks below can recognise that they belong to a run the
        // user has since restarted.
        final int runId = checkRunId;
        String downloadUrl = "https://downloads.example/network_tools/20M.data";
        Downloader.download(downloadUrl, new FileDownloadCallback() {

            @Override
            public void onStart() {
                WLog.d(TAG, "Download onStart");
            }

            @Override
            public void onProgress(int progress, long networkSpeed) {
                // 下载速度
                WLog.d(TAG, "Download onProgress progress: " + progress + " networkSpeed: " + networkSpeed);
                // For example, progress 40, 40, 41 redraws only at the first 40 and at 41.
                // networkSpeed is formatted by FileUtils.formatSpeedSize.
                if (beforeProgress != progress) {
                    beforeProgress = progress;
                    String downloadProgress = FileUtils.formatSpeedSize(networkSpeed);
                    showDownloadSpeedStatus(downloadProgress);
                }
            }

            @Override
            public void onFailure() {
                WLog.d(TAG, "Download onFailure");
                // A failure from a superseded run is ignored, so it cannot end the current run.
                if (runId != checkRunId) {
                    return;
                }
                showDownloadSpeedStatus("-");
                // The upload never starts after a failed download, so its label is set to a dash
                // here as well.
                showUploadSpeedStatus("-");
                result_download_success = false;
                onNetworkCheckEnd(false);
            }

            @Override
            public void onDone() {
                WLog.d(TAG, "Download onDone");
                if (runId != checkRunId) {
                    return;
                }
                long after = DateUtils.getCurrentDateToLong();
                result_download_success = true;
                // Elapsed clock time from before Downloader.download to completion, later turned
                // into a speed by the grading code.
                result_download_time = (after - before);
                // 开启上传
                try {
                    // Only a completed download starts the upload. The check's end is then
                    // reported by the upload's callbacks, or here if the upload cannot start.
                    startUploadSpeedTest();
                } catch (Exception e) {
                    WLog.e(TAG, "startUploadSpeedTest error: " + e.getMessage());
                    onNetworkCheckEnd(false);
                }
            }
        });
    }

    /**
     * Skips updates after the screen is destroyed or the run has ended, so a late progress
     * callback cannot overwrite the final figures.
     */
    private void showDownloadSpeedStatus(String downloadSpeed) {
        if (isQuit) {
            return;
        }

        if (networkCheckEnd) {
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                //下载速度
                download_speed.setText(downloadSpeed);
            }
        });
    }

    /**
     * Uploads a local file from the cabinet downloads directory and reports a live speed from the
     * bytes sent so far. Success or failure ends the check.
     */
    private void startUploadSpeedTest() {
        long before = DateUtils.getCurrentDateToLong();
        final int runId = checkRunId;
        String uploadFilePath = FileExternalStorage.getCabinetDownloadsDirectory("network_tools.file")
                .getAbsolutePath();  // 上传本地文件的文件路径
        Uploader.upload(uploadFilePath, new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                // Errors in the speed calculation are only logged, so a bad progress callback
                // cannot stop the upload.
                try {
                    long time = DateUtils.getCurrentDateToLong() - before;
                    time = time / 1000;
                    // Whole seconds elapsed, raised to 1 when under a second, to avoid dividing by
                    // zero. For example, 500 ms gives time 0, then 1; 2 500 ms gives 2.
                    time = (0 == time) ? time + 1 : time;
                    // Bytes sent so far divided by whole seconds. For example, 3 000 000 bytes
                    // after 2 500 ms gives 3 000 000 / 2 = 1 500 000.
                    long speed = currentSize / time;
                    // 上传速度
                    String uploadProgress = FileUtils.formatSpeedSize(speed);
                    showUploadSpeedStatus(uploadProgress);
                } catch (Exception e) {
                    WLog.e(TAG, "onProgress error: " + e.getMessage());
                }

            }
        }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                WLog.i(TAG, "oss upload log success! filepath: " + request.getUploadFilePath());
                // Results from an upload started by an earlier run are dropped.
                if (runId != checkRunId) {
                    return;
                }
                long after = DateUtils.getCurrentDateToLong();
                // Elapsed clock time for the whole upload. The grading code divides 160000 by this
                // value.
                result_upload_time = (after - before);
                result_upload_success = true;
                // A successful upload ends the run normally. The download and upload together are
                // the last steps of the flow.
                onNetworkCheckEnd(false);
            }

            @Override
            public void onFailure(
                    PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                WLog.e(TAG, "oss upload log failed!");
                if (runId != checkRunId) {
                    return;
                }
                showUploadSpeedStatus("-");
                result_upload_success = false;
                // A failed upload still ends the run normally, and its success flag stays false
                // for grading.
                onNetworkCheckEnd(false);
            }
        });
    }

    private void showUploadSpeedStatus(String uploadSpeed) {
        if (isQuit) {
            return;
        }

        if (networkCheckEnd) {
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                //上传速度
                upload_speed.setText(uploadSpeed);
            }
        });
    }

    /**
     * Only the first caller gets past the synchronized check-and-set. Duplicate endings from the
     * timer, the callbacks or the exception path return at once.
     */
    private void onNetworkCheckEnd(boolean isTimeout) {
        synchronized (this) {
            if (networkCheckEnd) {
                return;
            }
            networkCheckEnd = true;
        }

        // The map holds every measurement as it stands now. Fields that no step has reached yet
        // keep their reset values.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("result_request_success", result_request_success);
        resultMap.put("result_request_rt", result_request_rt);
        resultMap.put("result_ping_avg", result_ping_avg);
        resultMap.put("result_wifi_signal", result_wifi_signal);
        resultMap.put("result_ping_dropped", result_ping_dropped);
        resultMap.put("result_mcs", result_mcs);
        resultMap.put("result_upload_success", result_upload_success);
        resultMap.put("result_upload_time", result_upload_time);
        resultMap.put("result_download_success", result_download_success);
        resultMap.put("result_download_time", result_download_time);
        resultMap.put("offline_delivery_fail_count", offlineDeliveryFailCount);

        WLog.i(TAG, "onNetworkCheckEnd results: " + JSON.toJSONString(resultMap));
        // Reported immediately from whichever thread ended the run, before the on-screen grading
        // runs.
        reportCheckDetail(true, JSON.toJSONString(resultMap));

        // Waits three seconds, then enables the button and grades on the main thread. Exceptions
        // thrown while grading are caught and logged.
        runOnMainThreadDelay(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @SuppressLint("SetTextI18n")
            public void run() {
                // 检测完毕重新检测
                start.setEnabled(true);
                start.setText("重新检测");
                try {
                    if (isTimeout) {
                        // 网络测试超时，显示超时
                        showNetworkCheckTimeout();
                    } else {
                        // 正常测试完毕
                        showNetworkCheckResultAndSuggest();
                    }
                } catch (Exception e) {
                    WLog.e(TAG, "showNetworkCheckResultAndSuggest error: " + e.getMessage());
                }
            }
        }, 3 * 1000);

    }

    /**
     * 显示网络质量及建议，1、当请求、下载、上传都失败则判定为无网络
     * 2、按照wifi情况及上传速度、ping时延判断是否给出建议
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showNetworkCheckResultAndSuggest() {
        // 检测结果
        if (!result_request_success && !result_upload_success && !result_download_success) {
            // 无网络
            qualityLevel = 0;
            // All three network operations failed, so the grade is 0, shown as no network. No
            // suggestions are listed.
            radarView.stopRippleAnimation(true);
            // 当前网络
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                networkStatusView.setTextColor(getColor(R.color.rippelErrorColor));
            }
            networkStatusView.setText("当前" + getNetworkHint());
            WLog.i(TAG, "无网络");
            return;
        }

        // Starts as high quality, and each rule that fires adds a suggestion and clears this flag.
        boolean isHighQuality = true;
        // Clears suggestions from any earlier run, because the adapter shares this list.
        networkQuestionItems.clear();

        // wifi信号弱
        boolean isWifiConnected = NetworkUtils.isWifiConnected(NetworkCheckActivity.this);
        if (isWifiConnected) {
            // An RSSI below -65 counts as weak. For example, -70 fires this rule, but -65 itself
            // does not.
            if (-65 > result_wifi_signal) {
                NetworkQuestionItem item = new NetworkQuestionItem("weak_network_wifi_signal", "WIFI信号弱",
                        readConfig("weak_network_wifi_signal", "https://docs.example/ugnn02/bfdyc4?view=doc_embed&from=app"));
                networkQuestionItems.add(item);
                isHighQuality = false;
                WLog.i(TAG, "WIFI信号弱");
            }
        }

        // 同源信号个数大于2，并且RSSI<-65 || MCS<100
        int homologousAPCount = NetworkUtils.getWifiHomologousAPCount(NetworkCheckActivity.this);
        // Interference needs Wi-Fi, weak RSSI or MCS under 100, and more than 2 same-source APs.
        // For example, RSSI -50, MCS 72 and 3 APs fires it.
        if (isWifiConnected && (-65 > result_wifi_signal || 100 > result_mcs) && 2 < homologousAPCount) {
            NetworkQuestionItem item = new NetworkQuestionItem("large_disturb_wifi_signal", "信号干扰大",
                    readConfig("large_disturb_wifi_signal", "https://docs.example/ugnn02/octkmz?view=doc_embed&from=app"));
            networkQuestionItems.add(item);
            isHighQuality = false;
            WLog.i(TAG, "信号干扰大");
        }

        // Wi-Fi problems are reported on their own. The bandwidth and delay rules below are
        // skipped when either Wi-Fi rule fired.
        if (!isHighQuality) {
            //网络质量
            qualityLevel = 1;
            radarView.stopRippleAnimation(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                networkStatusView.setTextColor(getColor(R.color.rippelErrorColor));
            }
            networkStatusView.setText("当前网络质量" + getNetworkHint());
            // 网络建议
            network_suggest_ll.setVisibility(View.VISIBLE);
            networkQuestionAdapter.setDatas(networkQuestionItems);
            return;
        }

        // 阈值计算
        uploadSpeedThreshold = Integer.valueOf(readConfig("upload_speed_threshold", "10"));
        downloadSpeedThreshold = Integer.valueOf(readConfig("download_speed_threshold", "15"));
        long uploadSpeed = 0;
        if (0 < result_upload_time) {
            // This is integer division of 160000 by the elapsed upload time. For example, 8 000
            // gives 20, and 20 001 gives 7. A time of 0 leaves the speed at 0.
            uploadSpeed = 160000 / result_upload_time;
            WLog.i(TAG, "uploadSpeed: " + uploadSpeed + " uploadSpeedThreshold: " + uploadSpeedThreshold);
        }

        long downloadSpeed = 0;
        if (0 < result_download_time) {
            downloadSpeed = 160000 / result_download_time;
            WLog.i(TAG, "downloadSpeed: " + downloadSpeed + " downloadSpeedThreshold: " + downloadSpeedThreshold);
        }

        // 上下行带宽较低：wifi正常但上传速度低于阈值
        if (!isWifiConnected || (isWifiConnected && -65 < result_wifi_signal && 100 < result_mcs)) {
            // This rule runs off Wi-Fi, or on Wi-Fi with RSSI above -65 and MCS above 100. On
            // Wi-Fi with RSSI exactly -65 or MCS exactly 100, neither this rule nor the Wi-Fi
            // rules fire.
            if (uploadSpeed < uploadSpeedThreshold) {
                NetworkQuestionItem item = new NetworkQuestionItem("low_network_bandwidth", "上下行带宽较低",
                        readConfig("low_network_bandwidth", "https://docs.example/ugnn02/ykgw08?view=doc_embed&from=app"));
                networkQuestionItems.add(item);
                isHighQuality = false;
                WLog.i(TAG, "上下行带宽较低");
            }
        }

        // 带宽时延大：带宽本身没问题 ping时延大。
        if (!isWifiConnected || (isWifiConnected && -65 < result_wifi_signal && 100 < result_mcs)) {
            // Needs upload speed strictly above the threshold and an average ping over 100. A
            // speed exactly equal to the threshold fires neither this rule nor the low-bandwidth
            // one.
            if (uploadSpeed > uploadSpeedThreshold && 100 < result_ping_avg) {
                NetworkQuestionItem item = new NetworkQuestionItem("large_network_ping_delay", "宽带时延大",
                        readConfig("large_network_ping_delay", "https://docs.example/ugnn02/pk3dw0?view=doc_embed&from=app"));
                networkQuestionItems.add(item);
                isHighQuality = false;
                WLog.i(TAG, "宽带时延大");
            }
        }

        if (!isHighQuality) {
            //网络质量
            qualityLevel = 1;
            radarView.stopRippleAnimation(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                networkStatusView.setTextColor(getColor(R.color.rippelErrorColor));
            }
            networkStatusView.setText("当前网络质量" + getNetworkHint());
            // 网络建议
            network_suggest_ll.setVisibility(View.VISIBLE);
            networkQuestionAdapter.setDatas(networkQuestionItems);
            return;
        }

        // No rule fired, so the grade is 2. The ripple stops with false, the non-error flag used
        // only on this path.
        qualityLevel = 2;
        radarView.stopRippleAnimation(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            networkStatusView.setTextColor(getColor(R.color.rippelColor));
        }
        networkStatusView.setText("当前网络质量" + getNetworkHint());
    }

    /**
     * 检测超时，显示wifi信号弱和信号干扰大两个建议
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showNetworkCheckTimeout() {
        // A timeout always lists the weak-signal and interference suggestions and grades 1. It
        // does not look at the measurements.
        networkQuestionItems.clear();
        NetworkQuestionItem item = new NetworkQuestionItem("weak_network_wifi_signal", "WIFI信号弱",
                readConfig("weak_network_wifi_signal", "https://docs.example/ugnn02/bfdyc4?view=doc_embed&from=app"));
        networkQuestionItems.add(item);
        WLog.i(TAG, "WIFI信号弱");

        item = new NetworkQuestionItem("large_disturb_wifi_signal", "信号干扰大",
                readConfig("large_disturb_wifi_signal", "https://docs.example/ugnn02/octkmz?view=doc_embed&from=app"));
        networkQuestionItems.add(item);
        WLog.i(TAG, "信号干扰大");

        //网络质量
        qualityLevel = 1;
        radarView.stopRippleAnimation(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            networkStatusView.setTextColor(getColor(R.color.rippelErrorColor));
        }
        networkStatusView.setText("当前网络质量" + getNetworkHint());
        // 网络建议
        network_suggest_ll.setVisibility(View.VISIBLE);
        networkQuestionAdapter.setDatas(networkQuestionItems);
    }


    /**
     * The only caller passes true for isSuccess, whatever the outcome. The outcome itself is
     * carried in the JSON string.
     */
    private void reportCheckDetail(boolean isSuccess, String check_result) {
        DetectionResultReporter.reportNetwork(isSuccess, check_result);
    }


    /**
     * Returns the grade to the caller instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        onResult();
    }

    @Override
    protected void onDestroy() {

        //结束检测
        isQuit = true;
        // Stopping the timer keeps the timeout from running after the screen is gone.
        stopBindServiceTimer();
        // shutdownNow interrupts the running step and discards queued ones. Async callbacks still
        // arrive, but isQuit blocks their view updates.
        mCommonExecutor.shutdownNow();

        super.onDestroy();
    }


    /**
     * Indexed by qualityLevel: 0 no network, 1 poor, 2 excellent.
     */
    private static final List<String> qualityHint = Arrays.asList("无网络", "差", "优秀");

    /**
     * Maps the grade to its label. For example, -1 gives "未知" and 1 gives "差".
     */
    private String getNetworkHint() {
        if (0 > qualityLevel) {
            return "未知";
        }
        // Any grade above 2 is clamped, which also changes the stored field.
        if (2 < qualityLevel) {
            qualityLevel = 2;
        }
        return qualityHint.get(qualityLevel);
    }

    /**
     * Uses the base activity's handler, so the runnable runs on the thread that handler belongs to
     * after delayMillis.
     */
    protected void runOnMainThreadDelay(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Returns qualityLevel and its label, -1 and "未知" if no result was shown yet, then closes the
     * screen.
     */
    private void onResult() {
        Intent intent = new Intent();
        intent.putExtra("networkQualityLevel", qualityLevel);
        intent.putExtra("networkQualityHint", getNetworkHint());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads a key from WengerXone's config and falls back to defValue when StringUtil.isNull
     * reports the value as null or empty.
     */
    public static String readConfig(String key, String defValue) {
        String value = WengerXone.readConfig(key);
        return StringUtil.isNull(value) ? defValue : value;
    }
}
