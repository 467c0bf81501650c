/*
 * Generic two-outcome callback: success payload of type S, failure payload of type F.
 */
package com.jaldedor.android.common.location;

public interface Callback<S, F> {
    void onSuccess(S params);

    void onFailure(F params);
}
