/*
 * Delivers the person picked from a mix site list; cancelling defaults to doing nothing.
 */
package com.jaldedor.android.operate.delivery.internel;

import com.jaldedor.android.operate.delivery.model.MixSitePersonModel;

public interface IMixSiteCallback {
    void onPersonSelected(MixSitePersonModel personModel);

    default void onCancel() {

    }
}
