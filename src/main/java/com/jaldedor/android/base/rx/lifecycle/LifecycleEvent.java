package com.jaldedor.android.base.rx.lifecycle;

/**
 * 宿主（Activity / Fragment）的生命周期事件，ControllerProxy 依次发出。
 */
public enum LifecycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
