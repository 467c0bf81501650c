package com.jaldedor.android.common.image.callback;

/**
 * Adds progress updates of type P to the success and failure Callback.
 */
public interface ProgressCallback<S, F, P> extends Callback<S, F> {
    void onProgress(P percent);
}
