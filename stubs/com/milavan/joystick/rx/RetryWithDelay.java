// Stands in for the joystick SDK's RxJava retry helper (its rx package is absent): resubscribes
// after each error, waiting delayMs, at most maxRetries times, then passes the error on.
package com.milavan.joystick.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final int delayMs;
    private int retries;

    public RetryWithDelay(int maxRetries, int delayMs) {
        this.maxRetries = maxRetries;
        this.delayMs = delayMs;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable error) {
                if (++retries <= maxRetries) {
                    return Observable.timer(delayMs, TimeUnit.MILLISECONDS);
                }
                return Observable.error(error);
            }
        });
    }
}
