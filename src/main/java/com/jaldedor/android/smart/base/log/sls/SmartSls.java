/*
 * Queues structured log records for upload through the SLS producer client on a dedicated
 * background thread. init stores the config and starts the sls_upload HandlerThread, and upload
 * posts each Log to that thread's InnerHandler. On the first record the handler builds the
 * LogProducerClient from the static config, then adds each record to it. Every addLog runs on the
 * one looper thread, so client creation and use happen in order without extra locking. Failures
 * the client reports are only written to SmartLog as errors.
 */
package com.jaldedor.android.smart.base.log.sls;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.smart.base.log.SmartLog;

import java.io.File;

public class SmartSls {

    private static final String TAG = "LOG_SLS";

    private static SlsConfig config;

    private static InnerHandler handler;

    public static SlsConfig getConfig() {
        return config;
    }

    /**
     * Each call starts another thread and replaces the handler; records already posted to the old
     * handler still run on its thread.
     */
    public static void init(@NonNull SlsConfig cfg) {
        config = cfg;
        HandlerThread thread = new HandlerThread("sls_upload");
        thread.start();
        handler = new InnerHandler(thread.getLooper());
    }


    /**
     * Records passed before init are dropped silently.
     */
    public static void upload(Log log) {
        if (handler != null) {
            handler.enqueue(log);
        }
    }


    public static class InnerHandler extends Handler {

        private LogProducerClient client;

        public InnerHandler(Looper looper) {
            super(looper);
        }


        /**
         * Reads the static config, so init must have run first. Packets are cut at 2 MiB (1024 *
         * 1024 * 2 = 2,097,152 bytes) or 1024 records, and the maximum log delay is set to 7 * 24
         * * 3600 = 604,800 seconds.
         */
        private void initClient() throws LogProducerException {
            String accessKeyId = getConfig().accessKeyId;
            String accessKeySecret = getConfig().accessKeySecret;
            Context context = ContextUtil.getContext();
            LogProducerConfig logConfig = new LogProducerConfig(context, getConfig().endpoint, getConfig().project,
                    getConfig().logstore, accessKeyId, accessKeySecret);
            logConfig.setTopic("customer");
            logConfig.setPacketLogBytes(1024 * 1024 * 2);
            logConfig.setPacketLogCount(1024);
            logConfig.setPacketTimeout(3000);
            logConfig.setMaxBufferLimit(64 * 1024 * 1024);
            logConfig.setSendThreadCount(1);
            logConfig.setConnectTimeoutSec(10);
            logConfig.setSendTimeoutSec(10);
            logConfig.setDestroyFlusherWaitSec(2);
            logConfig.setDestroySenderWaitSec(2);
            logConfig.setCompressType(1);
            logConfig.setNtpTimeOffset(3);
            logConfig.setMaxLogDelayTime(7 * 24 * 3600);
            logConfig.setDropDelayLog(0);
            logConfig.setDropUnauthorizedLog(0);
            logConfig.setCallbackFromSenderThread(false);
            logConfig.setPersistent(1);
            // Resolves to the app's files directory, then a separator, then log_data.dat;
            // persistence is capped at 10 files of 1 MiB each and 65536 records.
            logConfig.setPersistentFilePath(context.getFilesDir() + String.format("%slog_data.dat", File.separator));
            logConfig.setPersistentForceFlush(0);
            logConfig.setPersistentMaxFileCount(10);
            logConfig.setPersistentMaxFileSize(1024 * 1024);
            logConfig.setPersistentMaxLogCount(65536);

            LogProducerCallback callback = (resultCode, reqId, errorMessage, logBytes, compressedBytes) -> onResult(resultCode, reqId, errorMessage, logBytes, compressedBytes);

            client = new LogProducerClient(logConfig, callback);
        }


        /**
         * Successful results are ignored; only a non-OK code produces an error line that includes
         * all five callback values.
         */
        private static void onResult(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes) {
            LogProducerResult result = LogProducerResult.fromInt(resultCode);
            if (!result.isLogProducerResultOk()) {
                SmartLog.e(TAG, String.format("LogProducerCallback -> 日志上报失败： " +
                        "resultCode: %d, reqId: %s, errorMessage: %s, logBytes: %d, compressedBytes: %d", resultCode, reqId, errorMessage, logBytes, compressedBytes));
            }
        }


        public void enqueue(Log logs) {
            post(() -> addLog(logs));
        }


        /**
         * If initClient throws, client stays null, the error is logged and this record is lost;
         * the next record tries to create the client again.
         */
        private void addLog(Log logs) {
            try {
                if (client == null) {
                    initClient();
                }
                client.addLog(logs);
            } catch (Throwable e) {
                SmartLog.e(TAG, "addLog -> 添加日志异常：" + e.toString());
            }

        }
    }

}
