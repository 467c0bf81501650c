/*
 * View contract for a site detail screen: it receives the station details, a QR code image, a
 * message for the transfer page and the order-alert contact list.
 */
package com.jaldedor.android.user.controller.view;

import android.graphics.Bitmap;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.user.model.AlarmContact;
import com.jaldedor.android.user.model.StationDetailModel;

import java.util.List;

/**
 * 网点详情
 */
public interface ISiteDetailView extends MvpView {
    /**
     * 设置网点详情
     */
    void stationDetail(StationDetailModel sm);

    /**
     * Receives the station QR code as a ready-made Bitmap.
     */
    void updateStationQrCode(Bitmap img);

    /**
     * 转交网点回调值
     *
     * @param msg
     */
    void jumpTransferPage(String msg);

    /**
     * 设置接单预警配置的联系人信息
     *
     * @param alarmContactList
     */
    void onGetAlarmContacts(List<AlarmContact> alarmContactList);
}
