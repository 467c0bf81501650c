package com.jaldedor.android.base.rx.util;

import com.jaldedor.android.base.util.LogUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 全局唯一的定时器：新的 interval 会先取消上一个，回调在主线程。
 */
public class RxTimeUtil {

    private static Disposable sDisposable;

    /**
     * 每隔 periodMillis 毫秒回调一次，参数为第几次（从 0 开始）。
     */
    public static void interval(long periodMillis, Consumer<Long> onTick) {
        interval(periodMillis, TimeUnit.MILLISECONDS, onTick);
    }

    public static synchronized void interval(long period, TimeUnit unit, Consumer<Long> onTick) {
        cancel();
        sDisposable = Observable.interval(period, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onTick, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("RxTimeUtil", "interval error: " + throwable);
                    }
                });
    }

    public static synchronized void cancel() {
        if (sDisposable != null && !sDisposable.isDisposed()) {
            sDisposable.dispose();
        }
        sDisposable = null;
    }
}
