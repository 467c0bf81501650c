/*
 * Keeps the ordered queue of collection tasks for one run, together with the total and per-app
 * success and failure counts shown in the stat dialog. resetTasks sorts the incoming list by
 * priority, keeps only tasks of the four known apps and zeroes every counter. The caller then
 * repeatedly fetches the current task with takeOneTask and reports its outcome through
 * onTaskSuccess or onTaskFailed, which move currIndex forward. isGroupEnd tells where a run of
 * same-app tasks stops, reportGroupError fails the rest of such a run, and reportRemainingTasks
 * fails everything left and ends the run. Failed tasks stay in waybillTaskMap until a later
 * success or cancelWaybillTask removes them.
 */
package com.jaldedor.android.thirdparty.collection.auto.task.helper;

import android.text.TextUtils;

import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.thirdparty.collection.device.DevicePresenter;
import com.jaldedor.android.thirdparty.collection.dialog.TaskStatDialog;
import com.jaldedor.android.thirdparty.collection.enums.TaskAppType;
import com.jaldedor.android.thirdparty.collection.enums.TaskErrorType;
import com.jaldedor.android.thirdparty.collection.model.TaskInfo;
import com.jaldedor.android.thirdparty.collection.model.TaskStat;
import com.jaldedor.android.thirdparty.collection.utils.ThirdPartySlsUtil;
import com.jaldedor.android.thirdparty.collection.window.LightWindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskOrderHelper {
    /**
     * Static and shared by all instances; it has no fields, so every sort uses the same ordering.
     */
    private static PriorityComparator priorityComparator = new PriorityComparator();
    private static final String TAG = TaskOrderHelper.class.getSimpleName();
    /**
     * Sorted, filtered tasks of the current run; currIndex points at the task in progress, and the
     * entries before it are finished.
     */
    private List<TaskInfo> runningTasks = new ArrayList();
    /**
     * Failed tasks keyed by waybill number, kept so cancelWaybillTask can report them later; a
     * later failure of the same waybill replaces the earlier entry.
     */
    private Map<String, TaskInfo> waybillTaskMap = new HashMap();
    /**
     * Its total is the count of kept tasks, not the size of the list passed to resetTasks.
     */
    private TaskStat totalStat = new TaskStat("");
    private TaskStat tuxiStat = new TaskStat(TaskAppType.TUXI.getAppMark());
    private TaskStat duoduoStat = new TaskStat(TaskAppType.DUODUO.getAppMark());
    private TaskStat yundaStat = new TaskStat(TaskAppType.YUNDA.getAppMark());
    private TaskStat mamaStat = new TaskStat(TaskAppType.MAMA.getAppMark());
    /**
     * Set in resetTasks; reportPerformance measures the run's duration from it.
     */
    private long startTimeMillis = 0;
    private int currIndex = 0;
    /**
     * Failures in a row of the current group task; set back to 0 on success, when moving past a
     * task and on reset.
     */
    private int consecutiveCount = 0;

    /**
     * Starts a new run by clearing the queue, the waybill map and every stat, then loads taskList.
     * The list is sorted in place, so the caller's own list changes order too.
     */
    public void resetTasks(List<TaskInfo> taskList) {
        XNLog.d(TAG, "resetTasks taskList.size = " + taskList.size());
        currIndex = 0;
        consecutiveCount = 0;
        startTimeMillis = System.currentTimeMillis();
        Collections.sort(taskList, priorityComparator);
        runningTasks.clear();
        waybillTaskMap.clear();
        resetStats();
        // only tasks of a known app are kept
        for (TaskInfo taskInfo : taskList) {
            // A task whose appMark maps to no stat is dropped, so five tasks with one unknown mark
            // give a total of 4.
            TaskStat stat = getStatByAppMark(taskInfo.getAppMark());
            if (stat != null) {
                stat.incrementTotal();
                runningTasks.add(taskInfo);
            }
        }
        totalStat.setTotal(runningTasks.size());
        // The forced refresh pushes the zeroed counts and the new totals even when the dialog
        // exists but is not showing.
        refreshStatDialog(true, totalStat, tuxiStat, duoduoStat, yundaStat, mamaStat);
    }

    /**
     * Does not advance the queue, so two calls without a reported result return the same task;
     * null means the queue is used up.
     */
    public TaskInfo takeOneTask() {
        XNLog.d(TAG, "takeOneTask currIndex = " + currIndex + ", runningTasks.size = " + runningTasks.size());
        return currIndex < runningTasks.size() ? runningTasks.get(currIndex) : null;
    }

    public void onTaskSuccess(TaskInfo taskInfo) {
        ++currIndex;
        XNLog.d(TAG, "onTaskSuccess currIndex = " + currIndex + ", runningTasks.size = " + runningTasks.size());
        consecutiveCount = 0;
        // A success clears any earlier failure of the same waybill, so cancelWaybillTask no longer
        // reports it.
        waybillTaskMap.remove(taskInfo.getWaybillNo());
        totalStat.incrementSuccess();
        // For a task taken from the queue this is never null, because resetTasks dropped tasks
        // with unknown marks.
        TaskStat stat = getStatByAppMark(taskInfo.getAppMark());
        stat.incrementSuccess();
        refreshStatDialogIfShowing(totalStat, stat);
    }

    /**
     * Copies the running count, failed count and add flag reported for one app onto its stat; an
     * unknown appMark is ignored.
     */
    public void updateAppStat(String appMark, int runningCount, int failedCount, Boolean addCount) {
        TaskStat stat = getStatByAppMark(appMark);
        if (stat == null) return;
        stat.setRunningCount(runningCount);
        stat.setFailedCount(failedCount);
        stat.setAddCount(addCount);
        refreshStatDialogIfShowing(stat);
    }

    public void onTaskFailed(TaskInfo taskInfo, boolean isGroupTask) {
        // Recorded before the group check, so even a first failure that does not advance the queue
        // is kept for cancelWaybillTask.
        waybillTaskMap.put(taskInfo.getWaybillNo(), taskInfo);
        if (isGroupTask) {
            // a group task only moves on after its second failure
            ++consecutiveCount;
            // For example, the first failure sets consecutiveCount to 1 and leaves currIndex, so
            // takeOneTask returns the same task for a retry; the second failure moves on and
            // counts one failure.
            if (consecutiveCount >= 2) {
                ++currIndex;
                consecutiveCount = 0;
                totalStat.incrementFailed();
                TaskStat stat = getStatByAppMark(taskInfo.getAppMark());
                stat.incrementFailed();
                refreshStatDialogIfShowing(totalStat, stat);
            }
        } else {
            // A task that is not a group task is counted as failed and skipped after a single
            // failure.
            ++currIndex;
            totalStat.incrementFailed();
            TaskStat stat = getStatByAppMark(taskInfo.getAppMark());
            stat.incrementFailed();
            refreshStatDialogIfShowing(totalStat, stat);
        }
    }

    /**
     * Fetches the dialog from LightWindowManager on each call rather than holding it, and passes
     * only the given stats to updateStatUi.
     */
    private void refreshStatDialog(boolean forceRefresh, TaskStat... taskStats) {
        TaskStatDialog taskStatDialog = LightWindowManager.getInstance().getTaskStatDialog();
        if (null != taskStatDialog && (forceRefresh || taskStatDialog.isShowing())) {
            taskStatDialog.updateStatUi(taskStats);
        }
    }

    private void refreshStatDialogIfShowing(TaskStat... taskStats) {
        refreshStatDialog(false, taskStats);
    }

    /**
     * Returns true when taskInfo is the last of its group, a group being a run of consecutive
     * tasks with the same appMark. A task that indexOf cannot find in the queue also counts as a
     * group end.
     */
    public boolean isGroupEnd(TaskInfo taskInfo) {
        if (runningTasks != null) {
            int index = runningTasks.indexOf(taskInfo);
            if (index >= 0) {
                // index is now the 1-based position of taskInfo, which is also the 0-based index
                // of the next task.
                index++;
                // DUODUO tasks are also cut into groups of 199
                if (TextUtils.equals(TaskAppType.DUODUO.getAppMark(), taskInfo.getAppMark())) {
                    // For example, DUODUO tasks at 0-based queue positions 198 and 397 end a group
                    // even when more DUODUO tasks follow, because positions are counted over the
                    // whole queue and not from the first DUODUO task.
                    if (index % 199 == 0) return true;
                }
                return index < runningTasks.size() ? !TextUtils.equals(runningTasks.get(index).getAppMark(), taskInfo.getAppMark()) : true;
            }
        }
        return true;
    }

    /**
     * Reports every task from currIndex on as one batch failure, then empties the queue and marks
     * the stat window finished; the stats are not incremented and waybillTaskMap is kept.
     */
    public void reportRemainingTasks(TaskErrorType reason) {
        List<TaskInfo> taskList = new ArrayList<>();
        for (int i = currIndex; i < runningTasks.size(); i++) {
            taskList.add(runningTasks.get(i));
        }
        // With nothing left no report is sent, but the queue is still cleared.
        if (taskList.size() > 0) {
            DevicePresenter.instance.reportBatchFailure(taskList, reason);
        }
        currIndex = 0;
        consecutiveCount = 0;
        runningTasks.clear();
        LightWindowManager.getInstance().setTaskStatFinished(true);
    }

    /**
     * Fails the task at currIndex and each task after it with the same appMark as taskInfo,
     * stopping at the first task of another app.
     */
    public void reportGroupError(TaskInfo taskInfo, TaskErrorType reason) {
        int lastIndex = -1;
        List<TaskInfo> taskList = new ArrayList<>();
        final TaskStat stat = getStatByAppMark(taskInfo.getAppMark());
        // fail all following tasks of the same app
        for (int i = currIndex; i < runningTasks.size(); i = lastIndex) {
            TaskInfo info = runningTasks.get(i);
            if (!TextUtils.equals(taskInfo.getAppMark(), info.getAppMark())) {
                break;
            }
            lastIndex = i + 1;
            taskList.add(info);
            totalStat.incrementFailed();
            stat.incrementFailed();
        }
        // If the task at currIndex already belongs to another app, nothing is reported and
        // currIndex stays where it is.
        if (taskList.size() > 0) {
            DevicePresenter.instance.reportBatchFailure(taskList, reason);
            currIndex = lastIndex;
            consecutiveCount = 0;
            refreshStatDialogIfShowing(totalStat, stat);
        }
    }

    /**
     * Reports the recorded failed task of waybillNo as a failed result with failMessage and
     * forgets it; a waybill with no recorded failure does nothing.
     */
    public void cancelWaybillTask(String waybillNo, String failMessage) {
        TaskInfo taskInfo = waybillTaskMap.get(waybillNo);
        if (taskInfo != null) {
            waybillTaskMap.remove(waybillNo);
            DevicePresenter.instance.handleTaskResult(taskInfo, failMessage, false);
        }
    }

    private void resetStats() {
        totalStat.reset();
        tuxiStat.reset();
        duoduoStat.reset();
        yundaStat.reset();
        mamaStat.reset();
    }

    /**
     * Duration is wall time since the last resetTasks; before any reset startTimeMillis is 0, so
     * it measures from the epoch.
     */
    public void reportPerformance() {
        long duration = (System.currentTimeMillis() - startTimeMillis);
        ThirdPartySlsUtil.slsThirdCollectPerformance(totalStat, duration);
    }

    /**
     * Any mark other than the four known apps returns null, which resetTasks uses to drop the
     * task.
     */
    private TaskStat getStatByAppMark(String appMark) {
        if (TextUtils.equals(appMark, TaskAppType.TUXI.getAppMark())) {
            return tuxiStat;
        }
        if (TextUtils.equals(appMark, TaskAppType.DUODUO.getAppMark())) {
            return duoduoStat;
        }
        if (TextUtils.equals(appMark, TaskAppType.YUNDA.getAppMark())) {
            return yundaStat;
        }
        if (TextUtils.equals(appMark, TaskAppType.MAMA.getAppMark())) {
            return mamaStat;
        }
        return null;
    }

    /**
     * Raw Comparator, so every element it compares must be a TaskInfo or the cast throws
     * ClassCastException.
     */
    public static class PriorityComparator implements Comparator {
        @Override
        public int compare(Object first, Object second) {
            return compareTasks((TaskInfo) first, (TaskInfo) second);
        }

        // higher app priority first, then by pickup code
        public int compareTasks(TaskInfo first, TaskInfo second) {
            // For example, priorities 5 for first and 2 for second give 2 - 5 = -3, so the higher
            // priority sorts first.
            int diff = second.getAppPriority() - first.getAppPriority();
            if (diff != 0) {
                return diff;
            }
            // Equal priorities fall back to the ascending natural order of the codes from
            // getPickupCodeSafely.
            return first.getPickupCodeSafely().compareTo(second.getPickupCodeSafely());
        }
    }
}
