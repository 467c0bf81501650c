/*
 * An abstract ARouter navigation callback that routes every navigation event into one overridable
 * onInfo hook, tagged with a Code. Subclasses receive the final payload through onResult, as a
 * Result holding an object, a Bundle or both.
 */
package com.milavan.wireless.sdk.router.ticket;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.milavan.wireless.sdk.router.extra.BundleWarp;
import com.milavan.wireless.sdk.router.util.JsonUtil;

/**
 * 路由返回回调的方法
 */
public abstract class RouteCallback<T> implements NavigationCallback {
    /** 响应处理  */
    public abstract void onResult(@NonNull Result<T> result);

    /**
     * The event methods are final, so subclasses see these events only through onInfo. Only
     * onError passes a message; the others pass null.
     */
    public final void onPrecheck(Postcard postcard) {
        onInfo(Code.ON_PRECHECK, null, postcard);
    }

    @Override
    public final void onFound(Postcard postcard) {
        onInfo(Code.ON_FOUND, null, postcard);
    }

    public final void onDegrade(Postcard postcard) {
        onInfo(Code.ON_DEGRADE, null, postcard);
    }

    @Override
    public final void onArrival(Postcard postcard) {
        onInfo(Code.ON_ARRIVAL, null, postcard);
    }

    @Override
    public final void onInterrupt(Postcard postcard) {
        onInfo(Code.ON_INTERRUPT, null, postcard);
    }

    public final void onError(Postcard postcard, String msg) {
        onInfo(Code.ON_ERROR, msg, postcard);
    }

    /**
     * 回调的信息
     */
    public void onInfo(@Code int code, String msg, Postcard postcard) {

    }

    /**
     * 定义的回调类型
     */
    @IntDef({Code.ON_PRECHECK, Code.ON_DEGRADE, Code.ON_FOUND, Code.ON_INTERRUPT, Code.ON_ARRIVAL, Code.ON_ERROR})
    public @interface Code {
        // Tags passed to onInfo. ON_ERROR is the only negative one, so a negative code separates
        // failure from the five progress events.
        int ON_PRECHECK = 1;
        int ON_DEGRADE = 2;
        int ON_FOUND = 3;
        int ON_INTERRUPT = 4;
        int ON_ARRIVAL = 5;
        int ON_ERROR = -1;
    }

    /**
     * 返回的具体的结果信息
     */
    public static class Result<T> {
        private T object;
        private Bundle bundle;

        public Result() {
        }

        public Result(T object) {
            this.object = object;
        }

        /**
         * The setters return this so a result can be built in one chain, for example new
         * Result<>(x).setBundle(b).
         */
        public Result setObject(T object) {
            this.object = object;
            return this;
        }

        public Result setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public T getObject() {
            return object;
        }

        public Bundle getBundle() {
            return bundle;
        }


        /**
         * Builds a new wrapper on each call. With a null bundle, every getter of that wrapper
         * returns its default.
         */
        public BundleWarp getBundleWarp() {
            return new BundleWarp(this.bundle);
        }

        public String toJsonString() {
            String result = null;

            // The bundle takes precedence when both are set, so the object is serialized only when
            // there is no bundle. With neither set, the result is null.
            if (null != bundle) {
                result = JsonUtil.bundle2Json(bundle);
            } else if (null != object) {
                result = JsonUtil.object2Json(object);
            }

            return result;
        }
    }
}
