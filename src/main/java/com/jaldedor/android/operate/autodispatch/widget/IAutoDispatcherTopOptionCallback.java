/*
 * Receives taps on the site and dispatcher choice rows of AutoDispatcherPanelTopView.
 */
package com.jaldedor.android.operate.autodispatch.widget;

public interface IAutoDispatcherTopOptionCallback {

    void onSiteClick();
    void onPersonClick();

}
