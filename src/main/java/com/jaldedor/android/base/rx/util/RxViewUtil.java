/*
 * Turns taps on Android views into RxJava streams so that a callback runs at most once per time
 * window for each view. Each public setOnClickListener passes every view through clicks, which
 * wraps it in an Observable built on ViewClickOnSubscribe, then applies throttleFirst and
 * subscribes a lambda that forwards each passed click to the RxClickAction. Subscribing installs
 * the view's click listener on the calling thread, so registration must happen on the main thread
 * or ensureMainThread throws.
 */
package com.jaldedor.android.base.rx.util;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.concurrent.TimeUnit;

/**
 * @describe:(Rx + View 工具类)
 */
public class RxViewUtil {

    /**
     * While this field is non-null, each method of the outer class hands its arguments to
     * ipc$dispatch with its own string key and returns that result or nothing, skipping its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 防抖时间阈值
     */
    private static final int THROTTLE_INTERVAL = 1000;

    /**
     * (回调接口)
     *
     * @param <V>
     */
    public interface RxClickAction<V> {

        /**
         * 回调
         *
         * @param view
         */
        void onClick(V view);
    }

    /**
     * 实现订阅(防抖设置)
     *
     * @param action
     * @param views
     */
    @SuppressLint("CheckResult")
    public static void setOnClickListener(RxClickAction<View> action, View... views) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("42cf1d32", new Object[]{action, views});
            return;
        }
        // A null array registers nothing, but a null element inside it throws a
        // NullPointerException from requireNonNull in clicks.
        if (views == null) {
            return;
        }

        for (final View view : views) {
            clicks(view).throttleFirst(THROTTLE_INTERVAL, TimeUnit.MILLISECONDS).subscribe(v -> dispatchClick(action, v));
        }
    }

    /**
     * 实现订阅
     *
     * @param action
     * @param view
     * @throws Exception
     */
    private static void dispatchClick(RxClickAction action, View view) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5fbf5596", new Object[]{action, view});
            return;
        }
        // With a null action the throttled clicks are still consumed but nothing runs.
        if (action == null) {
            return;
        }
        action.onClick(view);
    }

    /**
     * 实现订阅(批量)
     *
     * @param action
     * @param interval
     * @param views
     */
    @SuppressLint("CheckResult")
    public static void setOnClickListener(RxClickAction<View> action, long interval, View... views) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The long interval is boxed so it fits the Object array handed to ipc$dispatch.
            ipChange.ipc$dispatch("a509026c", new Object[]{action, new Long(interval), views});
            return;
        }
        if (views == null) {
            return;
        }

        for (final View view : views) {
            // Same as the one-second variant, but the caller's interval, in milliseconds, sets the
            // throttle window.
            clicks(view).throttleFirst(interval, TimeUnit.MILLISECONDS).subscribe(v -> dispatchClickThrottled(action, v));
        }
    }

    /**
     * 实现订阅(防抖，满足条件)
     *
     * @param action
     * @param view
     * @throws Exception
     */
    private static void dispatchClickThrottled(RxClickAction action, View view) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("310deb77", new Object[]{action, view});
            return;
        }
        if (action == null) {
            return;
        }
        action.onClick(view);
    }

    /**
     * 实现订阅(防抖)
     *
     * @param view
     * @return
     */
    @CheckResult
    @NonNull
    private static Observable<View> clicks(@NonNull View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable)ipChange.ipc$dispatch("af2d58ff", new Object[]{view});
        }
        // Fails at registration time rather than later when the Observable is subscribed.
        requireNonNull(view, "view == null");
        return Observable.create(new ViewClickOnSubscribe(view));
    }

    /**
     * 设置非空
     *
     * @param obj
     * @param message
     * @param <T>
     * @return
     */
    private static <T> T requireNonNull(T obj, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (T)ipChange.ipc$dispatch("a12221e4", new Object[]{obj, message});
        }
        if (obj == null) {
            throw new NullPointerException(message);
        } else {
            return obj;
        }
    }

    /**
     * 判断当前是否主线程
     */
    private static void checkMainThread() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[0]);
            return;
        }
        // Looper.myLooper() is null on a thread without a looper, so such threads also fail this
        // check.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called from the main thread. Was: " + Thread.currentThread());
        }
    }

    /**
     * 校验当前是否主线程
     */
    public static void ensureMainThread() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[0]);
            return;
        }
        checkMainThread();
    }

    /**
     * 实现订阅
     */
    public static class ViewClickOnSubscribe implements ObservableOnSubscribe<View> {

        public static transient volatile IpChange $ipChange;
        private View view;

        public ViewClickOnSubscribe(View view) {
            this.view = view;
        }

        @Override
        public void subscribe(@NonNull ObservableEmitter<View> emitter) throws Exception {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("2ae4308e", new Object[]{this, emitter});
                return;
            }
            // No subscribeOn is applied, so this runs on whichever thread called
            // setOnClickListener.
            ensureMainThread();

            View.OnClickListener listener = v -> emitClick(emitter, v);
            // A view holds one click listener, so registering the same view again replaces the
            // earlier listener and its stream stops receiving clicks.
            view.setOnClickListener(listener);
        }

        private void emitClick(@NonNull ObservableEmitter emitter, View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("ae37608d", new Object[]{this, emitter, v});
                return;
            }
            // Skips emitting once the subscriber has disposed, while the listener stays attached
            // to the view.
            if (!emitter.isDisposed()) {
                // Emits the stored view; it is the same object as v because this listener is only
                // set on that view.
                emitter.onNext(view);
            }
        }
    }
}
