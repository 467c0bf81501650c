// Stand-in for TLog's controller: the lowest level written (V at start, all levels).
package com.taobao.tao.log;

public class TLogController implements ITLogController {
    private volatile LogLevel logLevel = LogLevel.V;

    public void setLogLevel(LogLevel level) {
        if (level != null) {
            this.logLevel = level;
        }
    }

    @Override
    public LogLevel getLogLevel() {
        return logLevel;
    }

    @Override
    public boolean isLoggable(LogLevel level) {
        return level.ordinal() >= logLevel.ordinal();
    }
}
