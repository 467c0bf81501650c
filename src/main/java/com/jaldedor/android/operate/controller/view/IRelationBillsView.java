/*
 * Declares the callbacks a screen implements to show a waybill's related bills and their count. It
 * also receives the light response of a related operation, with isInbound telling which direction
 * that operation took.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.operate.model.LightModel;
import com.jaldedor.android.operate.model.MoreWayBillsModel;

public interface IRelationBillsView extends MvpView {
    void showRelatedBills(MoreWayBillsModel relativeWaybill);

    void showRelatedCount(Integer size);

    void handleRelatedResult(boolean isInbound, BaseResponse<LightModel> response);
}
