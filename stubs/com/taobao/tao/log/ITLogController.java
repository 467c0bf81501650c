// Stand-in for TLog's level control.
package com.taobao.tao.log;

public interface ITLogController {
    LogLevel getLogLevel();

    boolean isLoggable(LogLevel level);
}
