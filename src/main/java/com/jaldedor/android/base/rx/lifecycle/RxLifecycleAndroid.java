package com.jaldedor.android.base.rx.lifecycle;

import com.jaldedor.android.base.rx.lifecycle.internal.LifecycleTransformer;
import com.jaldedor.android.base.rx.lifecycle.internal.Preconditions;
import com.jaldedor.android.base.rx.lifecycle.internal.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 宿主生命周期的对应关系：订阅时处于哪个事件，就在其对应的结束事件时终止。
 */
public class RxLifecycleAndroid {

    private static final Function<LifecycleEvent, LifecycleEvent> HOST_LIFECYCLE =
            new Function<LifecycleEvent, LifecycleEvent>() {
                @Override
                public LifecycleEvent apply(LifecycleEvent lastEvent) {
                    switch (lastEvent) {
                        case CREATE:
                            return LifecycleEvent.DESTROY;
                        case START:
                            return LifecycleEvent.STOP;
                        case RESUME:
                            return LifecycleEvent.PAUSE;
                        case PAUSE:
                            return LifecycleEvent.STOP;
                        case STOP:
                            return LifecycleEvent.DESTROY;
                        case DESTROY:
                        default:
                            throw new RxLifecycle.OutsideLifecycleException(
                                    "Cannot bind to host lifecycle after " + lastEvent);
                    }
                }
            };

    private RxLifecycleAndroid() {
    }

    public static <T> LifecycleTransformer<T> bindHost(Observable<LifecycleEvent> lifecycle) {
        Preconditions.checkNotNull(lifecycle, "lifecycle == null");
        return RxLifecycle.bind(lifecycle, HOST_LIFECYCLE);
    }
}
