/*
 * Display contract for a station verification screen, through which whoever drives it pushes the
 * default state, station details, a finished flag and approval progress.
 */
package com.jaldedor.android.user.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.model.ApproveInfoModel;
import com.jaldedor.android.common.net.model.StationInfoModel;

public interface IStationVerifyView extends MvpView {


    public void showDefault();

    /**
     * 展示网点信息
     * @param infoModel
     */
    public void showStationInfo(StationInfoModel infoModel);

    /**
     * 展示是否结束
     */
    public void showFinished(boolean isFinshed);

    /**
     * 展示网点审核信息
     */
    public void showApproveInfo(ApproveInfoModel approveInfoModel);
}
