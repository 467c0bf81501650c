/*
 * Lets a controller show and hide a loading state around delivering a list of device models to the
 * screen.
 */
package com.jaldedor.android.iot.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.model.IoTDeviceModel;

import java.util.List;

public interface ICoreDeviceListView extends MvpView {

    void showLoading();

    void showDeviceList(List<IoTDeviceModel> deviceModels);

    void hideLoading();
}
