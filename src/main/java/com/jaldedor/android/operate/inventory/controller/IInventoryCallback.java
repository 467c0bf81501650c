/*
 * Callback that reports whether an inventory operation succeeded, along with its result model.
 */
package com.jaldedor.android.operate.inventory.controller;

import com.jaldedor.android.operate.inventory.model.InventoryResultModel;

public interface IInventoryCallback {

    void onInventoryResult(boolean isSuccess, InventoryResultModel message);

}
