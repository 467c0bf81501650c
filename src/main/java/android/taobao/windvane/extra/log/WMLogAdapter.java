/*
 * Routes WindVane log calls into WMLog through two paths. The plain level methods (d, e, i, v, w)
 * all write through one WMLog instance that every adapter shares, each tagged with the matching
 * level. The structured builder calls (buildEvent, buildPoint, parentID, errorCode, errorMessage,
 * extra) go to a per-module WMLog that only the two-argument constructor creates. Each builder
 * call returns this, so calls can be chained and then closed with writeLog. An adapter built with
 * the no-arg constructor has no module logger, so its builder calls and writeLog do nothing.
 */
package android.taobao.windvane.extra.log;

import android.taobao.windvane.log.IWVLog;
import android.taobao.windvane.util.log.ILog;

import com.taobao.weaver.log.IWMLog;
import com.taobao.weaver.log.WMLog;

/**
 * WMLog适配器
 */
public class WMLogAdapter implements IWVLog, ILog {

    /**
     * Shared by every adapter instance; the level methods use it no matter which constructor built
     * the adapter.
     */
    private static IWMLog log_old = WMLog.getInstance();

    /**
     * Only the two-argument constructor sets this; it stays null otherwise, which turns the
     * builder methods into no-ops.
     */
    private WMLog log_new;

    public WMLogAdapter() {
    }

    public WMLogAdapter(String moduleName, IWVLog.WVLogLevel logLevel) {
        // Each WindVane level maps to its WMLog counterpart; any other value, including null,
        // keeps this Verbose default.
        IWMLog.WMLogLevel level = IWMLog.WMLogLevel.WMLogLevelVerbose;
        if (logLevel == IWVLog.WVLogLevel.WVLogLevelError) {
            level = IWMLog.WMLogLevel.WMLogLevelError;
        } else if (logLevel == IWVLog.WVLogLevel.WVLogLevelWarn) {
            level = IWMLog.WMLogLevel.WMLogLevelWarn;
        } else if (logLevel == IWVLog.WVLogLevel.WVLogLevelDebug) {
            level = IWMLog.WMLogLevel.WMLogLevelDebug;
        } else if (logLevel == IWVLog.WVLogLevel.WVLogLevelInfo) {
            level = IWMLog.WMLogLevel.WMLogLevelInfo;
        }

        log_new = WMLog.getInstance(moduleName, level);
    }

    /**
     * Builds a new module-specific adapter rather than reusing this one, so each call gets its own
     * log_new.
     */
    public IWVLog getInstance(String name, WVLogLevel level) {
        return new WMLogAdapter(name, level);
    }

    @Override
    public void d(String tag, String msg) {
        log_old.writeLog(tag, msg, IWMLog.WMLogLevel.WMLogLevelDebug);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        log_old.writeLog(tag, msg, IWMLog.WMLogLevel.WMLogLevelDebug);
    }

    @Override
    public void e(String tag, String msg) {
        log_old.writeLog(tag, msg, IWMLog.WMLogLevel.WMLogLevelError);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        log_old.writeLog(tag, msg, IWMLog.WMLogLevel.WMLogLevelError);
    }

    /**
     * Returns true for any level value, so no level is ever reported as filtered.
     */
    @Override
    public boolean isLogLevelEnabled(int level) {
        return true;
    }

    @Override
    public void i(String tag, String msg) {
        log_old.writeLog(tag, msg, IWMLog.WMLogLevel.WMLogLevelInfo);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        log_old.writeLog(tag, msg, IWMLog.WMLogLevel.WMLogLevelInfo);
    }

    @Override
    public void v(String tag, String msg) {
        log_old.writeLog(tag, msg, IWMLog.WMLogLevel.WMLogLevelVerbose);
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        log_old.writeLog(tag, msg, IWMLog.WMLogLevel.WMLogLevelVerbose);
    }

    @Override
    public void w(String tag, String msg) {
        log_old.writeLog(tag, msg, IWMLog.WMLogLevel.WMLogLevelWarn);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        log_old.writeLog(tag, msg, IWMLog.WMLogLevel.WMLogLevelWarn);
    }


    /**
     * Like the builders below, this forwards to log_new when present and returns this, so a chain
     * such as buildEvent(...).errorCode(...).extra(...) can end in writeLog().
     */
    @Override
    public IWVLog buildEvent(String eventName, String desc) {
        if(log_new != null){
            log_new.buildEvent(eventName,desc);
        }
        return this;
    }

    @Override
    public IWVLog buildPoint(String groupName, String desc) {
        if(log_new != null){
            log_new.buildPoint(groupName,desc);
        }
        return this;
    }

    @Override
    public IWVLog parentID(String id) {
        if(log_new != null){
            log_new.parentID(id);
        }
        return this;
    }

    @Override
    public IWVLog errorCode(int code) {
        if(log_new != null){
            log_new.errorCode(code);
        }
        return this;
    }

    @Override
    public IWVLog errorMessage(String message) {
        if(log_new != null){
            log_new.errorMessage(message);
        }
        return this;
    }

    @Override
    public IWVLog extra(String key, Object value) {
        if(log_new != null){
            log_new.extra(key,value);
        }
        return this;
    }

    @Override
    public void writeLog() {
        if(log_new != null){
            log_new.writeLog();
        }
    }


}
