/*
 * Runs a one-shot network check that fills one shared NetworkModel.Builder from several sources: a
 * four-packet ping, Wi-Fi RSSI and MCS, local and host IPs, and then a download test. The download
 * test's callbacks chain into an upload of the same cache file, and the upload's end calls
 * finishPatrol. finishPatrol passes the built model to the caller's callback and stores it as a
 * flow stat for later analysis. startPatrol also runs a daily analysis of the previous day's
 * stored stats, logs a summary and prunes old records.
 */
package com.jaldedor.android.smart.base.network;

import android.content.Context;

import com.milavan.wenger_base.utils.DateUtils;
import com.milavan.wenger_base.utils.FileUtils;
import com.milavan.wenger_core.network.utils.NetworkUtils;
import com.qiniu.android.netdiag.Output;
import com.qiniu.android.netdiag.Ping;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.smart.base.SmartNetwork;
import com.jaldedor.android.smart.base.database.NetworkFlowDataService;
import com.jaldedor.android.smart.base.log.SmartLog;
import com.jaldedor.android.smart.base.network.analysis.AnalyzeResult;
import com.jaldedor.android.smart.base.network.analysis.NetworkAnalysis;
import com.jaldedor.android.smart.base.network.analysis.NetworkFlowStat;
import com.jaldedor.android.smart.base.oss.OssResultModel;
import com.jaldedor.android.smart.base.oss.SmartOss;
import com.jaldedor.android.smart.base.sharedpref.SmartSharedPrefUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 巡检工具类
 */
public class NetworkPatrol {
    public static final String PING_HOST = "www.aliyun.com";
    public static final String DOWNLOAD_FILE_5_M_URL = "https://downloads.example/network_tools/5M.data";
    public static final String DOWNLOAD_FILE_10_M_URL = "https://downloads.example/network_tools/10M.data";
    public static final String DOWNLOAD_FILE_20_M_URL = "https://downloads.example/network_tools/20M.data";
    public static final String OSS_FILE_5_M_NAME = "smart_practice-sign-img/network_tools/network_tools_file_5.file";
    public static final String OSS_FILE_10_M_NAME = "smart_practice-sign-img/network_tools/network_tools_file_10.file";
    public static final String OSS_FILE_20_M_NAME = "smart_practice-sign-img/network_tools/network_tools_file_20.file";

    /**
     * Local cache names: the download test writes into this file, and the upload test sends the
     * same file back out.
     */
    public static final String FILE_5_M_NAME = "network_tools_file_5.file";
    public static final String FILE_10_M_NAME = "network_tools_file_10.file";
    public static final String FILE_20_M_NAME = "network_tools_file_20.file";

    public static final long FILE_SIZE_5_M = 40000L;

    public static final long FILE_SIZE_10_M = 80000L;

    public static final long FILE_SIZE_20_M = 160000L;

    public static void startPatrol(Context context, NetworkCallback callback) {
        final NetworkModel.Builder builder = new NetworkModel.Builder();
        // The complete callback writes the average delay and dropped-packet count into the shared
        // builder; the output lines are thrown away.
        Ping.start(PING_HOST, 4, new Output() {
            @Override
            public void write(String string) {
            }
        }, new Ping.Callback() {
            @Override
            public void complete(Ping.Result result) {
                builder.pingDelay(result.avg);
                builder.pingLoss(result.dropped);
            }
        });
        int mcs = NetworkUtils.getWifiMCS(context);
        // MCS is read once and passed as a local, so the builder gets the same value that was
        // read.
        builder.wifiSignal(NetworkUtils.getWifiRssi(context)).mcs(mcs);
        String hostIp = SmartNetwork.getHostIP();
        String localIp = SmartNetwork.getNetworkIP();
        builder.ip(localIp).innerIp(hostIp);
        // Starts the download→upload chain; the finished model reaches the caller through callback
        // from the chain's last step rather than being returned here.
        runDownloadTest(builder, callback);

        /**
         * 每天分析一次前一天本地网络情况
         */
        long lastAnalyze = SmartSharedPrefUtil.getInstance().getLong("key_last_network_daily_analyze_time", 0L);
        // Zeroing every field below the hour turns the calendar into local midnight of today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayzero = calendar.getTimeInMillis();

        // lastAnalyze defaults to 0, so the first patrol always analyzes; after a recorded run,
        // the analysis is skipped until the next midnight.
        if (lastAnalyze < todayzero) {
            // Window ends 3 h before midnight and spans 15 h, e.g. midnight 00:00 gives 21:00
            // yesterday as the end and 06:00 yesterday as the start.
            long endTime = todayzero - 3 * 60 * 60 * 1000;
            long startTime = endTime - 15 * 60 * 60 * 1000;
            AnalyzeResult result = NetworkAnalysis.startAnalyze(startTime, endTime);
            if (result != null && result.getEffective()) {
                // The time is stored only for an effective result, so a null or ineffective
                // analysis is retried on the next patrol.
                SmartSharedPrefUtil.getInstance().putLong("key_last_network_daily_analyze_time", System.currentTimeMillis());
                try {
                    JSONObject object = new JSONObject();
                    object.put("effective", result.getEffective());
                    object.put("qualityLevel", result.getQualityLevel());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    String start = sdf.format(new Date(result.getStartTime()));
                    String end = sdf.format(new Date(result.getEndTime()));
                    object.put("startTime", start);
                    object.put("endTime", end);
                    List<String> qualitySummary = result.getQualitySummaryList();
                    // Summary items are joined with "|", e.g. ["a","b"] becomes "a|b"; the key is
                    // left out when the list is null or empty.
                    if (qualitySummary != null && qualitySummary.size() > 0) {
                        StringBuilder summaryBuilder = new StringBuilder();
                        for (int i = 0; i < qualitySummary.size(); i++) {
                            summaryBuilder.append(qualitySummary.get(i));
                            if (i != qualitySummary.size() - 1) {
                                summaryBuilder.append("|");
                            }
                        }
                        object.put("qualitySummary", summaryBuilder.toString());
                    }

                    object.put("sampleSize", result.getSampleSize());
                    object.put("highQualityCount", result.getHighQualityCount());
                    object.put("stableValue", result.getStableValue());
                    object.put("standardDiviation", result.getStandardDeviation());
                    // Any exception while building the JSON drops only this log entry; the saved
                    // analysis time is already written.
                    SmartLog.sls("NetworkDailyAnalysis", "本地网络日分析", object);
                } catch (Exception ignore) {
                }
            }
            // Runs whenever an analysis was due, even if it was not effective. 15 days is
            // 1,296,000,000 ms, and the trailing L makes the final multiplication long.
            NetworkFlowDataService.getInstance().deleteExpired(15 * 24 * 3600 * 1000L, 100);
        }

    }

    /**
     * Downloads the test file into the cache file; success and failure both go on to the upload
     * test, so a patrol still finishes when the download fails.
     */
    private static void runDownloadTest(final NetworkModel.Builder builder, final NetworkCallback callback) {
        NetworkFileDownloader.getIns().download(DOWNLOAD_FILE_5_M_URL, getSmartDownloadsDirectory(FILE_5_M_NAME), new FileDownloadCallback() {
            @Override
            public void onProgress(int progress, long downloadSpeed) {
                // Speed is recorded only from 90% progress on, and each later report overwrites
                // it, so the last such report wins.
                if (progress >= 90) {
                    String speedStr = FileUtils.formatSpeedSize(downloadSpeed);
                    builder.downloadSpeed(speedStr);
                }
            }

            @Override
            public void onSuccess() {
                // Placeholder, so the upload speed reads "-" unless the upload reports progress.
                builder.uploadSpeed("-");
                try {
                    NetworkPatrol.runUploadTest(builder, callback);
                } catch (Exception e) {
                    builder.uploadSpeed("-");
                    finishPatrol(callback, builder.build());
                }
            }

            @Override
            public void onFailure() {
                try {
                    NetworkPatrol.runUploadTest(builder, callback);
                } catch (Exception e) {
                    builder.uploadSpeed("-");
                    finishPatrol(callback, builder.build());
                }
            }
        });
    }

    public static void runUploadTest(final NetworkModel.Builder builder, NetworkCallback callback) {
        uploadTestFile(builder, callback);
    }

    /**
     * Uploads the cache file; progress events update uploadSpeed, and completion or error ends the
     * patrol through finishPatrol.
     */
    private static void uploadTestFile(final NetworkModel.Builder builder, final NetworkCallback callback) {
        // Taken before subscribing, this is the base for the elapsed time of every progress event.
        final long startTime = DateUtils.getCurrentDateToLong();
        File file = getSmartDownloadsDirectory(FILE_5_M_NAME);
        SmartOss.getIns().uploadFile(file.getAbsolutePath(), OSS_FILE_5_M_NAME)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        reportUploadSpeed((OssResultModel) o);
                    }

                    public void reportUploadSpeed(@NonNull OssResultModel o) {
                        // Only non-success events are treated as progress samples for the speed.
                        if (!o.isSuccess()) {
                            long currentSize = o.getCurrentSize();
                            o.getTotalSize();
                            try {
                                long currentTime = DateUtils.getCurrentDateToLong();
                                // Elapsed time is in whole seconds and raised to at least 1 to
                                // avoid dividing by zero, e.g. 2,000,000 bytes after 2,500 ms
                                // gives 2 s and 1,000,000 per second.
                                long costTimeS = (currentTime - startTime) / 1000;
                                if (costTimeS == 0) {
                                    costTimeS++;
                                }
                                String speedSize = FileUtils.formatSpeedSize(currentSize / costTimeS);
                                builder.uploadSpeed(speedSize);
                            } catch (Exception ignore) {
                            }

                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error replaces any speed measured so far with "-" before ending the
                        // patrol.
                        builder.uploadSpeed("-");
                        finishPatrol(callback, builder.build());
                    }

                    @Override
                    public void onComplete() {
                        NetworkPatrol.finishPatrol(callback, builder.build());
                    }
                });
    }

    /**
     * Last step of the chain; it delegates to notifyResult.
     */
    public static void finishPatrol(NetworkCallback callback, NetworkModel result) {
        notifyResult(callback, result);
    }

    /**
     * The caller's callback is notified first; then the same model is recorded as a flow stat,
     * which startPatrol's daily analysis later reads.
     */
    private static void notifyResult(NetworkCallback callback, NetworkModel result) {
        if (callback != null) {
            callback.onResult(result);
        }

        /**
         * 上报结果
         */
        if (result != null) {
            Context context = ContextUtil.getContext();
            boolean wifi = SmartNetwork.isWifiConnected(context);
            // The AP count stays 0 when Wi-Fi is not connected.
            int apc = 0;
            if (wifi) {
                apc = SmartNetwork.getWifiHomologousAPCount(context);
            }
            // Each stat is stamped with the time it is recorded. The speed strings are converted
            // back to floats through ParseUtils.
            NetworkFlowStat stat = NetworkFlowStat.Builder.instance(System.currentTimeMillis())
                    .setWifi(wifi)
                    .setApCount(apc)
                    .setDownloadSpeed(ParseUtils.parseFloat(result.getDownloadSpeed()))
                    .setUploadSpeed(ParseUtils.parseFloat(result.getUploadSpeed()))
                    .setWifiSignal(result.getWifiSignal())
                    .setMcs(result.getMcs())
                    .setPingDelay(result.getPingDelay())
                    .setPingLoss(result.getPingLoss())
                    .build();

            NetworkAnalysis.insertFlowStat(stat);
        }
    }

    /**
     * Resolves <cacheDir>/Smart/Downloads/fileName, creating the directory and an empty file when
     * they are missing; returns null only if the directory cannot be created.
     */
    public static File getSmartDownloadsDirectory(String fileName) {
        String pathStr = ContextUtil.getContext().getCacheDir().getPath() + File.separator + "Smart";
        File path = new File(pathStr, "/Downloads");
        // mkdirs is called only when the directory does not already exist.
        if (path.exists() || path.mkdirs()) {
            File file = new File(pathStr, "/Downloads/" + fileName);
            if (!file.exists()) {
                try {
                    // A failed creation is only printed, and the File is still returned.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return file;
        } else {
            return null;
        }
    }
}
