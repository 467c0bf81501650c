/*
 * Collects timings and outcome flags for one child process and commits them as a StatRecord.
 * onEvent timestamps lifecycle event codes: code 3 resets and starts a record, code 34 reports
 * with the current real mode, and codes 38, 43 and 53 report with real mode -1. onBindResult
 * stores bind success, acceptance, ids and failure duration, which the next report includes.
 * report builds a comma-separated key:value string into content and then commits.
 */
package com.uc.proc;

import android.text.TextUtils;

import com.uc.core.stat.StatRecord;

import org.chromium.base.ApplicationStatus;

final class ProcessStats extends StatRecord {
    /**
     * reset does not clear this or failDuration, so failures accumulate across records until
     * report clears the count.
     */
    private int failCount;
    private long failDuration;
    private String bindIds;
    private boolean startedInBackground;
    private boolean foregroundOnConnect;
    private long startTime;
    private long createdTime;
    private long bindStartTime;
    private long boundTime;
    private long setupStartTime;
    private long setupEndTime;
    private long connectedTime;
    private long restartTime;
    /**
     * These four stay -1 until set, and reset does not restore them, so a new record carries
     * earlier values until they are overwritten.
     */
    private int lastEvent = -1;
    private int endEvent = -1;
    private int accepted = -1;
    private int succeeded = -1;
    private final String tag;
    private final ChildProcessInfo info;

    public ProcessStats(ChildProcessInfo info) {
        this.tag = com.uc.aosp.android.webkit.h.a(new StringBuilder(), info.tag, ".stats");
        this.info = info;
        reset();
    }

    @Override
    public final void reset() {
        this.content = null;
        this.startedInBackground = false;
        this.foregroundOnConnect = false;
        this.startTime = -1L;
        this.createdTime = -1L;
        this.bindStartTime = -1L;
        this.boundTime = -1L;
        this.setupStartTime = -1L;
        this.setupEndTime = -1L;
        this.connectedTime = -1L;
        this.restartTime = -1L;
    }

    /**
     * lastEvent is updated after the switch, including after a report, so markEnd copies whichever
     * event arrived last.
     */
    final void onEvent(int event) {
        switch (event) {
            case 3:
                // Clearing first keeps timestamps of an earlier attempt out of the new record.
                reset();
                this.startedInBackground = !ApplicationStatus.g();
                this.startTime = System.currentTimeMillis();
                break;
            case 7:
                this.createdTime = System.currentTimeMillis();
                break;
            case 8:
                this.bindStartTime = System.currentTimeMillis();
                break;
            case 17:
                this.boundTime = System.currentTimeMillis();
                break;
            case 23:
                this.setupStartTime = System.currentTimeMillis();
                break;
            case 25:
                this.setupEndTime = System.currentTimeMillis();
                break;
            case 30:
            case 47:
            case 52:
                // Used as the start of connect cost when real mode differs from desired mode.
                this.restartTime = System.currentTimeMillis();
                break;
            case 34:
                this.connectedTime = System.currentTimeMillis();
                this.foregroundOnConnect = ApplicationStatus.g();
                report(this.info.getRealMode());
                break;
            case 38:
            case 43:
            case 53:
                this.endEvent = event;
                // Real mode is reported as -1 here, which only changes the "r" key.
                report(-1);
                break;
            default:
                break;
        }
        this.lastEvent = event;
    }

    /**
     * Each cost is an end time minus its start time, and 0 while the end time is unset (-1): start
     * 1000 and created 1250 give b:250. Connect cost starts at restartTime when desired and real
     * modes differ, else at setupEndTime; an unset setupEndTime counts as 0, so the cost then
     * equals connectedTime.
     */
    private void report(int realMode) {
        long background = this.startedInBackground ? 1L : 0L;
        long foreground = this.foregroundOnConnect ? 1L : 0L;
        long type = this.info.procType;
        long index = this.info.index;
        long prepared = ServiceUtils.isPrepared() ? 1L : 0L;
        long desired = this.info.desiredMode;
        long real = realMode;
        long reason = this.info.getReason();
        long end = this.endEvent;
        long launches = this.info.launchCount;
        long binds = this.info.bindCount;
        long acceptedValue = this.accepted;
        long succeededValue = this.succeeded;
        long osService = ServiceConfig.useOsService() ? 1L : 0L;
        long createCost = this.createdTime > 0L ? this.createdTime - this.startTime : 0L;
        long bindCost = this.boundTime > 0L ? this.boundTime - this.bindStartTime : 0L;
        long setupCost = this.setupEndTime > 0L ? this.setupEndTime - this.setupStartTime : 0L;
        long connectCost = 0L;
        if (this.connectedTime > 0L) {
            if (this.info.desiredMode != this.info.getRealMode()) {
                connectCost = this.connectedTime - this.restartTime;
            } else {
                connectCost = this.connectedTime - Math.max(0L, this.setupEndTime);
            }
        }
        long fails = this.failCount;
        long failTime = this.failDuration;
        StringBuilder sb;
        // Processes without a service name report only i, t, d and w, for example
        // "i:0,t:1,d:0,w:3".
        if (!this.info.hasServiceName()) {
            sb = new StringBuilder(64);
            sb.append("i");
            sb.append(':');
            sb.append(index);
            BuilderUtil.appendKey(sb, ',', sb, "t", ':').append(type);
            BuilderUtil.appendKey(sb, ',', sb, "d", ':').append(desired);
            BuilderUtil.appendKey(sb, ',', sb, "w", ':').append(reason).append(',');
        } else {
            sb = new StringBuilder(128);
            sb.append("i");
            sb.append(':');
            sb.append(index);
            BuilderUtil.appendKey(sb, ',', sb, "t", ':').append(type);
            BuilderUtil.appendKey(sb, ',', sb, "f", ':').append(prepared);
            BuilderUtil.appendKey(sb, ',', sb, "d", ':').append(desired);
            BuilderUtil.appendKey(sb, ',', sb, "r", ':').append(real);
            BuilderUtil.appendKey(sb, ',', sb, "w", ':').append(reason);
            BuilderUtil.appendKey(sb, ',', sb, "y", ':').append(launches);
            BuilderUtil.appendKey(sb, ',', sb, "z", ':').append(binds);
            BuilderUtil.appendKey(sb, ',', sb, "e", ':').append(end);
            BuilderUtil.appendKey(sb, ',', sb, "br", ':').append(background);
            BuilderUtil.appendKey(sb, ',', sb, "bcc", ':').append(fails);
            BuilderUtil.appendKey(sb, ',', sb, "ro", ':').append(foreground);
            BuilderUtil.appendKey(sb, ',', sb, "a", ':').append(acceptedValue);
            BuilderUtil.appendKey(sb, ',', sb, "o", ':').append(succeededValue);
            BuilderUtil.appendKey(sb, ',', sb, "os", ':').append(osService);
            BuilderUtil.appendKey(sb, ',', sb, "bct", ':').append(failTime);
            BuilderUtil.appendKey(sb, ',', sb, "b", ':').append(createCost);
            BuilderUtil.appendKey(sb, ',', sb, "c", ':').append(bindCost);
            BuilderUtil.appendKey(sb, ',', sb, "s", ':').append(setupCost);
            BuilderUtil.appendKey(sb, ',', sb, "p", ':').append(connectCost).append(',');
            // bids is written only when onBindResult gave non-empty ids.
            if (!TextUtils.isEmpty(this.bindIds)) {
                sb.append("bids");
                sb.append(':');
                sb.append(this.bindIds);
                sb.append(',');
            }
        }
        // drop the trailing separator
        sb.setLength(sb.length() - 1);
        // content is set before super.commit() so the committed record holds this string.
        String text = this.content = sb.toString();
        if (LogSwitch.enabled) {
            ProcLog.info(this.tag, "commit - proc_stats: {%s}", text);
        }
        super.commit();
        // failCount is cleared only when ApplicationStatus.g() is true; otherwise it keeps growing
        // across reports.
        if (ApplicationStatus.g()) {
            this.failCount = 0;
        }
    }

    /**
     * A failure measures time from the later of connectedTime and ApplicationStatus.d(): connected
     * 5000, d() 4000 and now 9000 give 4000. Success clears the duration but keeps failCount.
     */
    final void onBindResult(boolean succeeded, boolean accepted, String bindIds) {
        this.succeeded = succeeded ? 1 : 0;
        this.accepted = accepted ? 1 : 0;
        this.bindIds = bindIds;
        if (!succeeded) {
            long stateTime = ApplicationStatus.d();
            if (this.connectedTime > stateTime) {
                this.failDuration = System.currentTimeMillis() - this.connectedTime;
            } else {
                this.failDuration = System.currentTimeMillis() - stateTime;
            }
            this.failCount++;
        } else {
            this.failDuration = 0L;
        }
    }

    /**
     * Copies the last seen event into endEvent, so the next report's "e" key shows it.
     */
    final void markEnd() {
        this.endEvent = this.lastEvent;
    }
}
