package com.jaldedor.android.base.rx.lifecycle.internal;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * 由生命周期事件流生成 LifecycleTransformer。
 */
public class RxLifecycle {

    private RxLifecycle() {
    }

    /**
     * 事件流发出 event 时结束。
     */
    public static <T, R> LifecycleTransformer<T> bindUntilEvent(Observable<R> lifecycle, final R event) {
        Preconditions.checkNotNull(lifecycle, "lifecycle == null");
        Preconditions.checkNotNull(event, "event == null");
        return new LifecycleTransformer<>(lifecycle.filter(new Predicate<R>() {
            @Override
            public boolean test(R lifecycleEvent) {
                return lifecycleEvent.equals(event);
            }
        }));
    }

    /**
     * 订阅时的事件经 correspondingEvents 得到结束事件，之后事件流到达该事件时结束。
     */
    public static <T, R> LifecycleTransformer<T> bind(Observable<R> lifecycle,
                                                      final Function<R, R> correspondingEvents) {
        Preconditions.checkNotNull(lifecycle, "lifecycle == null");
        Preconditions.checkNotNull(correspondingEvents, "correspondingEvents == null");
        final Observable<R> events = lifecycle;
        Observable<Object> ended = events.take(1)
                .map(correspondingEvents)
                .flatMap(new Function<R, Observable<Object>>() {
                    @Override
                    public Observable<Object> apply(final R endEvent) {
                        // 重新订阅会先收到当前事件，跳过它，只看之后的事件
                        return events.skip(1).filter(new Predicate<R>() {
                            @Override
                            public boolean test(R lifecycleEvent) {
                                return lifecycleEvent.equals(endEvent);
                            }
                        }).map(new Function<R, Object>() {
                            @Override
                            public Object apply(R r) {
                                return r;
                            }
                        });
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<Object>>() {
                    @Override
                    public Observable<Object> apply(Throwable throwable) {
                        if (throwable instanceof OutsideLifecycleException) {
                            return Observable.<Object>just(Boolean.TRUE);
                        }
                        return Observable.error(throwable);
                    }
                });
        return new LifecycleTransformer<>(ended);
    }

    /**
     * 在生命周期之外（如已 DESTROY）绑定时抛出，流立即结束。
     */
    public static class OutsideLifecycleException extends IllegalStateException {
        public OutsideLifecycleException(String detailMessage) {
            super(detailMessage);
        }
    }
}
