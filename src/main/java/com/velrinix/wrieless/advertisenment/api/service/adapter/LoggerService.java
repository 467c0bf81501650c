package com.velrinix.wrieless.advertisenment.api.service.adapter;

/**
 * 宿主提供的日志输出，未设置时广告SDK写入android.util.Log
 */
public interface LoggerService {
    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);

    void error(String tag, String message, Throwable t);
}
