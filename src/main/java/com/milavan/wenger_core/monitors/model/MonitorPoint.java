/*
 * Abstract base for monitor points: initializer() stores the Context and then calls init(), so
 * init() can already use mContext.
 */
package com.milavan.wenger_core.monitors.model;

import android.content.Context;

/**
 * 监控点模型基类,所有监控点继承此基类
 */
public abstract class MonitorPoint {

    protected Context mContext;

    abstract public void init();

    abstract public void onMonitor();

    /**
     * Need return  cycle
     */
    abstract public int cycle();

    public boolean immediate() {
        return false;
    }

    public void initializer(Context context) {
        mContext = context;
        init();
    }
}
