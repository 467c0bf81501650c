/*
 * Runs an on-screen network check and grades the link from ping, Wi-Fi readings, a file download
 * and an upload of that same file. startNetworkCheck resets the per-run fields, bumps checkRunId
 * and queues ping, Wi-Fi read and download, in that order, on one worker thread. It also arms a
 * 60-second timer. A successful download starts the upload, and the upload's completion, any
 * failure, or the timer then calls onNetworkCheckEnd. The finished flag, checked under the
 * activity lock, lets only one of those callers through per run. That method logs the results,
 * then after three seconds grades the network, fills the suggestion list and records a flow stat.
 * Back navigation returns the last verdict's level and description as the activity result.
 */
package com.jaldedor.android.smart.base.network;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wenger_base.activity.BaseActivity;
import com.milavan.wenger_base.utils.DateUtils;
import com.milavan.wenger_base.utils.FileUtils;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_core.network.NetworkQuestionAdapter;
import com.milavan.wenger_core.network.model.NetworkQuestionItem;
import com.milavan.wenger_core.network.views.RadarView;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.smart.base.R;
import com.jaldedor.android.smart.base.SmartNetwork;
import com.jaldedor.android.smart.base.log.SmartLog;
import com.jaldedor.android.smart.base.network.analysis.NetworkAnalysis;
import com.jaldedor.android.smart.base.network.analysis.NetworkFlowStat;
import com.jaldedor.android.smart.base.network.analysis.NetworkQuality;
import com.jaldedor.android.smart.base.network.ping.Output;
import com.jaldedor.android.smart.base.network.ping.PingTask;
import com.jaldedor.android.smart.base.oss.OssResultModel;
import com.jaldedor.android.smart.base.oss.SmartOss;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fields are written from the worker thread, download and upload callbacks and a Timer thread, and
 * read on the main thread when views are updated or the run is graded.
 */
public class NetworkActivity extends BaseActivity {

    /**
     * When this static hook is non-null, every method and callback in the class hands its receiver
     * and arguments, with a string key, to ipc$dispatch and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "NetworkActivity";

    /**
     * Result cells are filled from background callbacks through runOnMainThread, and
     * startNetworkCheck resets each of them to "-".
     */
    private TextView downloadSpeedView;
    private TextView uploadSpeedView;
    private TextView pingDelayView;
    private TextView wifiSignalView;
    private TextView packetLossView;
    private TextView mcsView;
    private TextView networkTips;
    private TextView startButton;
    private RadarView radarView;
    private LinearLayout suggestLayout;
    private RecyclerView recyclerView;

    /**
     * Built over the same list object as questions, so clearing and refilling questions changes
     * what the adapter holds before setDatas is called.
     */
    private NetworkQuestionAdapter adapter;

    /**
     * A single thread runs the queued steps strictly in submission order. onDestroy calls
     * shutdownNow on it.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private Timer timer; // 超时计时任务

    /**
     * Read by showDownloadSpeed and showUploadSpeed so that no view updates are posted after
     * onDestroy.
     */
    private boolean destroyed = false;

    /**
     * Cleared and refilled by the grading methods. Its titles are joined into the flow-stat
     * description.
     */
    private List<NetworkQuestionItem> questions = new ArrayList<NetworkQuestionItem>();

    /**
     * Last progress value shown. Starting at -1 makes the first progress callback always update
     * the view.
     */
    private int downloadProgress = -1;

    // Request test
    private boolean requestSuccess = false;
    /**
     * Reset per run and reported only in the results log.
     */
    private long requestRt = 0;

    // Ping test
    private float pingAvg  = 0;
    /**
     * A value of -127 is displayed as "-", but the raw number still goes into grading and the flow
     * stat.
     */
    private int wifiRssi  = 0;
    private int pingDropped  = 0;
    /**
     * A value of -1 is displayed as "-", but the raw number still goes into grading and the flow
     * stat.
     */
    private int wifiMcs = 0;

    // Upload speed test
    private boolean uploadSuccess = false;
    /**
     * Elapsed clock value from upload start to a successful finish. It stays 0 when the upload
     * fails, which makes grading skip the upload speed calculation.
     */
    private long uploadTime = 0;

    // Download speed test
    private boolean downloadSuccess = false;
    /**
     * Elapsed clock value from download start to onSuccess. It stays 0 on failure.
     */
    private long downloadTime = 0;

    /**
     * Last speed text actually shown. onNetworkCheckEnd parses these back into numbers for the
     * flow stat.
     */
    private String downloadSpeedText = "";
    private String uploadSpeedText = "";

    /**
     * Verdict of the last graded run. startNetworkCheck does not reset it, so finishWithResult
     * during a run reports the previous run, or UNKNOWN before any run.
     */
    private NetworkQuality quality = NetworkQuality.UNKNOWN;
    /**
     * Set once per run inside onNetworkCheckEnd. It also silences later speed updates.
     */
    private boolean finished = false;
    /**
     * Each callback copies this when its step starts and ignores itself if a newer run has since
     * incremented it. volatile makes the increment visible to callback threads.
     */
    private volatile int checkRunId = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);
        setupHeader("网络检测", false);

        // Optional device name passed by the caller. The label stays hidden unless
        // StringUtil.isNull says the value is present.
        String hintContent = getIntent().getStringExtra("deviceName");

        downloadSpeedView = (TextView) findViewById(R.id.download_speed);
        uploadSpeedView = (TextView) findViewById(R.id.upload_speed);
        pingDelayView = (TextView) findViewById(R.id.ping_delay);
        wifiSignalView = (TextView) findViewById(R.id.wifi_signal);
        packetLossView = (TextView) findViewById(R.id.packet_loss);
        mcsView = (TextView) findViewById(R.id.mcs);
        networkTips = (TextView) findViewById(R.id.network_tips);
        networkTips.setText("");
        TextView deviceInfoTv = (TextView) findViewById(R.id.device_info);
        deviceInfoTv.setVisibility(View.GONE);
        if (!StringUtil.isNull(hintContent)) {
            deviceInfoTv.setVisibility(View.VISIBLE);
            deviceInfoTv.setText(hintContent);
        }
        startButton = (TextView) findViewById(R.id.start);
        radarView = (RadarView) findViewById(R.id.content);
        suggestLayout = (LinearLayout) findViewById(R.id.network_suggest_ll);
        suggestLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A one-column grid with nested scrolling off, so the list lays out inside the page
        // instead of scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new NetworkQuestionAdapter(this, questions);
        recyclerView.setAdapter(adapter);

        // Cleared here so a freshly created instance accepts speed updates again.
        destroyed = false;

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                finishWithResult();
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                startNetworkCheck();
            }
        });
        // The first check starts automatically, queued on mHandler instead of being called
        // directly from onCreate.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                startNetworkCheck();
            }
        });
    }

    /**
     * Arms a one-shot 60 000 ms timeout that runs task on the Timer's own background thread, not
     * the main thread. Any earlier timer is cancelled first, so only the latest one from this
     * method stays pending.
     */
    public void startServiceTimer(final Runnable task) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("39112e6", new Object[]{this, task});
            return;
        }

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                if(task != null) {
                    task.run();
                }
            }
        };

        // If scheduling throws, the error is logged and the run continues with no timeout.
        try {
            cancelTimeoutTimer();
            timer = new Timer();
            timer.schedule(timerTask, 60 * 1000);
        } catch (Exception e) {
            SmartLog.e(TAG, "startServiceTimer error: " + e.getMessage());
        }
    }

    /**
     * Setting timer to null after cancel makes repeated calls harmless. The method is called
     * before arming, at the end of a run and in onDestroy.
     */
    public void cancelTimeoutTimer() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return ;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Main thread entry from onCreate and the start button. It resets the run state, then starts
     * the worker steps and the timeout.
     */
    private void startNetworkCheck() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return ;
        }

        SmartLog.i(TAG, "开始检测");

        startButton.setText("正在检测");
        // The button stays disabled until the delayed block in onNetworkCheckEnd enables it again.
        startButton.setEnabled(false);

        radarView.startRippleAnimation();

        downloadSpeedView.setText("-");
        uploadSpeedView.setText("-");
        pingDelayView.setText("-");
        wifiSignalView.setText("-");
        packetLossView.setText("-");
        mcsView.setText("-");
        suggestLayout.setVisibility(View.GONE);

        requestSuccess = false;
        requestRt = 0;
        pingAvg = 0;
        wifiRssi = 0;
        pingDropped  = 0;
        wifiMcs = 0;
        uploadSuccess = false;
        uploadTime = 0;
        downloadSuccess = false;
        downloadTime = 0;
        downloadSpeedText = "";
        uploadSpeedText = "";
        // Incrementing the id makes callbacks still pending from an earlier run drop their
        // results. Resetting finished reopens onNetworkCheckEnd for this run.
        checkRunId++;
        finished = false;

        // Context.getColor(int) exists only from API 23, so older devices keep the current tip
        // color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            networkTips.setTextColor(getColor(R.color.rippelColor));
        }
        networkTips.setText("请等待检测结果");

        // Ping, Wi-Fi read and download start in this order on the worker thread. If any of them
        // throws synchronously, the run ends through the non-timeout path, so grading still runs.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                try {
                    startPingTest();
                    checkWifiInfo();
                    startDownloadSpeedTest();
                } catch (Exception e) {
                    onNetworkCheckEnd(false);
                    SmartLog.d(TAG, "networkCheckFlow error : " + e.getMessage());
                }
            }
        });

        // If no other end is reached within 60 s, the run ends as a timeout and shows the fixed
        // timeout verdict.
        startServiceTimer(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                onNetworkCheckEnd(true);
            }
        });
    }

    /**
     * Sends 4 pings to a fixed host. Per-line output is ignored and only the summary result is
     * used.
     */
    private void startPingTest() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return ;
        }

        PingTask.start("www.aliyun.com",4, new Output() {
            @Override
            public void onLine(String line) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("f3a64c32", new Object[]{this, line});
                    return ;
                }
            }
            }, new PingTask.Callback() {
            @Override
            public void onResult(PingTask.Result result) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("e92b2a58", new Object[]{this, result});
                    return ;
                }

                SmartLog.i(TAG, "Ping result: " + JSON.toJSONString(result));
                // The stored average round-trip and lost count feed the results log, grading and
                // the flow stat. The views show them as raw numbers.
                pingAvg = result.avgRtt;
                pingDropped = result.lost;

                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return ;
                        }

                        pingDelayView.setText(String.valueOf(pingAvg));
                        packetLossView.setText(String.valueOf(pingDropped));
                    }
                });
            }
        });
    }

    /**
     * Reads MCS and RSSI on the calling worker thread, then posts only the display step to the
     * main thread.
     */
    private void checkWifiInfo() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return ;
        }

        wifiMcs = SmartNetwork.getWifiMCS(this);
        wifiRssi = SmartNetwork.getWifiRssi(this);

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return ;
                }

                // The sentinels only affect display. For example, with Wi-Fi connected, an RSSI of
                // -127 is still below -65 and grades as a weak signal.
                if (wifiMcs == -1) {
                    mcsView.setText("-");
                } else {
                    mcsView.setText(String.valueOf(wifiMcs));
                }
                if (wifiRssi == -127) {
                    wifiSignalView.setText("-");
                } else {
                    wifiSignalView.setText(String.valueOf(wifiRssi));
                }
            }
        });
    }

    private void startDownloadSpeedTest() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return ;
        }

        // Start time and run id are captured before the request, so elapsed time includes
        // connection setup, and stale callbacks can be detected.
        final long startTime = DateUtils.getCurrentDateToLong();
        final int runId = checkRunId;
        NetworkFileDownloader downloader = NetworkFileDownloader.getIns();
        downloader.download("https://speedtest.example/network_tools/20M.data", NetworkPatrol.getSmartDownloadsDirectory("network_tools_file_20.file"),
                new FileDownloadCallback() {
                    @Override
                    public void onStart() {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                            return ;
                        }

                        SmartLog.d(TAG, "Download onStart");
                    }

                    @Override
                    public void onProgress(int progress, long bytesPerSecond) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("5c115689", new Object[]{this, progress, bytesPerSecond});
                            return ;
                        }

                        SmartLog.d(TAG, "Download onProgress progress: " + progress + " networkSpeed: "+bytesPerSecond);
                        // The view is refreshed only when the progress value changes, so repeated
                        // callbacks at the same progress do not flood the main thread.
                        if (downloadProgress != progress) {
                            downloadProgress = progress;
                            showDownloadSpeed(FileUtils.formatSpeedSize(bytesPerSecond));
                        }
                    }

                    @Override
                    public void onFailure() {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                            return ;
                        }

                        SmartLog.d(TAG, "Download onFailure");
                        // A failure from an earlier run must not end the current one.
                        if (runId != checkRunId) {
                            return;
                        }
                        // The upload never starts after a failed download, so both speeds show
                        // "-". The run then ends through the non-timeout path and is graded with
                        // downloadSuccess false.
                        showDownloadSpeed("-");
                        showUploadSpeed("-");
                        downloadSuccess = false;
                        onNetworkCheckEnd(false);
                    }

                    @Override
                    public void onSuccess() {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("5889b6a", new Object[]{this});
                            return ;
                        }

                        SmartLog.d(TAG, "Download onDone");
                        if (runId != checkRunId) {
                            return;
                        }

                        final long endTime = DateUtils.getCurrentDateToLong();
                        downloadSuccess = true;
                        // Elapsed clock value used by grading only through the success flag. The
                        // upload time is what sets the bandwidth figure.
                        downloadTime = endTime - startTime;

                        try {
                            // The upload sends the same local file the download just wrote. If
                            // starting it throws, the run ends here.
                            startUploadSpeedTest();
                        } catch (Exception e) {
                            SmartLog.e(TAG, "startUploadSpeedTest error: " + e.getMessage());
                            onNetworkCheckEnd(false);
                        }
                    }
                });
    }

    /**
     * Drops the update if the run already ended or the activity is gone. The field and view are
     * written together on the main thread so the flow stat parses exactly what was shown.
     */
    private void showDownloadSpeed(final String text) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f3a64c32", new Object[]{this, text});
            return ;
        }

        if (destroyed || finished) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return ;
                }

                downloadSpeedText = text;
                downloadSpeedView.setText(text);
            }
        });
    }

    /**
     * Uploads the file just downloaded to a fixed remote key through the SmartOss observable. Each
     * onNext item is an OssResultModel that is either a progress report or the final state.
     */
    private void startUploadSpeedTest() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return ;
        }

        final long startTime = DateUtils.getCurrentDateToLong();
        final int runId = checkRunId;
        File localFile = NetworkPatrol.getSmartDownloadsDirectory("network_tools_file_20.file");
        SmartOss.getIns().uploadFile(localFile.getAbsolutePath(),
                "smart_practice-sign-img/network_tools/network_tools_file_20.file").subscribe(
            new Observer<Object>() {

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("6eea7ffa", new Object[]{this, d});
                        return ;
                    }
                }

                @Override
                public void onNext(@NonNull Object result) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("b4b8495", new Object[]{this, result});
                        return ;
                    }

                    // The cast assumes every emitted item is an OssResultModel.
                    handleResult((OssResultModel) result);
                }

                public void handleResult(@NonNull OssResultModel ossResultModel) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("799899c9", new Object[]{this, ossResultModel});
                        return ;
                    }

                    // Reports from an earlier run are ignored.
                    if (runId != checkRunId) {
                        return;
                    }
                    if (!ossResultModel.isFinished()) {
                        long currentSize = ossResultModel.getCurrentSize();
                        long totalSize = ossResultModel.getTotalSize();
                        try {
                            // onProgress
                            final long endTime = DateUtils.getCurrentDateToLong();
                            // Elapsed time is divided by 1000 and rounded down, and 0 is raised to
                            // 1 to avoid dividing by zero. For example, 3 000 000 bytes after 2500
                            // gives time 2 and a speed of 1 500 000, while 800 elapsed gives time
                            // 1.
                            long time = (endTime - startTime)/1000;
                            if (time == 0) {
                                time += 1;
                            }
                            long speed = currentSize /time;
                            showUploadSpeed(FileUtils.formatSpeedSize(speed));
                        } catch (Exception e) {
                            SmartLog.e(TAG, "onProgress error: " + e.getMessage());
                        }
                    } else {
                        //onSuccess and onFailure
                        if (ossResultModel.isSuccess()) {
                            SmartLog.i(TAG, "oss upload log success!");
                            uploadTime = DateUtils.getCurrentDateToLong() - startTime;
                            uploadSuccess = true;
                        } else {
                            SmartLog.e(TAG, "oss upload log failed!");
                            showUploadSpeed("-");
                            uploadSuccess = false;
                        }
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("cf54aa85", new Object[]{this, e});
                        return ;
                    }

                    // An upload error ends the current run through the non-timeout path, so
                    // grading runs with whatever flags were set.
                    if (runId != checkRunId) {
                        return;
                    }
                    onNetworkCheckEnd(false);
                }

                @Override
                public void onComplete() {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("5cbffcbf", new Object[]{this});
                        return ;
                    }

                    // Completion ends the run as non-timeout whether the upload succeeded or not.
                    // Grading reads uploadSuccess to tell the two apart.
                    if (runId != checkRunId) {
                        return;
                    }
                    onNetworkCheckEnd(false);
                }
            });   
    }

    /**
     * Same guard and main thread write as showDownloadSpeed, but for the upload cell and text.
     */
    private void showUploadSpeed(final String text) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3dd7e573", new Object[]{this, text});
            return ;
        }

        if (destroyed || finished) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return ;
                }

                uploadSpeedText = text;
                uploadSpeedView.setText(text);
            }
        });
    }

    /**
     * timeout is true only when the 60-second timer fires. Failures and normal completion both
     * pass false and are graded on the flags collected so far.
     */
    private void onNetworkCheckEnd(boolean timeout) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a821d36c", new Object[]{this, timeout});
            return ;
        }

        // The timer thread and callback threads can arrive together. Locking on the activity lets
        // the first caller through and makes later callers return.
        synchronized (this) {
            if (finished) {
                return;
            }

            finished = true;
        }
        // Cancelling here stops a timeout from firing after a non-timeout end. A timeout run's own
        // timer is already spent.
        cancelTimeoutTimer();

        // Snapshot of every measured field, written to the log only.
        Map<String,Object> results = new HashMap<String,Object>() ;
        results.put("result_request_success", requestSuccess);
        results.put("result_request_rt", requestRt);
        results.put("result_ping_avg", pingAvg);
        results.put("result_wifi_signal", wifiRssi);
        results.put("result_ping_dropped", pingDropped);
        results.put("result_mcs", wifiMcs);
        results.put("result_upload_success", uploadSuccess);
        results.put("result_upload_time", uploadTime);
        results.put("result_download_success", downloadSuccess);
        results.put("result_download_time", downloadTime);
        SmartLog.i(TAG, "onNetworkCheckEnd results: " + JSON.toJSONString(results));

        // Grading, view changes and the flow stat run 3000 ms later through mHandler rather than
        // on the calling thread.
        runDelayed(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return ;
                }

                startButton.setEnabled(true);
                startButton.setText("重新检测");

                try {
                    NetworkFlowStat.Builder builder = NetworkFlowStat.Builder.instance(System.currentTimeMillis());
                    int detectionResult;
                    // A timeout always records quality level 1 with a fixed description, whatever
                    // was measured.
                    if (timeout) {
                        detectionResult = 1;
                        showTimeoutResult();
                        builder.setQualityLevel(detectionResult);
                        builder.setQualityDesc("WIFI信号弱|信号干扰大");
                    } else {
                        showNetworkCheckResultAndSuggest();
                        detectionResult = quality.level;
                        builder.setQualityLevel(detectionResult);
                        StringBuilder appendText = new StringBuilder();
                        // Question titles are joined with "|", so two issues give "WIFI信号弱|信号干扰大".
                        // With no questions the description is empty, unless the verdict is
                        // EXCELLENT.
                        int size = questions.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                NetworkQuestionItem question = questions.get(i);
                                appendText.append(question.questionTitle);
                                if (i != size - 1) {
                                    appendText.append("|");
                                }
                            }
                        } else {
                            if (quality == NetworkQuality.EXCELLENT) {
                                appendText.append("网络质量好");
                            }
                        }
                        builder.setQualityDesc(appendText.toString());
                    }
                    // The access-point count is queried only on Wi-Fi and is 0 otherwise.
                    boolean isWifiConnected = SmartNetwork.isWifiConnected(getApplicationContext());

                    int wifiHomologousAPCount = 0;
                    if (isWifiConnected) {
                        wifiHomologousAPCount = SmartNetwork.getWifiHomologousAPCount(getApplicationContext());
                    }

                    // The shown speed texts are parsed back by ParseUtils.parseFloat, including
                    // "-" or "" when nothing was shown.
                    NetworkAnalysis.insertFlowStat(builder
                        .setWifi(isWifiConnected)
                        .setApCount(wifiHomologousAPCount)
                        .setDownloadSpeed(ParseUtils.parseFloat(downloadSpeedText))
                        .setUploadSpeed(ParseUtils.parseFloat(uploadSpeedText))
                        .setWifiSignal(wifiRssi)
                        .setMcs(wifiMcs)
                        .setPingDelay(pingAvg)
                        .setPingLoss(pingDropped)
                        .build());
                } catch (Exception e) {
                    SmartLog.e(TAG, "showNetworkCheckResultAndSuggest error: " + e.getMessage());
                }

            }
        }, 3 * 1000);
    }

    /**
     * Sets quality, questions and the tip view from the collected fields. Later checks overwrite
     * quality, so the last failing check decides the verdict.
     */
    private void showNetworkCheckResultAndSuggest() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5c0f96e", new Object[]{this});
            return ;
        }

        // No network is assumed only when none of the three success flags is set. Questions are
        // cleared and the suggestion panel stays hidden, as startNetworkCheck left it.
        if (!requestSuccess && !uploadSuccess && !downloadSuccess) {
            quality = NetworkQuality.NONE;
            radarView.stopRippleAnimation(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                networkTips.setTextColor(getColor(R.color.rippelErrorColor));
            }
            networkTips.setText("当前无网络");
            questions.clear();
            SmartLog.i(TAG, "无网络");
        } else {
            questions.clear();

            boolean pass = true;
            final boolean wifiConnected = SmartNetwork.isWifiConnected(this);
            if (wifiConnected) {
                // Wifi信号弱
                if (wifiRssi < -65) {
                    quality = NetworkQuality.WEAK_WIFI_SIGNAL;
                    questions.add(new NetworkQuestionItem("weak_network_wifi_signal", "WIFI信号弱", ""));
                    pass = false;
                    SmartLog.i(TAG, "WIFI信号弱");
                }
            }

            int wifiHomologousAPCount = SmartNetwork.getWifiHomologousAPCount(this);
            // Interference needs at least 3 similar access points.
            boolean hasSimilarSignalNet = wifiHomologousAPCount > 2;
            if (wifiConnected &&  hasSimilarSignalNet) {
                // 信号干扰大
                if (wifiRssi < -65 || wifiMcs < 100) {
                    quality = NetworkQuality.LOW_MCS;
                    questions.add(new NetworkQuestionItem("large_disturb_wifi_signal", "信号干扰大", ""));
                    pass = false;
                    SmartLog.i(TAG, "信号干扰大");
                }
            }

            // Either Wi-Fi problem stops grading here, before any bandwidth or delay check.
            if (!pass) {
                radarView.stopRippleAnimation(true);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    networkTips.setTextColor(getColor(R.color.rippelErrorColor));
                }
                networkTips.setText("当前网络质量差");
                suggestLayout.setVisibility(View.VISIBLE);
                adapter.setDatas(questions);
            } else {
                long uploadSpeed = 0;
                if (0 < uploadTime) {
                    // Integer math: 20000 * 8 is 160000, so an uploadTime of 4000 gives 40 and
                    // anything above 160000 gives 0. The result is compared with
                    // NetworkAnalysis.uploadSpeedThreshold.
                    uploadSpeed = 20000 * 8 / uploadTime;
                    SmartLog.i(TAG, "uploadSpeed: " + uploadSpeed + " uploadSpeedThreshold: "+NetworkAnalysis.uploadSpeedThreshold);
                }
                long downloadSpeed = 0;
                if (0 < downloadTime) {
                    // Same formula for download. This value is only logged and takes no part in
                    // any check below.
                    downloadSpeed = 20000 * 8 / downloadTime;
                    SmartLog.i(TAG, "downloadSpeed: " + downloadSpeed + " downloadSpeedThreshold: "+NetworkAnalysis.downloadSpeedThreshold);
                }
                // Only reached when the Wi-Fi checks passed. The gate still needs RSSI strictly
                // above -65 and MCS strictly above 100, so RSSI -65 or MCS 100 on Wi-Fi skips both
                // the bandwidth check and the delay check.
                if (!wifiConnected || (wifiConnected && -65 < wifiRssi && 100 < wifiMcs)) {
                    // 上下行宽带确定过低
                    if (uploadSpeed < NetworkAnalysis.uploadSpeedThreshold) {
                        quality = NetworkQuality.LIMITED_BANDWIDTH;
                        questions.add(new NetworkQuestionItem("low_network_bandwidth", "上下行带宽较低", ""));
                        pass = false;
                        SmartLog.i(TAG, "上下行带宽较低");
                    }
                }

                // The delay check applies only when upload speed is strictly above the threshold.
                // A speed exactly at the threshold triggers neither the bandwidth check nor the
                // delay check.
                if ((!wifiConnected || (wifiConnected && -65 < wifiRssi && 100 < wifiMcs))
                    && uploadSpeed > NetworkAnalysis.uploadSpeedThreshold) {
                    // 宽带时延大
                    if (100 < pingAvg) {
                        quality = NetworkQuality.HIGH_PING_DELAY;
                        questions.add(new NetworkQuestionItem("large_network_ping_delay", "宽带时延大", ""));
                        pass = false;
                        SmartLog.i(TAG, "宽带时延大");
                    }

                }

                if (!pass) {
                    radarView.stopRippleAnimation(true);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        networkTips.setTextColor(getColor(R.color.rippelErrorColor));
                    }
                    networkTips.setText("当前网络质量差");
                    suggestLayout.setVisibility(View.VISIBLE);
                    adapter.setDatas(questions);
                } else {
                    // EXCELLENT is set only when every applicable check passed. The suggestion
                    // panel stays hidden.
                    quality = NetworkQuality.EXCELLENT;
                    radarView.stopRippleAnimation(false);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        networkTips.setTextColor(getColor(R.color.rippelColor));
                    }
                    networkTips.setText("当前网络质量优秀");
                }
            }
        }
    }

    /**
     * Shows a fixed verdict of weak signal plus interference, with quality HIGH_PING_DELAY,
     * without looking at the measured values.
     */
    private void showTimeoutResult() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5cf10ef", new Object[]{this});
            return ;
        }

        questions.clear();
        questions.add(new NetworkQuestionItem("weak_network_wifi_signal", "WIFI信号弱", ""));
        SmartLog.i(TAG, "WIFI信号弱");
        questions.add(new NetworkQuestionItem("large_disturb_wifi_signal", "信号干扰大", ""));
        SmartLog.i(TAG, "信号干扰大");
        quality = NetworkQuality.HIGH_PING_DELAY;
        radarView.stopRippleAnimation(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            networkTips.setTextColor(getColor(R.color.rippelErrorColor));
        }
        networkTips.setText("当前网络质量差");
        suggestLayout.setVisibility(View.VISIBLE);
        adapter.setDatas(questions);
    }

    /**
     * Back returns the current verdict through finishWithResult instead of the default handling.
     */
    @Override
    public void onBackPressed() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("88afc63", new Object[]{this});
            return ;
        }

        finishWithResult();
    }

    @Override
    public void onDestroy() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return ;
        }

        // Setting the flag first makes speed updates still in flight skip their posts. shutdownNow
        // interrupts the worker thread.
        destroyed = true;
        cancelTimeoutTimer();
        executor.shutdownNow();
        super.onDestroy();

    }

    /**
     * 延迟执行任务
     */
    public void runDelayed(Runnable runnable, long delay) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6e91c09e", new Object[]{this, runnable, delay});
            return ;
        }

        // Runs runnable on mHandler's thread after delay milliseconds.
        mHandler.postDelayed(runnable, delay);
    }

    private void finishWithResult() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5dd2870", new Object[]{this});
            return ;
        }

        // Returns quality's level and desc with RESULT_OK on every exit through back, whether or
        // not a run finished.
        Intent intent = new Intent();
        intent.putExtra("networkQualityLevel", quality.level);
        intent.putExtra("networkQualityHint", quality.desc);
        setResult(RESULT_OK, intent);
        finish();
    }
}
