/*
 * View contract for an inventory detail screen. A presenter reports task creation, list pages with
 * the request parameters that produced them, and tab counts. It also reports load failures by
 * type, loading and last-page state, batch sign and SMS success, and a maximum-sign message to
 * show.
 */
package com.jaldedor.android.operate.inventory.controller;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.inventory.model.InventoryListItemModel;
import com.jaldedor.android.operate.inventory.model.InventoryRequestParams;
import com.jaldedor.android.operate.inventory.model.InventoryResultModel;
import com.jaldedor.android.operate.inventory.model.InventoryTaskModel;

import java.util.List;

public interface IInventoryDetailView extends MvpView {

    void onUpdateTaskCreateResult(InventoryTaskModel task);

    void onUpdateInventoryList(List<InventoryListItemModel> result, InventoryRequestParams mParams);

    void onUpdateTabNum(InventoryResultModel result);

    void loadFailed(String type, String errorMsg, InventoryRequestParams mParams);

    void updateLoading(boolean isShow, boolean isLastPage);

    void onBatchSignSuccess();

    void batchSendSmsSuccess();

    void onShowMaxSignDialog(String message);

}
