/*
 * Keeps a process-wide map of upload configurations, keyed by caller-chosen strings, for later
 * retry, and persists it as JSON under one storage key. init reads the stored map back. Every
 * accepted add, and every removal of an existing key, queues a write of a snapshot on the
 * executor, so the in-memory map and the stored copy can differ until that task runs. The map is
 * held to a fixed size by clearing it.
 */
package com.milavan.wenger_upgrade.upgrader.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StorageUtil;
import com.milavan.wenger_upgrade.upgrader.executor.ExecutorServiceImpl;
import com.milavan.wenger_upgrade.upgrader.oss.model.UploadConfig;
import com.milavan.wenger_upgrade.upgrader.utils.CommonUtils;
import com.litesuits.common.data.DataKeeper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OssOperationManager {
    private static final String TAG = "OssOperationManager";
    private static OssOperationManager INSTANCE;
    /**
     * When the map already holds 50 entries, the next add clears all of them before inserting, so
     * the 51st add leaves one entry. This happens even when the key being added is already
     * present.
     */
    private static final int MAX_CONTAINER_CAPACITY = 50;

    //执行器
    private ExecutorServiceImpl executorService;
    private Context context;

    //任务存储
    private DataKeeper dataKeeper;
    //上传失败待重试的任务
    private Map<String, UploadConfig> failureMap = new HashMap<>();

    private OssOperationManager() {
        executorService = new ExecutorServiceImpl();
    }

    /**
     * Created lazily on the first call; the constructor creates the executor used for saves.
     */
    public static OssOperationManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new OssOperationManager();
        }
        return INSTANCE;
    }

    public void init() {
        restoreTaskInfo();
    }


    /**
     * 添加一个新的任务组
     */
    public void addUploadTask(String key, UploadConfig broadcastInformation) {
        // An empty or null key is ignored and nothing is saved.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        WLog.d(TAG, "添加上传重试任务:" + broadcastInformation);
        if (failureMap.size() >= MAX_CONTAINER_CAPACITY) {
            failureMap.clear();
        }
        failureMap.put(key, broadcastInformation);
        saveTaskInfo();
    }


    /**
     * 移除一个任务组
     */
    public void removeUploadTask(String key) {
        // An unknown key leaves the map and storage untouched, so no write is queued.
        if (CommonUtils.isEmpty(failureMap) || TextUtils.isEmpty(key)) {
            return;
        }
        if (failureMap.containsKey(key)) {
            WLog.d(TAG, "移除上传重试任务:" + key);
            failureMap.remove(key);
            saveTaskInfo();
        }
    }

    private void saveTaskInfo() {
        WLog.d(TAG, "保存上传重试任务数据");
        // Runs on the executor and serializes a copy of the map taken at post time.
        final Map<String, UploadConfig> snapshot = new HashMap<>(failureMap);
        executorService.postTask(new Runnable() {
            @Override
            public void run() {
                // dataKeeper is set only by restoreTaskInfo, so any save queued before init is
                // skipped.
                if (dataKeeper != null) {
                    String jsonStr = JSON.toJSONString(snapshot);
                    dataKeeper.put("key_app_oss_task_info", jsonStr);
                }

            }
        });
    }

    /**
     * A blank stored value, a map that parses empty, or text that fails to parse all leave the
     * current map in place. Only a non-empty parsed map replaces it, dropping any entries added
     * before this ran.
     */
    private void restoreTaskInfo() {
        WLog.d(TAG, "恢复上传重试任务数据");
        dataKeeper = StorageUtil.getInstance().getDataKeeper();
        String jsonStr = dataKeeper.get("key_app_oss_task_info", "");
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            Map<String, UploadConfig> map = JSONObject.parseObject(jsonStr, new TypeReference<Map<String, UploadConfig>>() {
            });
            if (CommonUtils.isEmpty(map)) {
                return;
            } else {
                failureMap = map;
            }
        } catch (Exception e) {
            //do nothing
        }

    }

    public void startUploadTask() {
        if (CommonUtils.isEmpty(failureMap)) {
            return;
        }
        WLog.d(TAG, "开始执行上传重试任务");
        final Map<String, UploadConfig> snapshot = new HashMap<>(failureMap);
        executorService.postTask(new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<String, UploadConfig>> entries = snapshot.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, UploadConfig> entry = entries.next();
                    UploadConfig config = entry.getValue();
                    //TODO: 重试上传逻辑尚未实现
                }
            }
        });
    }
}
