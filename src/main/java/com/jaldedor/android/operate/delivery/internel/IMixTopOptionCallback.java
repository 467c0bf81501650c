/*
 * Declares callbacks for a top option panel: visibility, a validity check, confirm, reset, loading
 * state, pickup choice with an add flag, and dismissal.
 */
package com.jaldedor.android.operate.delivery.internel;

import com.jaldedor.android.operate.model.PickupModel;

public interface IMixTopOptionCallback {

    void onVisibilityChanged(boolean visible);

    boolean isValid();

    void onConfirm();

    void onReset();

    void onLoadingChanged(boolean isLoading);

    void onPickupChosen(PickupModel pickupModel, boolean doAdd);

    void onDismiss();

}
