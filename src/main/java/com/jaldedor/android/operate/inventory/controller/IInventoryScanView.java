/*
 * View contract for an inventory scanning screen. Only the scan-completed dialog and the host
 * Activity getter must be implemented. Every other callback has an empty default: task results,
 * status, shelf name, scan counts, single scan results, completion, top toasts, error dialogs and
 * batch item deletion. An implementer overrides only the callbacks it needs.
 */
package com.jaldedor.android.operate.inventory.controller;

import android.app.Activity;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.inventory.model.InventoryListItemModel;
import com.jaldedor.android.operate.inventory.model.InventoryResultModel;
import com.jaldedor.android.operate.inventory.model.InventoryTaskModel;

public interface IInventoryScanView extends MvpView {

    default void onUpdateTaskCreateResult(InventoryTaskModel task) {

    }

    void onShowScanCompletedDialog();

    default void onShowInventoryStatusView(InventoryResultModel model) {
    }

    default void onUpdateInventoryTaskResult(InventoryResultModel model) {
    }

    default void onUpdateSelectShelfName(String name) {
    }

    default void onInventoryScanNumber(InventoryResultModel model) {
    }

    default void onUpdateScanResult(InventoryListItemModel model) {
    }

    default void onCompleteInventoryScan() {

    }

    default void onShowScanTopToast(String title, String msg) {
    }

    default void onShowScanErrorDialog(String title, String msg) {
    }

    Activity getFragmentActivity();

    default void onDeleteBatchItem(InventoryListItemModel model, boolean isEmpty) {

    }

}
