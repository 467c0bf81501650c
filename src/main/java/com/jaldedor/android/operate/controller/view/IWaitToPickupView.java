/*
 * Declares the callbacks a pending-pickup list implements: showing a page of the pickup model,
 * showing the pickup code of a given type at a row position, setting the paging state, and showing
 * messages or errors.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.model.WaitToPickUpModel;

/**
 * desc   : 待小件员揽件列表View
 */

public interface IWaitToPickupView extends MvpView {
    void showPickupModel(WaitToPickUpModel model, boolean isFirstPage);

    void showPickupCode(String type, int position);

    void setPickupLoading(boolean enableLoadMore, boolean loadFinish);

    void showPickupMessage(String message);

    void showPickupError(String message);
}
