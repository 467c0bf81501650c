package com.jaldedor.android.common.image.callback;

/**
 * Generic two-outcome callback, with S as the success result and F as the failure value.
 */
public interface Callback<S, F> {
    void onSuccess(S result);
    void onFailure(F error);
}
