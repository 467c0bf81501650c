/*
 * MVP view contract for the delivery-sender screen. Through these methods it receives batch upload
 * state, phone-customer changes, deletions, node employee updates, courier and site lookups, and
 * each outcome of a waybill scan: success, an interaction prompt, interception, repeat delivery, a
 * doubtful waybill, an increment dialog or another error. onHideLoadingDialog ends a loading
 * state.
 */
package com.jaldedor.android.operate.controller.view.scan;

import android.support.annotation.NonNull;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.data.waybill.DeliverySenderResultModel;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.SiteModel;

import java.util.List;

public interface IDeliverySenderContentView extends MvpView {
    void uploadingBatch(boolean status, String batchNo);

    void phoneCustomer(int successCount, PhoneCustomerChangeModel phoneCustomerChangeModel, String address, String sign, String multiHit, String joinOrders);

    void onChoiceCustomer(DeliverySenderResultModel bean);

    void onOperateDBList(List<DeliverySenderResultModel> list);

    void onDeleteOrderResult(int successCount, String address, String sign);

    void onUpdateNodeEmployee(String type, String node);

    void onDeliverPersonResult(DeliveryPersonModel item, String code);

    void onSiteListResult(List<SiteModel> list, String reason, String nextRoute, String marketTransport);

    void onWaybillResultSuccess(@NonNull DeliverySenderResultModel data);

    void onShowInteraction(DeliverySenderResultModel bean, String content, String options);

    void onInterceptSuccess(DeliverySenderResultModel bean, String content);

    void onCollectRepeatDelivery(DeliverySenderResultModel bean, String content);

    void showDoubtWaybillDialog(DeliverySenderResultModel bean);

    /**
     * Receives a single result bean, unlike onWaybillResultSuccess, and carries no extra content
     * string.
     */
    void onHandleApiSuccess(DeliverySenderResultModel bean);

    void showIncrementDialog(DeliverySenderResultModel bean, String content);

    void onOtherScanErrorResult(DeliverySenderResultModel bean, String devVersion, String prodEnv);

    void onHideLoadingDialog();
}
