/*
 * View contract for a shelf inventory screen. A presenter delivers list pages with their request
 * parameters, load failures, loading and last-page state, and tab counts. It also reports the
 * outcome of an inventory update together with the moveToFinish flag.
 */
package com.jaldedor.android.operate.inventory.controller;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.inventory.model.InventoryListItemModel;
import com.jaldedor.android.operate.inventory.model.InventoryRequestParams;
import com.jaldedor.android.operate.inventory.model.InventoryResultModel;

import java.util.List;

public interface IInventoryShelfView extends MvpView {

    void onUpdateInventoryList(List<InventoryListItemModel> result, InventoryRequestParams mParams);

    void loadFailed(String type, String errorMsg, InventoryRequestParams mParams);

    void updateLoading(boolean isShow, boolean isLastPage);

    void onInventoryUpdateSuccess(boolean success, boolean moveToFinish);

    void onUpdateTabNum(InventoryResultModel result);
}
