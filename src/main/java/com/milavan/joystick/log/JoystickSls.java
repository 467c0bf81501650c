/*
 * Builds and uploads structured log records. init caches the device utdid, then on an RxJava io
 * thread reads upload credentials from an asset and initializes SlsUploader. Each sls call merges
 * the caller's detail with the host's getLogDetail fields, packs category, abstract and detail
 * columns into a producer Log, adds app version, device, host-supplied, platform, timestamp and
 * utdid fields, and queues it with SlsUploader. Records sent before the background initialization
 * finishes are dropped by SlsUploader.
 */
package com.milavan.joystick.log;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.aliyun.sls.android.producer.Log;
import com.milavan.joystick.log.sls.SlsConfig;
import com.milavan.joystick.log.sls.SlsUploader;
import com.milavan.joystick.utils.ContextUtil;
import com.milavan.joystick.utils.SharedPrefUtils;
import com.ut.device.UTDevice;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JoystickSls {
    private static final String PREF_KEY_GLOBAL_UTDID = "prefGlobalUtdid";
    private static final String COLUMN_KEY = "category";
    private static final String COLUMN_DESC = "abstract";
    private static final String COLUMN_DETAIL = "detail";

    /**
     * 全局 utdid
     */
    private static String globalUtdid;
    /**
     * Host-supplied extra fields; null when init was given none, in which case only the fixed
     * fields are logged.
     */
    private static ILoggerParams loggerParams;
    private static final String TAG = "JoystickSls";
    private static String appVersionName;

    public static void init(Context context, @Nullable ILoggerParams loggerParams) {
        JoystickSls.loggerParams = loggerParams;
        // Kept in preferences so getGlobalUtdid can recover it if the static field is empty later.
        globalUtdid = UTDevice.getUtdid(context);
        SharedPrefUtils.instance().putString(PREF_KEY_GLOBAL_UTDID, globalUtdid);

        Scheduler scheduler = Schedulers.io();
        // Reading the asset and setting up the uploader run off the calling thread, so init
        // returns before uploads are possible.
        scheduler.scheduleDirect(() -> {
            initSlsUploader(context);
        });

    }

    private static void initSlsUploader(Context context) {

        // 构建SlsConfig配置信息
        SlsConfig slsConfig = new SlsConfig();

        slsConfig.context = context;

        slsConfig.endPoint = "http://cn-shanghai.log.aliyuncs.com";
        slsConfig.project = "jaldedor-terminal-log";
        slsConfig.logstore = "express-auto-drive";

        AssetManager assetManager = context.getAssets();
        // Any failure here, such as a missing asset, bad JSON or bad Base64, is only printed;
        // SlsUploader.init still runs with the access fields left unset.
        try (InputStream inputStream = assetManager.open("uva_control_data.json")) {
            // 文件内容读取
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;

            // Lines are joined without newlines, which JSON parsing does not need.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            String result = builder.toString();

            JSONObject jsonObject = new JSONObject(result);
            // The credentials sit in a nested object under a1. k1 decodes into the access id and
            // s1 into the access secret, each converted with the platform default charset.
            if (jsonObject.has("a1")) {
                jsonObject = jsonObject.getJSONObject("a1");

                if (jsonObject.has("k1")) {
                    String s = jsonObject.getString("k1");
                    byte[] decodeByte = Base64.decode(s, Base64.DEFAULT);
                    String value = new String(decodeByte);
                    slsConfig.slsAccessId = value;
                }

                if (jsonObject.has("s1")) {
                    String s = jsonObject.getString("s1");
                    byte[] decodeByte = Base64.decode(s, Base64.DEFAULT);
                    String value = new String(decodeByte);
                    slsConfig.slsAccessSecret = value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SlsUploader.init(slsConfig);
    }

    public static void sls(String key, String desc, JSONObject detailJsonObject) {
        // A record needs both a category and an abstract; if either is empty, the record is
        // dropped silently, before any logcat output.
        if (TextUtils.isEmpty(key)
                || TextUtils.isEmpty(desc)) {
            return;
        }

        if (detailJsonObject == null) {
            detailJsonObject = new JSONObject();
        }

        try {
            if (loggerParams != null) {
                // 获取需要记录的参数
                Map<String, String> logDetailMap = JoystickSls.loggerParams.getLogDetail();
                if (logDetailMap != null && !logDetailMap.isEmpty()) {
                    for (Map.Entry<String,String> entry:
                            logDetailMap.entrySet()) {
                        detailJsonObject.put(entry.getKey(),entry.getValue());
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> logContent = new HashMap<>();
        logContent.put(COLUMN_KEY, key);
        logContent.put(COLUMN_DESC, desc);
        // The whole detail object is stored as a single JSON string under the detail column.
        logContent.put(COLUMN_DETAIL, detailJsonObject.toString());
        JoystickLogger.i(TAG + ": %s", "sls: " + key + ", " + desc + ", " + detailJsonObject);
        sls(logContent);
    }

    /**
     * Copies every column into a producer Log; an empty map is skipped, though the public sls
     * always passes three entries.
     */
    private static void sls(Map<String, String> logDetailMap) {
        if (logDetailMap == null || logDetailMap.isEmpty()) {
            return;
        }

        Log log = new Log();
        for (Map.Entry<String, String> item : logDetailMap.entrySet()) {
            log.putContent(item.getKey(), item.getValue());
        }

        // 打log时，基础信息也一并上传
        uploadSLSBasicParams(log);
    }

    private static void uploadSLSBasicParams(@NonNull Log log) {
        // 常规信息：appVersion，brand，model，platform，timestamp，utdid
        log.putContent("appVersion", getAppVersionName());
        log.putContent("brand", Build.BRAND);
        log.putContent("model", Build.MODEL);

        if (null != loggerParams) {
            // 灵活信息：想要SLS日志中增加的其他字段
            Map<String, String> logParamsMap = loggerParams.getLogParams();
            if (logParamsMap != null && !logParamsMap.isEmpty()) {
                for (Map.Entry<String, String> item : logParamsMap.entrySet()) {
                    log.putContent(item.getKey(), item.getValue());
                }
            }
        }

        log.putContent("platform", "android");
        log.putContent("timestamp", String.valueOf(System.currentTimeMillis()));
        log.putContent("utdid", JoystickSls.getGlobalUtdid());

        // 开始上传
        SlsUploader.upload(log);
    }

    public static String getGlobalUtdid() {
        // Falls back to the stored value, then to errorUtdid when nothing was stored, for example
        // when logging happens before init.
        if (TextUtils.isEmpty(globalUtdid)) {
            globalUtdid = SharedPrefUtils.instance().getString(PREF_KEY_GLOBAL_UTDID, "errorUtdid");
        }
        return globalUtdid;
    }

    private static String getAppVersionName() {
        // An empty result is not cached, so a failed lookup is retried on each call.
        if (TextUtils.isEmpty(appVersionName)) {
            appVersionName = getAppVerName(ContextUtil.getContext());
        }
        return appVersionName;
    }

    /**
     * [获取应用程序版本名称信息]
     *
     * @param context
     * @return 当前应用的版本名称
     */
    private static String getAppVerName(@NonNull Context context) {
        // Stays empty when the package is not found; versionName itself may also be null.
        String verName = "";
        try {
            verName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }


}
