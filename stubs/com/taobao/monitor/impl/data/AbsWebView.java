// Stand-in for the APM page monitor: tells which views are web views and how far they loaded.
package com.taobao.monitor.impl.data;

import android.view.View;

public abstract class AbsWebView {
    public abstract boolean isWebView(View view);

    public abstract int getProgress(View view);
}
