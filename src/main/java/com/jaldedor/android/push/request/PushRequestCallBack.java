/*
 * Generic callback with three hooks: one receives a Disposable, one signals the start, and one
 * receives the typed successful response.
 */
package com.jaldedor.android.push.request;

import io.reactivex.disposables.Disposable;

public interface PushRequestCallBack<T> {

    void onSubscribe(Disposable d);

    void onStart();

    void onSuccess(T response);

}
