/*
 * Callbacks a presenter drives into the business screen. Each on...Ready method hands over one
 * fetched result for the current station, and onStationChanged reports a new station code. The
 * getters expose the host activity and the containers the presenter draws into.
 */
package com.jaldedor.android.business.controller.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.business.data.model.FansModel;
import com.jaldedor.android.business.data.model.IncomeModel;
import com.jaldedor.android.business.data.model.RidInfo;
import com.jaldedor.android.business.data.model.ToolModel;
import com.jaldedor.android.ui.widget.ControlFrameLayout;

import java.util.List;

public interface IBusinessView extends MvpView {

    void onStationChanged(String stationCode);

    void onFansDetailReady(List<FansModel> fansModelList);

    void onIncomeDetailReady(List<IncomeModel> incomeModelList);

    void onToolsDetailReady(List<ToolModel> toolList);

    /**
     * Entrance items share the ToolModel type with the tool list.
     */
    void onInviteEntranceDataReady(List<ToolModel> inviteEntranceModelList);

    void onRidInfoReady(RidInfo ridInfo);

    ViewGroup getImageBannerContainer();

    ControlFrameLayout getControlFrameLayout();

    Activity getHostActivity();
}
