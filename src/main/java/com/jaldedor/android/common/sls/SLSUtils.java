/*
 * Queues log records for a remote log service and writes them on one background thread. A caller
 * hands a Log to upload. The log is dropped unless the user agreement has been accepted; otherwise
 * InnerHandler posts it to the "sls_upload" looper. There writeLog picks the normal or stat
 * producer client by type and builds both clients on first use. The clients persist pending logs
 * to a per-type file under the app's files directory and report send results to onProducerResult,
 * which logs only failures. Every method first checks $ipChange; when it is set, the call goes to
 * its ipc$dispatch with a key and the arguments, and the local body is skipped.
 */
package com.jaldedor.android.common.sls;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.SecretGuardUtils;

import java.io.File;
import java.util.Locale;

/**
 *<p>日志上报工具类</p>
 *
 * 通过 {@link #upload(Log)} 上报普通日志，通过 {@link #upload(Log, int)} 按日志类型上报
 */
public class SLSUtils {

    /**
     * When non-null, each static method of this class forwards to ipc$dispatch instead of running
     * its own body. It is volatile, so a value set on one thread is seen by the upload thread.
     */
    public static transient volatile IpChange $ipChange;
    private static final String endpoint = "https://cn-shanghai.log.aliyuncs.com";
    private static final String logProject = "jaldedor-terminal-log";
    private static final String logStore = "jaldedor-android";
    private static final String statLogStore = "jaldedor-android-stat";
    /**
     * Resolves to "SLSUtils". getTag returns it, and both failure logs use it as their tag.
     */
    private static final String logTag = SLSUtils.class.getSimpleName();
    /**
     * Created once in the static initializer and never reassigned, so all uploads share one queue
     * and one thread.
     */
    private static InnerHandler handler;
    /**
     * 普通日志
     */
    public static final int LOG_STORE_TYPE_NORMAL = 0;
    /**
     * 状态日志
     */
    public static final int LOG_STORE_TYPE_STAT = 1;

    /**
     * Returns logTag unless dispatch is active, in which case the dispatched result is cast to
     * String.
     */
    public static String getTag() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? logTag : (String) ipChange.ipc$dispatch("aff6e538", new Object[0]);
    }

    static {
        // The thread is started before its looper is read, because getLooper returns null for a
        // HandlerThread that has not been started. The thread is never quit, so after the class
        // loads it lives as long as the process.
        HandlerThread thread = new HandlerThread("sls_upload");
        thread.start();
        handler = new InnerHandler(thread.getLooper());
    }

    /**
     * Shorthand for upload(log, 0), so logs given without a type go to the normal store.
     */
    public static void upload(Log log) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            upload(log, 0);
        } else {
            ipChange.ipc$dispatch("68dc3670", new Object[]{log});
        }
    }

    /**
     * Only the value 1 selects the stat store in writeLog. 0 and any other number, for example 7
     * or -1, go to the normal store.
     */
    public static void upload(Log log, int logStoreType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Without agreement the log is discarded, not held back, so nothing passed in before
            // acceptance is uploaded later.
            if (!BizPrefUtils.isAppAgreementAgreed()) {
                return;
            }
            // Returns at once and the write happens later on the upload thread, so changes a
            // caller makes to log after this call may still be seen by the write.
            handler.enqueueLog(log, logStoreType);
        } else {
            ipChange.ipc$dispatch("b2ab0a93", new Object[]{log, Integer.valueOf(logStoreType)});
        }
    }

    /**
     * Handler bound to the upload looper. The two producer fields are read and written only by
     * writeLog and initProducers, and those run only inside tasks posted to this looper, so the
     * fields need no locking.
     */
    public static class InnerHandler extends Handler {

        public static transient volatile IpChange $ipChange;

        /**
         * Client for the normal store. It stays null until the first write of either type calls
         * initProducers.
         */
        private LogProducerClient normalProducer = null;

        private LogProducerClient statProducer = null;

        /**
         * Receives send results from both clients through the one shared callback. A code that
         * LogProducerResult reports as OK is ignored; any other code is written to the error log
         * with the request id, message and both byte counts, formatted with Locale.CHINA.
         */
        private static void onProducerResult(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                LogProducerResult result = LogProducerResult.fromInt(resultCode);
                if (!result.isLogProducerResultOk()) {
                    XNLog.e(SLSUtils.getTag(), String.format(Locale.CHINA, "LogProducerCallback -> 日志上报失败： resultCode: %d, reqId: %s, errorMessage: %s, logBytes: %d, compressedBytes: %d", Integer.valueOf(resultCode), reqId, errorMessage, Integer.valueOf(logBytes), Integer.valueOf(compressedBytes)));
                }
            } else {
                ipChange.ipc$dispatch("8d69a7cf", new Object[]{Integer.valueOf(resultCode), reqId, errorMessage, Integer.valueOf(logBytes), Integer.valueOf(compressedBytes)});
            }
        }

        public InnerHandler(Looper looper) {
            super(looper);
        }

        /**
         * Builds one config per store with the same endpoint, project and credentials. The two
         * configs differ only in the store name and the persistence file. Both clients are then
         * created with one callback, so a first write to either store also creates the other
         * store's client. Exceptions from the constructors propagate to writeLog, which catches
         * them.
         */
        private void initProducers() throws LogProducerException {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The fields are assigned only at the end, so a failure while building the configs
                // leaves both null and the next write tries the whole setup again.
                String slsAccessId = SecretGuardUtils.getSlsAccessId();
                String slsAccessSecret = SecretGuardUtils.getSlsAccessSecret();
                Context context = ContextUtil.getContext();
                LogProducerConfig config = new LogProducerConfig(context, endpoint, logProject, logStore, slsAccessId, slsAccessSecret);
                // Type 0 gets the file "log_data.dat" and type 1 gets "log_stat_data.dat", both in
                // the files directory.
                configureProducer(context, config, 0);
                LogProducerConfig config2 = new LogProducerConfig(context, endpoint, logProject, statLogStore, slsAccessId, slsAccessSecret);
                configureProducer(context, config2, 1);
                final LogProducerCallback fun = (resultCode, reqId, errorMessage, logBytes, compressedBytes) -> {
                    onProducerResult(resultCode, reqId, errorMessage, logBytes, compressedBytes);
                };
                this.normalProducer = new LogProducerClient(config, fun);
                this.statProducer = new LogProducerClient(config2, fun);
            } else {
                ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            }
        }

        /**
         * Posts instead of writing, so callers on any thread never block on client setup or
         * addLog. Posted tasks run one at a time, in posting order.
         */
        public void enqueueLog(Log log, int logStoreType) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                post(() -> {
                    writeLog(logStoreType, log);
                });
            } else {
                ipChange.ipc$dispatch("e2204f3", new Object[]{this, log, Integer.valueOf(logStoreType)});
            }
        }

        /**
         * Catches Throwable, so a failing setup or addLog only produces an error log and the
         * looper goes on with later posts; the log that failed is lost.
         */
        private void writeLog(int logStoreType, Log log) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                try {
                    // Same rule as upload's type: 1 means stat, any other value means normal.
                    if (logStoreType == 1) {
                        if (this.statProducer == null) {
                            initProducers();
                        }
                        this.statProducer.addLog(log);
                    } else {
                        if (this.normalProducer == null) {
                            initProducers();
                        }
                        this.normalProducer.addLog(log);
                    }
                } catch (Throwable throwable) {
                    XNLog.e(SLSUtils.getTag(), "addLog -> 添加日志异常：" + throwable.toString());
                }
            } else {
                ipChange.ipc$dispatch("3328dcbd", new Object[]{this, Integer.valueOf(logStoreType), log});
            }
        }

        /**
         * Applies the same batching, timeout and persistence settings to both stores. Only the
         * persistence file name depends on logStoreType.
         */
        private void configureProducer(Context context, LogProducerConfig logProducerConfig, int logStoreType) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                logProducerConfig.setTopic("customer");
                // 1048576 is 1024 × 1024, and the buffer limit of 67108864 is 64 × 1048576, so the
                // buffer is 64 times the packet byte size.
                logProducerConfig.setPacketLogBytes(1048576);
                logProducerConfig.setPacketLogCount(1024);
                logProducerConfig.setPacketTimeout(3000);
                logProducerConfig.setMaxBufferLimit(67108864);
                logProducerConfig.setSendThreadCount(1);
                logProducerConfig.setConnectTimeoutSec(10);
                logProducerConfig.setSendTimeoutSec(10);
                logProducerConfig.setDestroyFlusherWaitSec(2);
                logProducerConfig.setDestroySenderWaitSec(2);
                logProducerConfig.setCompressType(1);
                logProducerConfig.setNtpTimeOffset(3);
                // 604800 equals 7 × 24 × 3600.
                logProducerConfig.setMaxLogDelayTime(604800);
                logProducerConfig.setDropDelayLog(0);
                logProducerConfig.setDropUnauthorizedLog(0);
                logProducerConfig.setCallbackFromSenderThread(false);
                logProducerConfig.setPersistent(1);
                if (logStoreType == 1) {
                    // The path is the files directory, then the separator, then the name; a files
                    // directory "F" with separator "/" gives "F/log_stat_data.dat". Each store
                    // gets its own file, so their persisted logs stay apart.
                    logProducerConfig.setPersistentFilePath(context.getFilesDir() + String.format("%slog_stat_data.dat", new Object[]{File.separator}));
                } else {
                    logProducerConfig.setPersistentFilePath(context.getFilesDir() + String.format("%slog_data.dat", new Object[]{File.separator}));
                }
                logProducerConfig.setPersistentForceFlush(0);
                // Limits on persistence: 10 files of at most 1048576 bytes each, and 65536 logs.
                logProducerConfig.setPersistentMaxFileCount(10);
                logProducerConfig.setPersistentMaxFileSize(1048576);
                logProducerConfig.setPersistentMaxLogCount(65536);
            } else {
                ipChange.ipc$dispatch("8fbb3a7f", new Object[]{this, context, logProducerConfig, Integer.valueOf(logStoreType)});
            }
        }
    }
}
