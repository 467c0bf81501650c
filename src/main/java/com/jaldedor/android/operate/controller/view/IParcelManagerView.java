/*
 * Declares the two callbacks a parcel-management container implements: one updates the tab total,
 * and one reports whether a delivery-home tab exists.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;

/**
 * desc   : 包裹管理View
 *
 */

public interface IParcelManagerView extends MvpView {
    void updateTabText(long total);
    void hasDeliveryHomeTab(boolean hasDeliveryHomeTab);

}
