package com.jaldedor.android.common.image.callback;

/**
 * Reports an image load's success, its failure as a Throwable, and byte progress.
 */
public interface ImageLoadCallback {
    void onSuccess();
    void onError(Throwable error);
    void onProgress(long progress, long max);

}
