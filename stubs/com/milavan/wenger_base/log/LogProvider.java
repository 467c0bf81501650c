// Stand-in for the Wenger base SDK's log sink.
package com.milavan.wenger_base.log;

public interface LogProvider {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
