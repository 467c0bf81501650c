package com.jaldedor.android.base.rx;

import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 在给定线程池上订阅（执行请求），结果回到主线程。
 */
public class SchedulerTransformer<T> implements ObservableTransformer<T, T> {

    private final Scheduler subscribeScheduler;

    public SchedulerTransformer(Executor executor) {
        this.subscribeScheduler = executor == null ? Schedulers.io() : Schedulers.from(executor);
    }

    public SchedulerTransformer(Scheduler scheduler) {
        this.subscribeScheduler = scheduler == null ? Schedulers.io() : scheduler;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(subscribeScheduler).observeOn(AndroidSchedulers.mainThread());
    }
}
