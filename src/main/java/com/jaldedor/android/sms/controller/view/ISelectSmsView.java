/*
 * Contract for a screen that selects SMS recipients: it shows the selectable types and whether
 * select-all is allowed, lists orders, toggles loading, and enables each recipient option,
 * including manual number input.
 */
package com.jaldedor.android.sms.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.sms.model.MessageSelectType;
import com.jaldedor.android.sms.model.MessageSendOrderModel;

import java.util.List;

public interface ISelectSmsView extends MvpView {

    void showSelectTypes(List<MessageSelectType> selectTypeList, boolean canSelectAll);

    void showOrders(List<MessageSendOrderModel> orderModelList);

    void showLoading(boolean show);

    void showOptions(boolean canSelectCC, boolean canSelectConsignee,
                     boolean canSelectShipCustomers, boolean canSelectBuyer,
                     boolean canInputNumber);

}
