/*
 * Declares the callbacks a global parcel-search screen implements. It receives result lists, with
 * or without the query and its ParcelHttpParams, row updates by position, messages and errors, and
 * a request to show results for a given tab and query.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.controller.info.ParcelHttpParams;
import com.jaldedor.android.operate.model.BillModel;

import java.util.List;

/**
 * desc   : 包裹管理全局搜索View
 */

public interface ISearchView extends MvpView {

    void showSearchMessage(String message);

    void showSearchBills(List<BillModel> items, int total);

    void showSearchBillsWithQuery(List<BillModel> items, String queryString, ParcelHttpParams params);

    void updateSearchBill(BillModel model, int pos);

    void showSearchError(String message);

    void showSearchResult(String tab, String queryString, ParcelHttpParams params);
}
