/*
 * Declares the callbacks of an order detail view on the home screen. It exposes its host activity,
 * switches loading on or off, and shows the order detail, a receiver phone with an int status,
 * logistics details and the state of the detail buttons.
 */
package com.jaldedor.android.operate.controller.view;

import android.app.Activity;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.model.HomeOrderDetailModel;
import com.jaldedor.android.operate.model.HomeReceivePhoneModel;
import com.jaldedor.android.operate.model.LogisticDetailModel;

import java.util.List;

/**
 * Mvp base View : 首页收件记录详情
 *
 */
public interface IHomeOrderDetail extends MvpView {

    /**
     * The only callback here that returns a value; it hands back the Activity that hosts the view.
     */
    Activity getHostActivity();

    void setDetailLoading(boolean showLoading);

    void showOrderDetail(HomeOrderDetailModel orderDetailModel);

    /**
     * The int status is passed next to the phone model instead of being read from the model.
     */
    void showReceivePhone(HomeReceivePhoneModel receivePhoneModel, int status);

    /**
     * 展示物流轨迹
     * @param logisticDetails 轨迹数据
     */
    void showLogisticDetails(List<LogisticDetailModel> logisticDetails, int flag, boolean isPhoneRelatedAction);

    /**
     * 详情弹框，更新按钮展示状态
     * @param isDisplayThree
     */
    void updateDetailButtons(boolean isDisplayThree, boolean collectByPhone);

}
