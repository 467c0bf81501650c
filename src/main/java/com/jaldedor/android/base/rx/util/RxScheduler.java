package com.jaldedor.android.base.rx.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 常用线程切换。命名：订阅线程_观察线程_流类型（o = Observable）。
 */
public class RxScheduler {

    /**
     * io 上订阅，io 上观察。
     */
    public static <T> ObservableTransformer<T, T> _io_io_o() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
            }
        };
    }

    /**
     * io 上订阅，主线程观察。
     */
    public static <T> ObservableTransformer<T, T> _io_main_o() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
