/*
 * Queues producer Log records onto a dedicated handler thread, which lazily creates one SLS
 * LogProducerClient from the stored SlsConfig and hands each record to it. init must run first: it
 * stores the config and starts the thread, and upload silently drops records while no handler
 * exists. Client creation and every addLog happen on that one thread, so the client field is only
 * touched from there.
 */
package com.milavan.joystick.log.sls;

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
import com.milavan.joystick.log.JoystickLogger;
import com.milavan.joystick.utils.ContextUtil;

import java.io.File;

/**
 * 阿里云SLS日志上报
 */
public class SlsUploader {
    private static final String TAG = "SLS_Joystick";
    private static InnerHandler handler;
    private static SlsConfig slsConfig;

    public static void init(@NonNull SlsConfig slsConfig) {
        // The config is read later, on the handler thread, when the first record triggers client
        // setup.
        SlsUploader.slsConfig = slsConfig;

        // 初始化SLS消息处理类
        HandlerThread handlerThread = new HandlerThread("sls_upload");
        handlerThread.start();

        handler = new InnerHandler(handlerThread.getLooper());
    }

    public static void upload(Log log) {
        // Records that arrive before init, or before JoystickSls finishes its background init, are
        // discarded here without notice.
        if (handler != null) {
            handler.addLog(log);
        }
    }

    static class InnerHandler extends Handler {
        private LogProducerClient logProducerClient;

        public InnerHandler(Looper looper) {
            super(looper);
        }

        private void setupLogProducer() throws LogProducerException {

            // The access id and secret may be null when the asset could not be read; they are
            // passed to the config unchanged.
            String sLsAccessId = slsConfig.slsAccessId;
            String sLsAccessSecret = slsConfig.slsAccessSecret;
            Context context = ContextUtil.getContext();

            LogProducerConfig config = new LogProducerConfig(
                    context,
                    slsConfig.endPoint,
                    slsConfig.project,
                    slsConfig.logstore,
                    sLsAccessId,
                    sLsAccessSecret);

            config.setTopic("customer");                  //设置Topic名称
            config.setPacketLogBytes(2 * 1024 * 1024);    //设置日志发送时的压缩包大小，单位为字节
            config.setPacketLogCount(1024);               //设置日志发送时的日志大小，单位为条
            config.setPacketTimeout(3000);                //从创建日志到发送的时间间隔，单位为毫秒
            // 64 * 1024 * 1024 is 64 MiB.
            config.setMaxBufferLimit(64 * 1024 * 1024);   //日志最大缓存的大小，单位为字节
            config.setSendThreadCount(1);               //设置并发线程数量
            config.setConnectTimeoutSec(10);            //设置与日志服务建立连接的超时时间，单位为秒
            config.setSendTimeoutSec(10);               //设置发送日志的超时时间，单位为秒
            config.setDestroyFlusherWaitSec(2);         //设置关闭旧的Producer实例时，需要等待其还未来得及发送的日志的最大时间，单位为秒
            config.setDestroySenderWaitSec(2);          //设置关闭旧的Producer实例时，需要等待其正在发送的日志的最大时间，单位为秒
            config.setCompressType(1);                  //设置日志数据是否需要压缩及压缩模式
            config.setNtpTimeOffset(3);                 //Ntp校验时间区间
            // 604800 seconds is seven days.
            config.setMaxLogDelayTime(604800);          //日志在不被发送的情况下在缓存内的最大生命周期，单位为秒
            config.setDropDelayLog(0);                  //设置当日志超出最大生命周期时的处理模式
            config.setDropUnauthorizedLog(0);           //SDK发送日志到日志服务端时，未被授权时的处理模式
            config.setCallbackFromSenderThread(false);  //设置回调是否是在发送线程回调

            //sls客户端持久化设置
            config.setPersistent(1);                                                                 //是否启用持久化
            // Resolves to the app's files directory, then the separator, then log_joystick.dat,
            // for example <filesDir>/log_joystick.dat.
            config.setPersistentFilePath(context.getFilesDir()+String.format("%slog_joystick.dat", File.separator));                                 //设置持久化文件路径
            config.setPersistentForceFlush(0);                                                      //是否强制写入文件
            // Ten files of at most 1024 * 1024 bytes each bound the persisted logs to about 10
            // MiB, alongside a cap of 65536 records.
            config.setPersistentMaxFileCount(10);                                                     //设置文件的最大深度，单位为个
            config.setPersistentMaxFileSize(1024 * 1024);                                //设置每个文件的最大长度，单位为字节
            config.setPersistentMaxLogCount(1024 * 64);                                //文件中最多保存的日志条数，单位为条

            // Only failing result codes are reported, through JoystickLogger.e, which writes to
            // logcat only and does not send the report back through SLS.
            LogProducerCallback callback = (resultCode, requestId, errorMessage, logBytes, compressedBytes) -> {
                LogProducerResult result = LogProducerResult.fromInt(resultCode);
                if (!result.isLogProducerResultOk()) {
                    JoystickLogger.e(TAG,String.format(
                            "LogProducerCallback -> 日志上报失败： resultCode: %d, reqId: %s, errorMessage: %s, logBytes: %d, compressedBytes: %d",
                            resultCode, requestId, errorMessage, logBytes, compressedBytes));
                }
            };

            logProducerClient = new LogProducerClient(config, callback);
        }

        public void addLog(Log log) {
            // Setup and addLog both run on the handler thread in post order. If setup throws, the
            // client stays null, the record is logged as an error and discarded, and the next
            // record retries setup.
            post(() -> {
                try {
                    if (logProducerClient == null) {
                        setupLogProducer();
                    }
                    logProducerClient.addLog(log);
                } catch (Throwable e) {
                    JoystickLogger.e(TAG,"addLog -> 添加日志异常：" + e.toString());
                }
            });
        }
    }
}
