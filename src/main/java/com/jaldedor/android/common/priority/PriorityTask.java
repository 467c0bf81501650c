/*
 * Base type for tasks scheduled by PriorityControl. Subclasses supply a priority, where smaller
 * runs first, and a canRun check. The scheduler stores its completion callback in the public
 * field, and a validity flag, true from construction until invalidate, lets queued tasks be
 * skipped.
 */
package com.jaldedor.android.common.priority;

import com.jaldedor.android.login.internal.Action;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PriorityTask {

    /**
     * 优先级 越小优先级越高
     */
    public abstract int getPriority();

    /**
     * 是否可以执行任务
     */
    public abstract boolean canRun();

    /**
     * 任务执行结束回调
     */
    public Action<Boolean> callback;

    public void setCallback(Action<Boolean> callback) {
        this.callback = callback;
    }

    private AtomicBoolean validFlag = new AtomicBoolean(false);

    public PriorityTask() {
        validFlag.set(true);
    }

    public void invalidate() {
        validFlag.set(false);
    }

    public boolean isValid() {
        return validFlag.get();
    }

}
