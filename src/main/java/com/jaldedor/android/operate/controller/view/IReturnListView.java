/*
 * Declares the callbacks a pending-return list implements: showing the search item, filling or
 * appending pages of bills, setting the paging state, and updating one row by position. It also
 * receives three kinds of message (plain, error and warning) and a request to refresh the whole
 * list.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.operate.model.BillModel;

import java.util.List;

/**
 * desc   : 待退件列表View
 */

public interface IReturnListView extends MvpView {
    void showSearchItem(ParcelSearchConditionModel.ItemBean searchItem);

    /**
     * The isFirstPage flag is passed with both show and append, so the implementer can decide from
     * it whether to reset the list.
     */
    void showReturnBills(List<BillModel> items, boolean isFirstPage);

    void appendReturnBills(List<BillModel> items, boolean isFirstPage);

    void setReturnLoading(boolean enableLoadMore, boolean loadFinish);

    void updateReturnBill(BillModel model, int pos);

    void showReturnMessage(String message);

    void showReturnError(String message);

    void showReturnWarning(String message);

    void refreshReturnList();
}
