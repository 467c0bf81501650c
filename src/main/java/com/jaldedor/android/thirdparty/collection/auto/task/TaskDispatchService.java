package com.jaldedor.android.thirdparty.collection.auto.task;

import android.text.TextUtils;

import com.jaldedor.android.common.db.entity.ThirdPartyCollectionEntity;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.thirdparty.collection.accessibility.ThirdPartyAppService;
import com.jaldedor.android.thirdparty.collection.model.TaskInfo;
import com.jaldedor.android.thirdparty.collection.window.LightWindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a batch of collection tasks: the waybill of each checked task is handed to the
 * accessibility service, which enters it when its courier app's check-in page is in front. When
 * the batch is handed over, the task stats end.
 */
public class TaskDispatchService {
    private static final String TAG = "TaskDispatchService";

    public static final TaskDispatchService instance = new TaskDispatchService();

    private final List<TaskInfo> runningTasks = new ArrayList<>();
    private boolean running;

    public static TaskDispatchService getInstance() {
        return instance;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public void startTasks(List<TaskInfo> tasks) {
        synchronized (this) {
            if (running) {
                XNLog.d(TAG, "a batch is running, skip " + tasks.size() + " tasks");
                return;
            }
            running = true;
            runningTasks.clear();
            for (TaskInfo task : tasks) {
                if (task.isChecked() && !TextUtils.isEmpty(task.getWaybillNo())) {
                    runningTasks.add(task);
                }
            }
        }
        for (TaskInfo task : runningTasks) {
            ThirdPartyCollectionEntity entity = new ThirdPartyCollectionEntity();
            entity.setWaybillNo(task.getWaybillNo());
            ThirdPartyAppService.retryInjectBarcode(entity);
            XNLog.d(TAG, "queued " + task);
        }
        synchronized (this) {
            running = false;
        }
        LightWindowManager.getInstance().onTaskStatFinished();
    }

    /**
     * The tasks of the last batch.
     */
    public synchronized List<TaskInfo> getRunningTasks() {
        return new ArrayList<>(runningTasks);
    }
}
