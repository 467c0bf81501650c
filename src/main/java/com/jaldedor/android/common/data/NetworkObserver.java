/*
 * Adapts RxJava's Observer so that subclasses implement handleNext and handleError instead. The
 * four Observer methods are final and forward one-to-one, and the completion and subscription
 * hooks default to doing nothing.
 */
package com.jaldedor.android.common.data;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @description: 统一的消息处理回调
 */
public abstract class NetworkObserver<T> implements Observer<T> {

    @Override
    public final void onSubscribe(Disposable d) {
        handleSubscribe(d);
    }

    @Override
    public final void onNext(T t) {
        handleNext(t);
    }

    @Override
    public final void onError(Throwable e) {
        handleError(e);
    }

    @Override
    public final void onComplete() {
        handleComplete();
    }

    public abstract void handleNext(T t);

    public abstract void handleError(Throwable e);

    public void handleComplete() {
    }

    /**
     * The Disposable is dropped unless this is overridden, so a subclass that needs to cancel the
     * request must keep it here.
     */
    public void handleSubscribe(Disposable d) {
    }

}
