package com.jaldedor.android.base.rx.lifecycle;

import com.jaldedor.android.base.rx.lifecycle.internal.LifecycleTransformer;

import io.reactivex.Observable;

/**
 * 提供生命周期事件流，并据此绑定 Rx 流的结束时机。
 */
public interface LifecycleProvider<E> {

    Observable<E> lifecycle();

    /**
     * 在与当前事件对应的结束事件到来时结束流（CREATE 对 DESTROY，RESUME 对 PAUSE…）。
     */
    <T> LifecycleTransformer<T> bindToLifecycle();

    /**
     * 在指定事件到来时结束流。
     */
    <T> LifecycleTransformer<T> bindUntilEvent(E event);
}
