package com.jaldedor.android.user.cooperation.controller;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.net.model.AppUserTypeModel;
import com.jaldedor.android.user.cooperation.model.CooperateCollectDataModel;

/**
 * 合作快递员首页：宿主页面只关心用户类型，首页标签页只关心今日数据与角标
 */
public interface ICooperateHomeView extends MvpView {

    default void onUserTypeLoaded(AppUserTypeModel app) {
    }

    default void updateTodayCollectData(CooperateCollectDataModel.CollectTodayModel collectTodayModel) {
    }

    default void updateTodayAmountData(CooperateCollectDataModel.CollectTodayModel amountTodayModel) {
    }

    default void onGetUnreadMsgCount(String unreadCountMess) {
    }

    default void onGetUnreadTaskCount(int unreadCount) {
    }
}
