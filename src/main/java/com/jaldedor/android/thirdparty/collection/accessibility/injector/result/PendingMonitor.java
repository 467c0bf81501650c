package com.jaldedor.android.thirdparty.collection.accessibility.injector.result;

import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.thirdparty.collection.enums.AppType;

/**
 * Watches accessibility events for one app for a limited time. The clock starts when the monitor
 * is constructed.
 */
public abstract class PendingMonitor {

    public static transient volatile IpChange $ipChange;

    private long createdAt;

    public AppType appType;

    public PendingMonitor(AppType appType) {
        this.createdAt = System.currentTimeMillis();
        this.appType = appType;
    }

    // Finishes once the timeout has passed; otherwise only events of the monitored app are handled.
    public final MonitorResult dispatchEvent(AccessibilityEvent event) throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((MonitorResult) ipChange.ipc$dispatch("f2889d2d", new Object[]{this, event}));
        }
        long now = System.currentTimeMillis();
        // The check is strictly greater than the timeout. Created at 10000 ms, an event at 12000
        // ms is still handled and one at 12001 ms finishes the monitor.
        if (now - createdAt > getTimeout()) {
            MonitorResult monitorResult = new MonitorResult();
            monitorResult.setFinished(true);
            return monitorResult;
        }

        String packageName = event.getPackageName().toString();
        if (TextUtils.equals(appType.getPackageName(), packageName)) {
            return handleEvent(event);
        }
        // Null means the event came from another app and gives no verdict.
        return null;
    }

    public abstract MonitorResult handleEvent(AccessibilityEvent event) throws Throwable;

    public long getTimeout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("56c6c5c", new Object[]{this})).longValue();
        }
        // In milliseconds. Subclasses may override it.
        return 2000;
    }
}
