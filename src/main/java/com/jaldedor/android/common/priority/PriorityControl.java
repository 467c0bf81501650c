/*
 * Runs PriorityTask objects one at a time in priority order, with all state static and shared by
 * every caller. add queues a task and calls execute only when no task is current. execute polls
 * the task with the smallest priority number, drops invalid ones, and either attaches the shared
 * finish callback or moves straight on when canRun is false. A completion report reaches
 * onTaskFinished, which clears currentTask and calls execute again, so the queue drains one task
 * per completion.
 */
package com.jaldedor.android.common.priority;

import com.jaldedor.android.login.internal.Action;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

public class PriorityControl {

    /**
     * 初始容量
     */
    private static final int INITIAL_CAPACITY = 8;
    /**
     * 优先队列
     */
    private static PriorityBlockingQueue<PriorityTask> taskQueue;
    /**
     * 当前正在处理的任务
     */
    private static volatile PriorityTask currentTask = null;

    private static final Comparator<PriorityTask> taskComparator = (task1, task2) -> compareTasks(task1,task2);

    /**
     * 任务结束回调，执行下一个
     */
    private static Action<Boolean> finishCallback = new Action<Boolean>() {
        @Override
        public void accept(Boolean aBoolean) {
            // Only a true result advances the queue; false leaves currentTask set, so no further
            // task starts from this path.
            if (aBoolean) {
               onTaskFinished();
            }
        }

        @Override
        public void acceptPair(String s, String s1) {
            // The pair form advances the queue whatever strings it receives.
            onTaskFinished();
        }
    };

    public static void onTaskFinished() {
        //清空当前任务并执行下一个
        clearCurrentTask();
    }

    static {
        taskQueue = new PriorityBlockingQueue<>(INITIAL_CAPACITY, taskComparator);
    }

    private static int compareTasks(PriorityTask task1, PriorityTask task2) {
        // Ascending order, so smaller numbers are polled first: priorities 1 and 3 give -2, and
        // the task with 1 runs before the one with 3.
        return task1.getPriority() - task2.getPriority();
    }

    public static void add(PriorityTask task) {
        if (task == null) {
            return;
        }
        taskQueue.add(task);
        // While a task is current, new tasks only wait in the queue until the finish callback
        // clears it.
        if (currentTask == null) {
            execute();
        }
    }

    public static void execute() {
        //如果队列为空，不执行
        if (taskQueue == null || taskQueue.isEmpty())
            return;
        PriorityTask nextTask = taskQueue.poll();
        //如果任务无效，不执行
        if (nextTask == null)
            return;
        // An invalidated task is discarded and execute recurses to try the next queued one.
        if (!nextTask.isValid()) {
            execute();
            return;
        }
        currentTask = nextTask;
        //可以执行则设置结束回调，否则跳到下一个
        if (currentTask.canRun()) {
            // The task stays current until this callback reports completion.
            currentTask.setCallback(finishCallback);
        } else {
            clearCurrentTask();
        }
    }

    private static void clearCurrentTask() {
        currentTask = null;
        execute();
    }

    public static PriorityTask getLastTask() {
        return currentTask;
    }

    public static void release() {
        taskQueue.clear();
        currentTask = null;
        finishCallback = null;
    }
}
