// Stand-in for the cabinet IoT SDK's log sink interface (the SDK's log group is absent).
package com.milavan.cabinet.iot.common.log;

public interface IOTLogger {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, Throwable throwable);

    void writeFile(String filename, String tag, String content);
}
