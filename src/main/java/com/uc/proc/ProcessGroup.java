/*
 * Groups ChildProcessInfo slots sharing one process type, mode, reason and service base name. A
 * positive count builds one slot per index, each named by ServiceNames.forIndex; a count of zero
 * builds a single slot with no service name. Process ids come from one static counter, so they are
 * unique across every group made in this process and rise in creation order. The Handler is
 * fetched lazily from the configured HandlerProvider and then cached.
 */
package com.uc.proc;

import android.os.Handler;
import android.text.TextUtils;

import com.uc.base.process_launcher.ServiceNames;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProcessGroup {
    private static AtomicInteger nextProcId = new AtomicInteger(0);
    private volatile Handler handler;
    public final int procType;
    public final int mode;
    public final int reason;
    public final String serviceName;
    public final int count;
    public final boolean bindToCaller;
    public final ChildProcessInfo[] processes;

    ProcessGroup(int procType, int mode, int reason, String serviceName, int count, int options) {
        assert count >= 0;
        // Either count is 0 with no service name, or the name is non-empty.
        assert (count == 0 && serviceName == null) || !TextUtils.isEmpty(serviceName);
        this.procType = procType;
        this.mode = mode;
        this.reason = reason;
        this.serviceName = serviceName;
        this.count = count;
        this.bindToCaller = false;
        if (count > 0) {
            this.processes = new ChildProcessInfo[count];
            for (int i = 0; i < count; i++) {
                String name = ServiceNames.forIndex(serviceName, i);
                int procId = nextProcId.getAndIncrement();
                this.processes[i] = new ChildProcessInfo(this, procId, i, procType, mode, reason, name);
            }
        } else {
            // Without a service, renderers allow only mode 0 and other types 0 or 1; these are
            // checked only when assertions are enabled.
            if (procType == 0) {
                assert mode == 0;
            } else {
                assert mode == 0 || mode == 1;
            }
            this.processes = new ChildProcessInfo[1];
            this.processes[0] = createSingle(this, procType, mode, reason);
        }
    }

    static ChildProcessInfo createSingle(ProcessGroup group, int procType, int mode, int reason) {
        int procId = nextProcId.getAndIncrement();
        return new ChildProcessInfo(group, procId, 0, procType, mode, reason, null);
    }

    public final Handler getHandler() {
        if (this.handler == null) {
            // The lock is the class object, shared by every group; the volatile field lets the
            // unlocked first check see a fully assigned handler.
            synchronized (ProcessGroup.class) {
                if (this.handler == null) {
                    this.handler = ServiceConfig.getHandlerProvider().getHandler(this.procType, this.mode);
                }
            }
        }
        return this.handler;
    }

    public final String getFsaTag() {
        if (this.procType == 1) {
            return ProcTypes.getName(this.procType) + ".FSA";
        }
        return String.format(Locale.getDefault(), "%s.%s", ProcTypes.getName(this.procType), "FSA");
    }

    @Override
    public final String toString() {
        if (TextUtils.isEmpty(this.serviceName)) {
            return String.format(Locale.getDefault(), "%s process: %d, %s, bindToCaller: %b", ProcTypes.getName(this.procType),
                    Integer.valueOf(this.mode), ErrorCodes.describe(this.reason), Boolean.valueOf(this.bindToCaller));
        }
        // The count suffix with ServiceConfig.maxServiceCount appears only for groups of more than
        // one slot.
        return String.format(Locale.getDefault(), "%s process: %d, %s, %s%s, bindToCaller: %b", ProcTypes.getName(this.procType),
                Integer.valueOf(this.mode), ErrorCodes.describe(this.reason), this.serviceName,
                this.count <= 1 ? ""
                : String.format(Locale.getDefault(), "(%d, %d)", Integer.valueOf(this.count), Integer.valueOf(ServiceConfig.maxServiceCount)),
                Boolean.valueOf(this.bindToCaller));
    }
}
