// Stand-in for the daemon library's bind monitor interface (absent from the sources).
package com.milavan.android.cabinet.daemonlib;

import android.content.ComponentName;

public interface IServiceBinderMonitor {
    void bindSuccess(ComponentName name);

    void bindFail(ComponentName name);

    void disconnect(ComponentName name);
}
